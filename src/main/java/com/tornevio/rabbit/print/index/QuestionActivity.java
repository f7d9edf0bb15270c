/*
 * Shows a three-column grid of subjects for a chosen phase and lets the user switch phase from a
 * drop-down. initUI restores the last phase from shared preferences (default 1), sets the filter
 * label, then starts two requests: getphases builds the drop-down from the server's phase list,
 * and getsubjects loads that phase's subjects into the adapter. Picking a phase in the drop-down
 * reaches poplistener, which updates the label and reloads subjects; the phase is saved only after
 * a successful load.
 */
package com.tornevio.rabbit.print.index;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.example.printlibrary.utils.SharedPreferencesUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.Adapter.QuestionhomeAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.PhasesBean;
import com.tornevio.rabbit.print.bean.QuestionsuhectBean;
import com.tornevio.rabbit.print.customView.Stagepop;
import com.tornevio.rabbit.print.utils.RequestData;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

//查询并展示题库首页
public class QuestionActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.layout)
    LinearLayout layout;
    QMUITipDialog qmuiTipDialog;
    QuestionhomeAdapter adapter;
    Stagepop stagepop;
    /**
     * Phase id read at start-up and passed to Stagepop as its initial entry; later choices in the
     * drop-down do not change this field.
     */
    int type = 1;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle("真题题库");
        // The grid starts empty; getsubjects fills it once its request succeeds.
        ArrayList<QuestionsuhectBean.Subjects> questionsuhectBean = new ArrayList<>();
        adapter = new QuestionhomeAdapter(QuestionActivity.this, questionsuhectBean);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        showtikufilter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (stagepop == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect rect = new Rect();

                    layout.getGlobalVisibleRect(rect);
                    // On API 24 and up the popup height is the space from the layout's visible
                    // bottom edge to the bottom of the screen, e.g. a 1920-pixel-high display with
                    // rect.bottom at 400 gives 1520.
                    int h = layout.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    stagepop.setHeight(h);
                    // stagepop is created only in getphases() on success; until then, or if that
                    // request fails, the tap does nothing.
                    stagepop.showAsDropDown(layout);
                } else {
                    stagepop.showAsDropDown(layout);
                }
            }
        });
        type = SharedPreferencesUtils.getIntPreferences(QuestionActivity.this, "classtype", 1);
        settikufilter(gettype(type));
        getphases();
        getsubjects(type);
    }


    /**
     * Posts the phase id as JSON; on success it stores that id as classtype and replaces the
     * adapter's list, while on failure both the list and the saved phase stay as they were.
     */
    public void getsubjects(int classtype) {
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        qmuiTipDialog.setCanceledOnTouchOutside(true);
        qmuiTipDialog.show();
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        String currentTime = System.currentTimeMillis() + "";
        JSONObject body = new JSONObject();
        try {
            body.put("phaseId", classtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        RequestData.OKHttpPostJson(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)), AppUrl.getsubjectslist(), currentTime, "", body1,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Saving before the data check means the phase is remembered as soon as
                        // the server reports success, even when no subject list comes back.
                        SharedPreferencesUtils.putIntPreferences(QuestionActivity.this, "classtype", classtype);
                        JSONObject js = object.optJSONObject("data");
                        qmuiTipDialog.dismiss();
                        // Without a "data" object the subject list stays as it was.
                        if (js == null) {
                            return;
                        }
                        QuestionsuhectBean questionsuhectBean = JSON.parseObject(js.toString(), QuestionsuhectBean.class);
                        adapter.setlist(questionsuhectBean.getSubjects(), classtype);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(JSONObject data) {
                        qmuiTipDialog.dismiss();

                    }
                });
    }

    public void getphases() {
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        LogUtils.d("token onSuccess" + token);
        HttpUrl.Builder urlBuilder = HttpUrl.parse(AppUrl.getphaseslist()).newBuilder();
        //查询列表
        Request request = new Request.Builder().url(urlBuilder.build()).
                addHeader("token", token)
                .get().build();
        RequestData.OKHttpgetjson(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE), request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtils.d("getphases onSuccess" + object.toString());
                // The phase list comes from the response's data object; Stagepop gets the start-up
                // type as its initial selection and poplistener for later picks.
                PhasesBean phasesBean = com.alibaba.fastjson.JSONObject.parseObject(object.optJSONObject("data").toString(), PhasesBean.class);
                stagepop = new Stagepop(QuestionActivity.this, poplistener, phasesBean.getPhases(), type);

            }

            @Override
            public void onFailure(JSONObject data) {
                LogUtils.d("getphases onFailure" + data.toString());

            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_question;
    }

    @Override
    public void regUIEvent() {

    }

    /**
     * Stagepop calls this with the chosen phase id; the filter label changes at once, before the
     * subjects for that id have loaded.
     */
    Stagepop.poplistener poplistener = new Stagepop.poplistener() {
        @Override
        public void ok(int id) {
            settikufilter(gettype(id));
            getsubjects(id);
        }
    };

    /**
     * Maps a phase id to its label: 1 and 2 have their own labels, and any other value, such as 3
     * or 0, gets the third label.
     */
    String gettype(int i) {
        if (i == 1) {
            return "小学";
        } else if (i == 2) {
            return "初中";
        } else {
            return "高中";
        }
    }
}
