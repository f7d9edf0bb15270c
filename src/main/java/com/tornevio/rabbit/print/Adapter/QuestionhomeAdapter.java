/*
 * Subject grid adapter: each cell is a 64 dp text cell built in code, and its click starts
 * SectionlistActivity with three extras. The stage id comes from the last setlist call and stays 0
 * until the first one, since the constructor sets only the subjects.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevio.rabbit.print.bean.QuestionsuhectBean;
import com.tornevio.rabbit.print.index.SectionlistActivity;

import java.util.List;

/**
 * Subject grid of the question bank's home page. Tapping a subject opens its catalogue in
 * SectionlistActivity with the subject's id and name and the stage (phase) it was loaded for.
 */
public class QuestionhomeAdapter extends BaseAdapter {

    Activity mContext;
    List<QuestionsuhectBean.Subjects> datas;
    /**
     * Stage the current subjects were loaded for. It is read when a cell is tapped, not when the
     * cell is drawn, so it follows the latest setlist.
     */
    int phaseId;

    public QuestionhomeAdapter(Activity mContext, List<QuestionsuhectBean.Subjects> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Replaces the subjects with those of the given stage; the caller then notifies the grid.
     */
    public void setlist(List<QuestionsuhectBean.Subjects> datas, int phaseId) {
        this.datas = datas;
        this.phaseId = phaseId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and all properties, the click listener included, are set
        // again for the new position.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 64 dp truncated to whole pixels, e.g. 168 at density 2.625.
        int height = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(16);
        cell.setTextColor(Color.BLACK);
        cell.setBackgroundColor(Color.parseColor("#EEEEEE"));
        final QuestionsuhectBean.Subjects subject = datas.get(position);
        cell.setText(subject.getSubjectName());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subject id and name come from the subject captured at bind time; phaseId is the
                // field's value at the moment of the tap.
                mContext.startActivity(new Intent(mContext, SectionlistActivity.class)
                        .putExtra("subjectId", subject.getSubjectId())
                        .putExtra("phaseId", phaseId)
                        .putExtra("subjectName", subject.getSubjectName()));
            }
        });
        return cell;
    }
}
