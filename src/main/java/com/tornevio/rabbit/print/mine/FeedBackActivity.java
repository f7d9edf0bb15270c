/*
 * Screen where the user types feedback and sends it to the server. initUI sets the title and binds
 * the views, and regUIEvent wires the submit button. A click with no text shows a hint and focuses
 * the input instead of sending. addFeedback posts the text as the form field "opinion" while a
 * progress dialog shows. On success it toasts and closes the screen.
 */
package com.tornevio.rabbit.print.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.RequestData;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.ed_enter_feedback_opinion)
    EditText ed_enter_feedback_opinion;
    @BindView(R.id.fb_fp_next)
    TextView fb_fp_next;
    private ArrayList<LocalMedia> imgList = new ArrayList<>();
    private JSONArray image=new JSONArray();

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.feedback));
        // Fills the @BindView fields; fb_fp_next and ed_enter_feedback_opinion stay null until
        // this runs.
        ButterKnife.bind(this);

    }

    @Override
    public void regUIEvent() {
        fb_fp_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length string counts as empty, so text made only of spaces is still
                // sent.
                if (TextUtils.isEmpty(ed_enter_feedback_opinion.getText().toString())) {
                    toastShort(getString(R.string.enter_feedback));
                    ed_enter_feedback_opinion.requestFocus();
                } else {
                    addFeedback();
                }
            }
        });
    }

    private void addFeedback() {



        // The form carries a single field, "opinion", holding the typed text.
        FormBody formBody = new FormBody.Builder()
                .add("opinion", id(R.id.ed_enter_feedback_opinion).text())
                .build();

        RequestData.OKHttpPost(
                new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.feedback(),
                formBody,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The success toast shows before finish, so the user sees it while the
                        // screen closes.
                        toastLong(getString(R.string.successful_release));
                        finish();
                    }

                    @Override
                    public void onFailure(JSONObject data) {
                    }
                }
        );
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }
}
