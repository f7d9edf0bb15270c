/*
 * Loads a paged list from the server, shows it in a RecyclerView and fetches more pages as the
 * user scrolls down. getkousuan posts the search text as first and a cursor as next. The cursor
 * field type starts at 0 and, after each non-empty page, becomes the id of that page's last entry.
 * bean holds every entry shown so far and is the same list the adapter holds. A search sets bean
 * to null so the next reply starts a new list, and the more button passes the shown entries to
 * Xiehouyu2Activity for selection.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tornevio.rabbit.print.Adapter.XiehouyuAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.XiehouyuBean;
import com.tornevio.rabbit.print.utils.RequestData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class XiehouyuActivity extends MyBaseNoSwipeBackActivity implements OnLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swp)
    SmartRefreshLayout swp;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.nodata)
    RelativeLayout nodata;

    XiehouyuAdapter adapter;
    QMUITipDialog qmuiTipDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_xiehouyu;
    }

    int type = 0;
    XiehouyuBean xiehouyuBean;
    List<XiehouyuBean.Allegories> bean=new ArrayList<>();

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle("歇后语大全");
        // The first request, with cursor 0 and no text, is sent before the adapter is created.
        getkousuan(type,"");
        // Pull-to-refresh is off, so only load-more at the bottom of the list asks for further
        // pages.
        swp.setEnableRefresh(false);
        swp.setOnLoadMoreListener(this);
        swp.setEnableAutoLoadMore(true);
        // The adapter gets the same list object as bean, so appending to bean and then calling
        // updatas shows the new rows.
        adapter=new XiehouyuAdapter(this,bean);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }
    @Override
    public void regUIEvent() {
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable.
                Drawable drawableRight = edit.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawableRight == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A release whose x lies within the icon's width of the right padding edge clears
                // the text. For example, with width 600, right padding 20 and a 40 px icon, any x
                // above 540 clears it.
                if (event.getX() > edit.getWidth() - edit.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                    edit.setText("");
                }
                // Returning false leaves the touch to the EditText, so its normal focus and cursor
                // handling still happen.
                return false;
            }
        });
    }
    public void getkousuan(int type,String name) {
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Touching outside hides the spinner, but nothing here cancels the request.
        qmuiTipDialog.setCanceledOnTouchOutside(true);
        qmuiTipDialog.show();
        String Token= AppLoginData.getinstance().getmLoginInfoBean().getToken();
        String nowTime=System.currentTimeMillis()+"";
        // Any nonzero cursor counts as a load-more request.
        final boolean loadMore = type != 0;
        // requestList keeps the list this request was made for, so the success handler can tell
        // when a search has since replaced bean.
        final List<XiehouyuBean.Allegories> requestList = bean;
        JSONObject jsonObject = new JSONObject();
        try {
            // first carries the search text and next carries the cursor, where 0 asks for the
            // first page.
            jsonObject.put("first", name);
            jsonObject.put("next", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RequestData.OKHttpPostJson(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)), AppUrl.getxiekouyulist(),nowTime, "", formBody,new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                qmuiTipDialog.dismiss();
                swp.finishLoadMore();
                // A load-more reply that arrives after a search has replaced bean is dropped, so
                // old pages are not added to the new results.
                if (loadMore && bean != requestList) {
                    return;
                }
                // A response without a "data" object leaves the shown list as it was.
                if (data == null) {
                    return;
                }
                xiehouyuBean = JSON.parseObject(data.toString(), XiehouyuBean.class);
               // An empty page shows the no-data view and turns load-more off; after a new search it
               // also clears the shown list and the cursor.
               if( xiehouyuBean.getAllegories().size()==0){
                   nodata.setVisibility(View.VISIBLE);
                   // bean is null only when a search started this request, so only then is an
                   // empty list built and the cursor reset.
                   if(bean==null){
                       bean=new ArrayList<XiehouyuBean.Allegories>();
                       XiehouyuActivity.this.type=0;
                       adapter.updatas(bean);
                   }
                   swp.setEnableLoadMore(false);
                   return;
               }else {
                   nodata.setVisibility(View.GONE);
               }
                // After a search bean is null, so a fresh list is created before the new page is
                // appended.
                if(bean==null){
                    bean=new ArrayList<XiehouyuBean.Allegories>();
                }
                if(xiehouyuBean.getAllegories().size()>0) {
                    // The cursor becomes the id of the page's last entry. For example, a page
                    // ending with id 57 makes the next load-more send next=57.
                    XiehouyuActivity.this.type= xiehouyuBean.getAllegories().get(xiehouyuBean.getAllegories().size()-1).getId();
                    bean.addAll(xiehouyuBean.getAllegories());
                    adapter.updatas(bean);
                }else{
                    XiehouyuActivity.this.type=0;
                }
                // Load-more stays on only when hasNext is 1; any other value turns it off.
                if(xiehouyuBean.getHasNext()==1){
                    swp.setEnableLoadMore(true);
                }else {
                    swp.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                // On failure the load-more spinner is finished as well.
                qmuiTipDialog.dismiss();
                swp.finishLoadMore();
            }
        });

    }

    @OnClick({R.id.search,R.id.more})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search:
                // Setting bean to null marks the next reply as a new search, and the request
                // starts again at cursor 0.
                bean=null;
                getkousuan( 0,edit.getText().toString());
                break;
            case R.id.more:
                Intent intent = new Intent(XiehouyuActivity.this, Xiehouyu2Activity.class);
                Bundle bundle=new Bundle();
                // Hands over every page loaded so far, as the list shows them; none while a new
                // search is loading.
                XiehouyuBean shown = new XiehouyuBean();
                shown.allegories = bean == null ? new ArrayList<XiehouyuBean.Allegories>() : bean;
                bundle.putSerializable("data",shown);
                intent.putExtras(bundle);

                startActivity(intent);
                break;
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging continues from the stored cursor, using whatever text is in the box now.
        getkousuan( type,edit.getText().toString());
    }
}
