package com.tornevio.rabbit.print.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My question bank (我的题库): the questions collected with the star in the question list, kept on
 * the phone under the preference "questioncollect" as a JSON array of {questionId, content, url}.
 * Tapping one opens it in QuestioninfoActivity; with none, the no-data view shows.
 */
public class QuestionFavourListActivity extends MyBaseNoSwipeBackActivity {

    static final String KEY = "questioncollect";

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.nodata)
    RelativeLayout nodata;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.swp)
    SmartRefreshLayout swp;

    @Override
    public int getLayout() {
        return R.layout.activity_question_favour_list;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.screens_question_collect));
        swp.setEnableRefresh(false);
        swp.setEnableLoadMore(false);
    }

    @Override
    public void regUIEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so questions starred or unstarred meanwhile show at once.
        container.removeAllViews();
        JSONArray collect = getCollect(this);
        for (int i = 0; i < collect.length(); i++) {
            final JSONObject question = collect.optJSONObject(i);
            TextView row = new TextView(this);
            row.setText(Html.fromHtml(question.optString("content")));
            row.setTextColor(Color.BLACK);
            row.setTextSize(16);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(QuestionFavourListActivity.this, QuestioninfoActivity.class).putExtra("url", question.optString("url")));
                }
            });
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        nodata.setVisibility(collect.length() == 0 ? View.VISIBLE : View.GONE);
    }

    static JSONArray getCollect(Context context) {
        String saved = PreferenceUtil.getStringValue(context, KEY);
        try {
            return saved == null || saved.equals("") ? new JSONArray() : new JSONArray(saved);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Index of the question with this id in the collection, or -1.
     */
    static int indexOf(JSONArray collect, int questionId) {
        for (int i = 0; i < collect.length(); i++) {
            if (collect.optJSONObject(i).optInt("questionId") == questionId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the question to the collection, or removes it if it is there; returns whether it is
     * collected afterwards.
     */
    static boolean toggle(Context context, JSONObject question) {
        JSONArray collect = getCollect(context);
        int index = indexOf(collect, question.optInt("questionId"));
        if (index >= 0) {
            collect.remove(index);
        } else {
            collect.put(question);
        }
        PreferenceUtil.setStringValue(context, KEY, collect.toString());
        return index < 0;
    }
}
