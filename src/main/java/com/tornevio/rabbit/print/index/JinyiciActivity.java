/*
 * Shows a paged list of near-synonym and antonym entries fetched from the server, and lets the
 * user search it or open one entry. getkousuan posts words and next as JSON, where next is a
 * cursor: 0 starts a fresh list and any other value asks for the page after that entry id. Its
 * success callback appends the page to the shared list bean, moves the cursor type to the page's
 * last id and turns load-more on or off from hasNext. A search, or a word sent back as RESULT_OK
 * from the detail screen, first sets bean to null and then requests cursor 0, which starts a new
 * list.
 */
package com.tornevio.rabbit.print.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.tornevio.rabbit.print.Adapter.JinyiciAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.JinyiciBean;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.RequestData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

// 近反义词
public class JinyiciActivity extends MyBaseNoSwipeBackActivity implements OnLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swp)
    SmartRefreshLayout swp;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.nodata)
    RelativeLayout nodata;
    QMUITipDialog qmuiTipDialog;
    JinyiciAdapter adapter;
    /**
     * Paging cursor sent as next: 0 for the first page, then the id of the last entry received.
     */
    int type = 0;
    JinyiciBean jinyiciBean;
    /**
     * List shared with the adapter. A null value means a new search is pending, and the next
     * successful response replaces it with a fresh list.
     */
    List<JinyiciBean.Synonyms> bean = new ArrayList<>();


    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle("近反义词");
        // The first request uses cursor 0 and empty words.
        getkousuan(type, "");
        // Pull-to-refresh is off, so only scrolling to the bottom asks for more, through
        // onLoadMore with the current cursor.
        swp.setEnableRefresh(false);
        swp.setOnLoadMoreListener(this);
        swp.setEnableAutoLoadMore(true);
        adapter = new JinyiciAdapter(this, bean, new JinyiciAdapter.Callback() {
            @Override
            public void click(JinyiciBean.Synonyms synonyms) {
                Intent intent = new Intent(JinyiciActivity.this, Jinyici2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", synonyms);
                intent.putExtras(bundle);
                // onActivityResult checks only the result code, so any RESULT_OK carrying a word
                // extra starts a new search for that word.
                startActivityForResult(intent, 1000);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom. With no such drawable the touch is ignored.
                Drawable drawable = edit.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A lift inside the icon's strip at the right edge clears the text. With width
                // 600, right padding 20 and a 40-wide icon, any x above 540 clears it. Returning
                // false still lets the EditText handle the touch.
                if (event.getX() > edit.getWidth() - edit.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    edit.setText("");
                }
                return false;
            }
        });
    }

    /**
     * 获取近反义词列表
     */
    public void getkousuan(int next, String words) {
        // Each call builds a new loading dialog and stores it in the field. Both callbacks dismiss
        // whatever dialog the field holds when they run.
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        qmuiTipDialog.setCanceledOnTouchOutside(true);
        qmuiTipDialog.show();
        AppLoginData.getinstance().getmLoginInfoBean().getToken();
        // The current time in milliseconds, as a string, is passed to RequestData as the request
        // tag.
        String tag = "" + System.currentTimeMillis();
        final boolean loadMore = next != 0;
        // Captures the list this request was made for, so the response can tell whether a search
        // replaced the list in the meantime.
        final List<JinyiciBean.Synonyms> requestList = bean;
        JSONObject json = new JSONObject();
        try {
            json.put("words", words);
            json.put("next", next);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body carries words as given and the cursor as next. A first search sends next 0.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        RequestData.OKHttpPostJson(new SweetAlertDialog(JinyiciActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.getjinyicilist(), tag, "", body,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObjectData) {
                        JSONObject data = jsonObjectData.optJSONObject("data");
                        qmuiTipDialog.dismiss();
                        swp.finishLoadMore();
                        // A load-more response that arrives after a search reset bean belongs to
                        // the old results. It is dropped so old pages are not mixed into the new
                        // list.
                        if (loadMore && bean != requestList) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        jinyiciBean = JSON.parseObject(data.toString(), JinyiciBean.class);
                        // An empty page shows the no-data view, turns load-more off and returns
                        // before the cursor changes, even when it is a later page.
                        if (jinyiciBean.getSynonyms().size() == 0) {
                            LogUtil.debug("getSynonyms==null");
                            nodata.setVisibility(View.VISIBLE);
                            // bean is null only after a reset. An empty search result therefore
                            // gives the adapter a fresh empty list, and the old entries disappear.
                            if (bean == null) {
                                bean = new ArrayList<>();
                                adapter.updatas(bean);
                            }
                            swp.setEnableLoadMore(false);
                            return;
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        // After a reset, the first non-empty page starts a new list instead of
                        // adding to the old one.
                        if (bean == null) {
                            bean = new ArrayList<>();
                        }
                        if (jinyiciBean.getSynonyms().size() > 0) {
                            // The cursor becomes the id of the page's last entry. For a page with
                            // ids 11, 12 and 13, type becomes 13, and the next onLoadMore sends
                            // next=13.
                            type = jinyiciBean.getSynonyms().get(jinyiciBean.getSynonyms().size() - 1).getId();
                            bean.addAll(jinyiciBean.getSynonyms());
                            adapter.updatas(bean);
                        } else {
                            type = 0;
                        }

                        // Only hasNext equal to 1 keeps load-more on. Any other value ends paging
                        // for this search.
                        if (jinyiciBean.getHasNext() == 1) {
                            swp.setEnableLoadMore(true);
                        } else {
                            swp.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObjectData) {
                        // The tip dialog closes and load-more is finished; the list stays as it
                        // was.
                        qmuiTipDialog.dismiss();
                        swp.finishLoadMore();
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_jinyici;
    }

    @OnClick({R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                //点击搜索
                bean = null;
                // Because bean was cleared just before, the search restarts at cursor 0 and any
                // pending load-more response is discarded.
                getkousuan(0, edit.getText().toString());
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Sends the current cursor with whatever text the field holds now. That text can differ
        // from the last search's if the field was edited since.
        getkousuan(type, edit.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The detail screen returns a word in the "word" extra. The list then restarts
                // with a search for that word, the same way the search button does.
                String s = data.getStringExtra("word");
                LogUtil.debug(" String s " + s);
                bean = null;
                getkousuan(0, s);
                break;
        }
    }
}
