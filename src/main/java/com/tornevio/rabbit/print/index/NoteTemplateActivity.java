/*
 * Shows sticky-note templates as a horizontal strip of types above a three-column grid of images.
 * Tapping a grid image opens NoteEditorActivity. The two adapters render whatever maps typeList
 * and arrayList hold, and tapping a type records that map's "id" in type_id. The pull-to-refresh
 * layout closes each refresh or load-more after a two-second delay, and a refresh also resets
 * pageNo to 1.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 便签模板
 */
public class NoteTemplateActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.rv_nt_type)
    RecyclerView rv_nt_type;
    @BindView(R.id.rv_nt_list)
    RecyclerView rv_nt_list;
    @BindView(R.id.trl_nt)
    TwinklingRefreshLayout trl_nt;

    /**
     * Each row is a map of strings; the type adapter reads its "id" key and the list adapter its
     * "image" key.
     */
    private CommonAdapter<HashMap<String, String>> typeAdapter;
    private CommonAdapter<HashMap<String, String>> listAdapter;
    private ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> typeList = new ArrayList<>();

    private String type_id = "";//模板类型
    private int pageNo = 1;//列表页码

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.note_the_template));
        rv_nt_type.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_nt_list.setLayoutManager(new GridLayoutManager(context, 3));
        typeAdapter = new CommonAdapter<HashMap<String, String>>(context, R.layout.item_m_type, typeList) {

            @Override
            protected void convert(ViewHolder holder, final HashMap<String, String> hashMap, int position) {
                TextView item_m_type_name = holder.getView(R.id.item_m_type_name);
                LinearLayout ll_m_type = holder.getView(R.id.ll_m_type);
                ll_m_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a type only records its id; nothing in this listener reloads the
                        // grid.
                        type_id = hashMap.get("id");
                    }
                });
            }
        };

        listAdapter = new CommonAdapter<HashMap<String, String>>(context, R.layout.item_rv_nt, arrayList) {

            @Override
            protected void convert(ViewHolder holder, final HashMap<String, String> hashMap, int position) {
                ImageView item_nt_image = holder.getView(R.id.item_nt_image);
                // The "image" value is a path appended to a fixed host. A map without that key
                // puts the text "null" into the URL.
                Picasso.get().load("http://images.example/" + hashMap.get("image")).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).into(item_nt_image);
                item_nt_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full URL, not the bare key, is passed as "image", which
                        // NoteEditorActivity loads directly as its background.
                        activity(new Intent(NoteTemplateActivity.this,NoteEditorActivity.class).putExtra("image","http://images.example/" + hashMap.get("image")));
                    }
                });
            }
        };
        rv_nt_type.setAdapter(typeAdapter);
        rv_nt_list.setAdapter(listAdapter);
    }

    @Override
    public void regUIEvent() {
        //下拉刷新和加载
        trl_nt.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The no-argument Handler binds to the looper of the thread running onRefresh, and
                // the runnable fires two seconds later. finishRefreshing then closes the pull
                // indicator.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more only closes its indicator after the same two-second delay; pageNo is
                // left unchanged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_note_the_template;
    }

}
