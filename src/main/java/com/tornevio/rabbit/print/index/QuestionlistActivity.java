/*
 * Shows the questions for a list of knowledge point ids in a RecyclerView whose rows are built in
 * code. The list comes from one JSON POST sent when the screen is built. The reply's
 * data.questions array replaces the questions field, which the adapter reads by position, and the
 * no-data view shows when that array is empty. Each row's star reads and flips membership in the
 * collection kept by QuestionFavourListActivity's static helpers. Tapping the row opens the
 * question's url in QuestioninfoActivity.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.TempDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Questions of the knowledge points (or chapter) passed as "knowledgeIds", from getquestionlist:
 * data.questions[] of {questionId, content, url}. Tapping a question opens it in
 * QuestioninfoActivity; the star collects it into my question bank.
 */
public class QuestionlistActivity extends MyBaseNoSwipeBackActivity {

    RecyclerView rv;
    View nodata;
    /**
     * Starts empty, so the adapter reports zero rows until the reply arrives. It is only ever
     * replaced whole, never edited in place.
     */
    JSONArray questions = new JSONArray();

    @Override
    public int getLayout() {
        return R.layout.activity_questionlist;
    }

    @Override
    public void initUI() {
        rv = findViewById(R.id.rv);
        nodata = findViewById(R.id.nodata);
        setMyTitle(TempDataUtil.subjectName);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // A missing extra is sent as an empty id list rather than null, so getquestionlist always
        // gets a list to serialise.
        @SuppressWarnings("unchecked")
        List<Integer> knowledgeIds = (List<Integer>) getIntent().getSerializableExtra("knowledgeIds");
        getquestionlist(knowledgeIds != null ? knowledgeIds : new ArrayList<Integer>());
    }

    @Override
    public void regUIEvent() {

    }

    public void getquestionlist(List<Integer> knowledgeIds) {
        Map<String, Object> dataMap = new HashMap<>();
        // Ids [3, 7] give the body {"knowledgeIds":[3,7]}, and an empty list gives
        // {"knowledgeIds":[]}.
        dataMap.put("knowledgeIds", new JSONArray(knowledgeIds));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(dataMap).toString());
        RequestData.OKHttpPostJson(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.getquestionlist(), System.currentTimeMillis() + "", "", requestBody, new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // The reply can arrive after the screen has closed, and its views are then
                        // left alone.
                        if (isDestroyed()) {
                            return;
                        }
                        JSONObject data = json.optJSONObject("data");
                        // A reply without data or without a questions array counts as no
                        // questions, so the list clears and the no-data view shows.
                        JSONArray list = data == null ? null : data.optJSONArray("questions");
                        questions = list == null ? new JSONArray() : list;
                        adapter.notifyDataSetChanged();
                        nodata.setVisibility(questions.length() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(JSONObject json) {

                    }
                });
    }

    /**
     * Rows follow the questions array by position. The notifyDataSetChanged call after each
     * reassignment is what redraws them.
     */
    RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a horizontal LinearLayout whose child 0 is the content text, stretched
            // by weight 1, and whose child 1 is the star. onBindViewHolder finds them by these
            // indexes, so the order must stay.
            LinearLayout row = new LinearLayout(QuestionlistActivity.this);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(24, 24, 24, 24);
            TextView content = new TextView(QuestionlistActivity.this);
            content.setTextColor(Color.BLACK);
            content.setTextSize(16);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView star = new TextView(QuestionlistActivity.this);
            star.setTextSize(24);
            star.setGravity(Gravity.CENTER);
            star.setTextColor(Color.parseColor("#FF9800"));
            star.setPadding(24, 0, 0, 0);
            row.addView(star, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final JSONObject question = questions.optJSONObject(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(Html.fromHtml(question.optString("content")));
            final TextView star = (TextView) row.getChildAt(1);
            // Membership is read from the saved collection on every bind, so a star changed on
            // another screen shows once the row is bound again.
            boolean collected = QuestionFavourListActivity.indexOf(QuestionFavourListActivity.getCollect(QuestionlistActivity.this), question.optInt("questionId")) >= 0;
            star.setText(collected ? "★" : "☆");
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle saves the collection and returns the state after the tap: true, a
                    // filled star, when the question was just added, and false when it was
                    // removed.
                    star.setText(QuestionFavourListActivity.toggle(QuestionlistActivity.this, question) ? "★" : "☆");
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The star has its own click listener, so its taps change the collection
                    // without opening the question.
                    startActivity(new Intent(QuestionlistActivity.this, QuestioninfoActivity.class).putExtra("url", question.optString("url")));
                }
            });
        }

        @Override
        public int getItemCount() {
            return questions.length();
        }
    };
}
