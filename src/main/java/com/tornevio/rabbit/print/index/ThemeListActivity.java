/*
 * Shows theme images in a three-column grid and returns the tapped one to the calling screen. Each
 * string in arrayList is a path appended to a fixed server address for Picasso to load. Tapping an
 * image sets that path as the result extra image with RESULT_OK and finishes. The adapter is built
 * over arrayList, so that list is what the grid displays.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class ThemeListActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.trl_mm)
    SmartRefreshLayout trl_mm;
    @BindView(R.id.rv_mm_list)
    RecyclerView rv_mm_list;
    @BindView(R.id.iv_upload_material)
    ImageView iv_upload_material;
    private CommonAdapter<String> adapter;
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Page counter, reset to 1 on pull-to-refresh.
     */
    private int pageNo = 1;

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.theme));
        ButterKnife.bind(this);
        // The upload button in this layout is hidden on this screen.
        iv_upload_material.setVisibility(View.GONE);
        // Three columns per row. For example, seven paths fill two full rows plus one image in the
        // third row.
        rv_mm_list.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommonAdapter<String>(context, R.layout.item_rv_nt,arrayList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                final ImageView imageView = holder.getView(R.id.item_nt_image);
                // loading_img is used both while loading and on failure, so an image that fails to
                // load looks the same as one still loading.
                Picasso.get().load("http://api.printapp.example/"+s).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Sends back the stored path string, not the full address, so the caller
                        // receives the same value that was in arrayList.
                        intent.putExtra("image", s);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };
        rv_mm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        trl_mm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging to the first page when the user pulls to refresh.
                pageNo = 1;
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_material;
    }
}
