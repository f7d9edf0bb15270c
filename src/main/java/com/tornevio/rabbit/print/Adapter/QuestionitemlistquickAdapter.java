/*
 * Flattens a chapter tree once, at construction, into two parallel lists of chapters and their
 * depths, so the list shows every level at once with indentation and needs no expand state. Rows
 * with sub-chapters are bold and do nothing; leaf rows start QuestionlistActivity. Chapters added
 * to or removed from the tree later do not appear, since nothing rebuilds the lists.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.bean.Chapters;
import com.tornevio.rabbit.print.index.QuestionlistActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A textbook's chapter catalogue as one indented list: chapters with sub-chapters are headings,
 * and tapping a chapter without any opens its questions in QuestionlistActivity (the chapter id is
 * sent in the knowledgeIds list, with the subject and stage).
 */
public class QuestionitemlistquickAdapter extends RecyclerView.Adapter {

    Activity mContext;
    int subjectId;
    int phaseId;
    /**
     * rows and depths always have the same length, and index i in one belongs to index i in the
     * other.
     */
    List<Chapters> rows = new ArrayList<>();
    List<Integer> depths = new ArrayList<>();

    public QuestionitemlistquickAdapter(Activity mContext, List<Chapters> datas, int subjectId, int phaseId) {
        this.mContext = mContext;
        this.subjectId = subjectId;
        this.phaseId = phaseId;
        flatten(datas, 0);
    }

    /**
     * Depth-first, parent before children: a chapter A with children A1 and A2, followed by B,
     * gives rows A, A1, A2, B with depths 0, 1, 1, 0. A null child list ends a branch.
     */
    private void flatten(List<Chapters> chapters, int depth) {
        if (chapters == null) {
            return;
        }
        for (Chapters chapter : chapters) {
            rows.add(chapter);
            depths.add(depth);
            flatten(chapter.getChapters(), depth + 1);
        }
    }

    private static boolean hasChildren(Chapters chapter) {
        return chapter.getChapters() != null && !chapter.getChapters().isEmpty();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setTextColor(Color.BLACK);
        row.setTextSize(16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Chapters chapter = rows.get(position);
        TextView row = (TextView) holder.itemView;
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        // The indent is 12 dp plus 16 dp per level; depth 2 at density 2 gives 24 + 64 = 88 px on
        // the left.
        row.setPadding(pad + (int) (16 * density) * depths.get(position), pad, pad, pad);
        row.setText(chapter.getChapterName());
        if (hasChildren(chapter)) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
            // Clears a listener that a recycled leaf row may still carry.
            row.setOnClickListener(null);
        } else {
            row.setTypeface(Typeface.DEFAULT);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Integer> ids = new ArrayList<>();
                    ids.add(chapter.getChapterId());
                    // The id list is an ArrayList, which is Serializable, so the cast lets it go
                    // as a single extra.
                    mContext.startActivity(new Intent(mContext, QuestionlistActivity.class)
                            .putExtra("knowledgeIds", (Serializable) ids)
                            .putExtra("subjectId", subjectId)
                            .putExtra("phaseId", phaseId));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
