/*
 * Shows a subject's question catalog in one list, switchable between the chapters of a textbook
 * edition and grade and a knowledge-point tree. initUI reads subjectId, phaseId and subjectName
 * from the Intent and calls getsubjects, which fetches the editions. The first edition's first
 * grade is then loaded through getsubjectcataloglist, and Bookpop lets the user pick another pair.
 * The knowledge tab loads on its first selection through getknowledgecatelog; after that both
 * adapters are kept and swapped into the same RecyclerView. The three catalog callbacks return
 * early once the activity is destroyed.
 */
package com.tornevio.rabbit.print.index;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.tornevio.rabbit.print.Adapter.KnowledgecatelogAdapter;
import com.tornevio.rabbit.print.Adapter.QuestionitemlistquickAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.Chapters;
import com.tornevio.rabbit.print.bean.EditionsBean;
import com.tornevio.rabbit.print.bean.KnowledgesBean;
import com.tornevio.rabbit.print.bean.QuestioncatelogBean;
import com.tornevio.rabbit.print.customView.Bookpop;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.TempDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionlistActivity extends MyBaseNoSwipeBackActivity implements View.OnClickListener {


    @BindView(R.id.section)
    CheckBox         section;
    @BindView(R.id.knowledge)
    CheckBox         knowledge;
    @BindView(R.id.grid)
    RecyclerView     grid;
    @BindView(R.id.version)
    TextView         version;
    @BindView(R.id.layout)
    LinearLayout     layout;
    @BindView(R.id.currentbook)
    TextView         currentbook;
    @BindView(R.id.nodata)
    RelativeLayout   nodata ;
    /**
     * Adapter for the chapter tab. It starts over the empty datas list and is replaced each time a
     * chapter catalog loads.
     */
    QuestionitemlistquickAdapter questionadapter;
    /**
     * Adapter for the knowledge tab. It is null until the first successful getknowledgecatelog,
     * and later clicks on that tab reuse it.
     */
    KnowledgecatelogAdapter      knowledgeadapter;
    /**
     * Loading dialog shared by getknowledgecatelog and getsubjectcataloglist. Each call creates a
     * new one and stores it here, and the callbacks dismiss whatever this field holds at that
     * moment.
     */
    QMUITipDialog qmuiTipDialog;
    /**
     * Edition and grade picker. It stays null when the editions list is empty, which makes the
     * version button do nothing.
     */
    Bookpop       bookpop;
    String        subjectName;
    int           subjectId;
    int           phaseId;
    List<Chapters> datas;
    @BindView(R.id.edition)
    LinearLayout edition;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabdbqd));
        datas = new ArrayList<>();
        // Missing extras default to 0 and are sent unchanged in every request.
        subjectId = getIntent().getIntExtra("subjectId",0);
        phaseId = getIntent().getIntExtra("phaseId",0);
        grid.setLayoutManager(new LinearLayoutManager(this));
        questionadapter = new QuestionitemlistquickAdapter(this, datas,subjectId,phaseId);
        grid.setAdapter(questionadapter);
        // The name is also stored in TempDataUtil.subjectName. This title replaces the one set a
        // few lines up, and the dismiss listener and poplistener restore it after the picker has
        // changed the title.
        TempDataUtil.subjectName = subjectName = getIntent().getStringExtra("subjectName");
        setMyTitle(subjectName);
        getsubjects();
        // Starts on the chapter tab.
        setselect(section);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("SectionlistActivity onResume");
    }


    public void getsubjects() {
        AppLoginData.getinstance().getmLoginInfoBean().getToken();
        // The nonce is the same millisecond timestamp string.
        String timestamp = System.currentTimeMillis() + "";
        String nonce = timestamp;
        JSONObject params = new JSONObject();
        try {
            params.put("subjectId", this.subjectId).put("phaseId",this.phaseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(dialog, AppUrl.getquesteditionslist(), nonce, "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject json) {
                // Responses that arrive after the activity is gone are dropped, so no destroyed
                // views are touched.
                if(isDestroyed())
                    return;
                JSONObject  data = json.optJSONObject("data");
                if(data==null)
                    return;
                EditionsBean editionsBean = JSON.parseObject(data.toString(),EditionsBean.class);
                // With no editions, the empty-data view is shown and bookpop is never created, so
                // the version button stays inert.
                if(editionsBean.getEditions().size()<=0){
                    nodata.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                    return;
                }
                bookpop = new Bookpop(SectionlistActivity.this,poplistener,editionsBean.getEditions());
                bookpop.setOnDismissListener(onDismissListener);
                // If the first edition has no grades, the picker still exists, but no chapter
                // catalog loads until the user picks a pair.
                if(editionsBean.getEditions().get(0).getGrades().isEmpty())
                    return;
                // Defaults to editions[0].grades[0]; that gradeId and editionId are what
                // getsubjectcataloglist sends.
                currentbook.setText(String.format(getString(R.string.currentbook),editionsBean.getEditions().get(0).getEditionName(),editionsBean.getEditions().get(0).getGrades().get(0).getGradeName()));
                getsubjectcataloglist(editionsBean.getEditions().get(0).getGrades().get(0).getGradeId(),editionsBean.getEditions().get(0).getEditionId());

            }

            @Override
            public void onFailure(JSONObject json) {

            }
        });
    }

    /**
     * Restores the subject title that the version button replaced while the picker was shown.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setMyTitle(subjectName);
        }
    };

    Bookpop.poplistener poplistener = new Bookpop.poplistener() {
        @Override
        public void ok(EditionsBean.Editions editions, EditionsBean.Editions.Grades grades) {
            bookpop.dismiss();
            setMyTitle(subjectName);
            currentbook.setText(String.format(getString(R.string.currentbook),editions.getEditionName(),grades.getGradeName()));
            getsubjectcataloglist(grades.getGradeId(), editions.getEditionId());
        }
    };
    public void getknowledgecatelog() {
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Touching outside dismisses the loading dialog but does not cancel the request.
        qmuiTipDialog.setCanceledOnTouchOutside(true);
        qmuiTipDialog.show();

        AppLoginData.getinstance().getmLoginInfoBean().getToken();
        String timestamp = System.currentTimeMillis() + "";
        String nonce = timestamp;
        JSONObject params = new JSONObject();

        try {
            // Requests the knowledge tree for the subject and phase at level 3; no edition or
            // grade is sent.
            params.put("subjectId", this.subjectId).put("phaseId",this.phaseId)
                    .put("level",3)
            ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(dialog, AppUrl.getknowledgescataloglist(), nonce, "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject json) {
                if(isDestroyed())
                    return;
                qmuiTipDialog.dismiss();
                JSONObject  data = json.optJSONObject("data");
                if(data==null)
                    return;
                KnowledgesBean knowledgesBean = JSON.parseObject(data.toString(), KnowledgesBean.class);
                // Shows the list again if an earlier empty result had hidden it.
                if(grid.getVisibility()==View.GONE){
                    nodata.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                }
                knowledgeadapter = new KnowledgecatelogAdapter(SectionlistActivity.this,knowledgesBean.getKnowledges(),subjectId,phaseId);
                grid.setAdapter(knowledgeadapter);
            }

            @Override
            public void onFailure(JSONObject json) {
                qmuiTipDialog.dismiss();
            }
        });
    }


    /**
     * Fetches the chapter catalog for one grade and edition and swaps in a new questionadapter
     * built from the result. A missing data object hides the list behind the empty-data view, and
     * a later successful load shows the list again.
     */
    public void getsubjectcataloglist(int gradeId,int editionId) {
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        qmuiTipDialog.setCanceledOnTouchOutside(true);
        qmuiTipDialog.show();

        AppLoginData.getinstance().getmLoginInfoBean().getToken();
        String timestamp = System.currentTimeMillis() + "";
        String nonce = timestamp;
        JSONObject params = new JSONObject();

        try {
            params.put("subjectId", this.subjectId).put("phaseId",this.phaseId).put("gradeId",gradeId).put("editionId",editionId)
            .put("level",3)
            ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(dialog, AppUrl.getsubjectcataloglist(), nonce, "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject json) {
                if(isDestroyed())
                    return;
                qmuiTipDialog.dismiss();
                JSONObject  data = json.optJSONObject("data");
                if(data==null){
                    nodata.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                    return;
                }
                if(grid.getVisibility()==View.GONE){
                    nodata.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                }
                QuestioncatelogBean questioncatelogBean = JSON.parseObject(data.toString(), QuestioncatelogBean.class);
                questionadapter = new QuestionitemlistquickAdapter(SectionlistActivity.this,questioncatelogBean.getChapters(),subjectId,phaseId);
                grid.setAdapter(questionadapter);
            }

            @Override
            public void onFailure(JSONObject json) {

                qmuiTipDialog.dismiss();
            }
        });
    }


    public void getquestionlist(List<Integer> knowledgeIds) {

        AppLoginData.getinstance().getmLoginInfoBean().getToken();
        String timestamp = System.currentTimeMillis() + "";
        String nonce = timestamp;
        // The raw Map carries the id list under knowledgeIds, and the JSONObject built from it
        // becomes the request body.
        Map dataMap = new HashMap<>();
        dataMap.put("knowledgeIds", knowledgeIds);
        JSONObject params = new JSONObject(dataMap);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        LogUtil.debug("getquestionlist "+params.toString());
        RequestBody requestBody = RequestBody.create(JSON, params.toString());
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(dialog, AppUrl.getquestionlist(), nonce, "", requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject json) {
                json.optJSONObject("data");
            }

            @Override
            public void onFailure(JSONObject json) {


            }
        });
    }


    /**
     * Unchecks both boxes before checking the chosen one, so the two CheckBoxes act as a
     * single-choice tab pair.
     */
    private void setselect(CheckBox checkBox) {
        section.setChecked(false);
        knowledge.setChecked(false);
        checkBox.setChecked(true);
    }

    @Override
    @OnClick({R.id.section, R.id.knowledge, R.id.version, R.id.btfinish})
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.section:
                setselect(section);
                // The edition bar is shown only on the chapter tab.
                edition.setVisibility(View.VISIBLE);
                // Reattaches the kept chapter adapter instead of fetching again when one exists.
                if (questionadapter == null) {
                    getsubjects();
                } else {
                    grid.setAdapter(questionadapter);
                }
                break;
            case R.id.knowledge:
                setselect(knowledge);
                edition.setVisibility(View.GONE);
                if (knowledgeadapter == null) {
                    getknowledgecatelog();
                } else {
                    grid.setAdapter(knowledgeadapter);
                }
                break;
            case R.id.version:
                // Ignored until getsubjects has built the picker.
                if (bookpop == null)
                    return;
                // The title is replaced while the popup is open, and onDismissListener restores
                // it.
                setMyTitle("选择版本");
                // From API 24 on, the popup height is set to the space below layout: the screen
                // height minus the bottom of layout's visible rectangle, for example 1920 − 400 =
                // 1520 pixels. Below API 24 the popup keeps its own height.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    Rect     visibleFrame = new Rect();
                    layout.getGlobalVisibleRect(visibleFrame);
                    int height = layout.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    bookpop.setHeight(height);
                    bookpop.showAsDropDown(layout);
                }else{
                    bookpop.showAsDropDown(layout);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return (R.layout.activity_section);
    }

    @Override
    public void regUIEvent() {

    }


}
