/*
 * Shows a list of exercises for a chosen grade. initUI builds the grade popup and the filter
 * button, labels the filter with the current grade and requests that grade's exercises. Choosing a
 * grade in the popup repeats the same two steps with the new grade. getkousuan posts a JSON body
 * to the exercise-list endpoint. On success it parses the "data" object into a KousuanBean and
 * swaps in a new adapter and layout manager on the RecyclerView. A loading tip dialog is shown
 * before each request and dismissed in both callbacks.
 */
package com.tornevio.rabbit.print.index;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.Adapter.KouSuanAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.KousuanBean;
import com.tornevio.rabbit.print.customView.Classpop;
import com.tornevio.rabbit.print.utils.RequestData;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KouSuanActivity extends MyBaseNoSwipeBackActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout)
    LinearLayout layout;

    KouSuanAdapter adapter;

    /**
     * Initial grade, 1 for the first load. Classpop is built with this value, and a grade picked
     * later is passed straight through the listener rather than stored here.
     */
    int type = 1;

    Classpop stagepop;

    @Override
    public int getLayout() {
        return R.layout.activity_kousuan;
    }

    @Override
    public void initUI() {

        ButterKnife.bind(this);

        setMyTitle("口算练习");

        // The popup reports the chosen grade through poplistener, a field declared below. Field
        // initializers run during construction, before initUI, so it is already set here.
        stagepop = new Classpop(this, poplistener,type);

        ArrayList<KousuanBean.Exercises>list = new ArrayList<>();

        adapter = new KouSuanAdapter(this,list);

        showtikufilter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // On API 24 and above the popup's height is set to the full display height in
                // pixels before it drops below layout. On older versions it opens at its default
                // height.
                if (Build.VERSION.SDK_INT >= 24) { // 兼容7.0 popwindow

                    Rect rect = new Rect();

                    layout.getGlobalVisibleRect(rect);

                    int h =layout.getResources().getDisplayMetrics().heightPixels;

                    stagepop.setHeight(h);

                    stagepop.showAsDropDown(layout);

                }else {

                    stagepop.showAsDropDown(layout);
                }
            }
        });


        // Labels the filter with the grade name and then loads that grade's list, the same two
        // steps the popup listener repeats.
        settikufilter(gettype(type));

        getkousuan(type);


    }



    QMUITipDialog qmuiTipDialog;


    public void getkousuan(int type){

        // A new tip dialog is created for each request. Touching outside closes it without
        // stopping the request.
        qmuiTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        qmuiTipDialog.setCanceledOnTouchOutside(true);
        qmuiTipDialog.show();

        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();

        // Epoch milliseconds as a decimal string, passed to RequestData along with the URL and
        // body.
        String timestamp = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            // For grade 3 the body is {"parentId":0,"grade":3,"next":0}.
            jsonObject.put("parentId",0);
            jsonObject.put("grade",type);
            jsonObject.put("next",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RequestData.OKHttpPostJson(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.getkousuanlist(), timestamp,"",body, new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // If the response has no "data" object this is null and the list shown
                        // before stays as it was.
                        JSONObject data = jsonObject.optJSONObject("data");

                        // The tip dialog is dismissed before the null check, so it closes even
                        // when no data comes back.
                        qmuiTipDialog.dismiss();

                        if (data == null) {
                            return;
                        }

                        // fastjson maps the JSON text of the "data" object onto KousuanBean, whose
                        // exercises feed the new adapter.
                        KousuanBean kousuanBean = JSON.parseObject(data.toString(),KousuanBean.class);


                        // Every success builds a new adapter and layout manager, so the previous
                        // grade's list is replaced, not merged.
                        adapter = new KouSuanAdapter(KouSuanActivity.this,kousuanBean.getExercises());
                        LinearLayoutManager manager = new LinearLayoutManager(KouSuanActivity.this);
                        rv.setLayoutManager(manager);
                        rv.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject) {

                        // A failure only closes the tip dialog and leaves the list on screen as it
                        // was.
                        qmuiTipDialog.dismiss();
                    }
                });

    }



    Classpop.poplistener poplistener = new Classpop.poplistener() {
        @Override
        public void ok(int type) {

            settikufilter(gettype(type));
            getkousuan(type);

        }
    };



    /**
     * Maps 1 to 5 to the matching grade label and every other value, such as 0, 7 or -1, to the
     * sixth-grade label. Example: 4 gives "四年级".
     */
    String gettype(int type){
        String type_sheng;

        if (type == 1){
            type_sheng = "一年级";
        }else if (type == 2){
            type_sheng = "二年级";
        }else if (type == 3){
            type_sheng = "三年级";
        }else if (type == 4){
            type_sheng = "四年级";
        }else if (type == 5){
            type_sheng = "五年级";
        }else {
            type_sheng = "六年级";
        }

        return type_sheng;

    }

    @Override
    public void regUIEvent() {

    }
}
