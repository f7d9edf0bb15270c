/*
 * Builds every row in code. onCreateViewHolder makes an empty vertical container, and
 * onBindViewHolder fills it with the edition name and horizontal lines of up to three equal-width
 * grade cells. Each grade cell's click passes the edition and grade captured at bind time to the
 * listener given by the popup.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.bean.EditionsBean;
import com.tornevio.rabbit.print.customView.Bookpop;

import java.util.List;

/**
 * Textbook editions for the edition popup: each row is an edition's name over its grades, three
 * to a line. Tapping a grade reports the edition and that grade to the popup's listener.
 */
public class QuestionBookAdapter extends RecyclerView.Adapter {

    Activity mContext;
    List<EditionsBean.Editions> datas;
    Bookpop.poplistener listener;

    public QuestionBookAdapter(Activity mContext, List<EditionsBean.Editions> datas, Bookpop.poplistener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(dp(12), dp(8), dp(12), dp(8));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final EditionsBean.Editions edition = datas.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // Rows are recycled, so the views of the edition bound before are cleared before new ones
        // are added.
        row.removeAllViews();
        TextView name = new TextView(mContext);
        name.setText(edition.getEditionName());
        name.setTextColor(Color.BLACK);
        name.setTextSize(16);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(name);
        List<EditionsBean.Editions.Grades> grades = edition.getGrades();
        LinearLayout line = null;
        // A null grade list leaves the row with just the name.
        for (int i = 0; grades != null && i < grades.size(); i++) {
            // Starts a new line every third grade; five grades make a line of three and a line of
            // two.
            if (i % 3 == 0) {
                line = new LinearLayout(mContext);
                line.setOrientation(LinearLayout.HORIZONTAL);
                row.addView(line);
            }
            final EditionsBean.Editions.Grades grade = grades.get(i);
            TextView cell = new TextView(mContext);
            cell.setText(grade.getGradeName());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Width 0 with weight 1 shares each line's width equally among its children.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(36), 1);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.ok(edition, grade);
                }
            });
            line.addView(cell, lp);
        }
        // Empty cells keep the last line's cells one third wide.
        for (int i = grades == null ? 0 : grades.size(); line != null && i % 3 != 0; i++) {
            // With five grades the loop starts at 5 and adds one filler before it reaches 6. With
            // no grades, line is still null and nothing is added.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(36), 1);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            line.addView(new View(mContext), lp);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Converts dp to pixels, rounded to nearest: 12 dp at density 2.625 is 31.5, which becomes 32.
     */
    private int dp(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
