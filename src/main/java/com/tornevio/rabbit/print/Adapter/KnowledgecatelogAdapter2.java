/*
 * Shows a list of Knowledges entries whose rows expand in place. A leaf with a nonzero knowledge
 * id opens QuestionlistActivity for that single id, passing the adapter's subject and phase ids. A
 * leaf with id 0 is greyed out and not clickable. Tapping a branch toggles a nested RecyclerView
 * that gets a new instance of this same adapter over the branch's children, so every deeper level
 * nests the same way and passes the same subject and phase ids down.
 */
package com.tornevio.rabbit.print.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.bean.Knowledges;
import com.tornevio.rabbit.print.index.QuestionlistActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KnowledgecatelogAdapter2 extends RecyclerView.Adapter {
    List<Knowledges> datas;
    Context mContext;
    int subjectId;//当前科目 ID
    int phaseId;//当前学期 ID


    public KnowledgecatelogAdapter2(Context mContext, List<Knowledges> datas, int subjectId, int phaseId) {
        this.mContext = mContext;
        this.datas = datas;
        this.subjectId = subjectId;
        this.phaseId = phaseId;
    }

    /**
     * Stores the caller's list as passed and redraws every row.
     */
    public void setList(List<Knowledges> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_catelog2, viewGroup, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final NormalHolder vh = (NormalHolder) holder;
        vh.name.setText(datas.get(position).getKnowName());
        // Restores the colour captured when the holder was built, since a recycled holder may
        // still carry the grey of an id-0 leaf.
        vh.name.setTextColor(vh.defaultColor);
        // Every row binds collapsed, so an expansion left on a recycled holder does not show under
        // a different item.
        vh.grid.setVisibility(View.GONE);
        // hasChild 0 marks a leaf; any other value is handled as a branch.
        if (datas.get(position).getHasChild() == 0) {
            vh.icon.setImageResource(R.mipmap.section3);

            if (datas.get(position).getKnowledgeId() == 0) {
                vh.name.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                // Clearing matters for recycled holders, which may still hold a click handler from
                // an earlier row.
                vh.itemView.setOnClickListener(null);
            } else {
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, QuestionlistActivity.class);
                        List<Integer> knowledge = new ArrayList<>();
                        // The activity receives a one-element list, for example knowledge id 57
                        // becomes [57]; the Serializable cast holds because ArrayList implements
                        // it.
                        knowledge.add(datas.get(position).getKnowledgeId());

                        intent.putExtra("knowledgeIds", (Serializable) knowledge);
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra("phaseId", phaseId);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            vh.icon.setImageResource(R.mipmap.section2);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The grid's visibility is the expand state; a fresh layout manager and child
                    // adapter are built on each expansion.
                    if (vh.grid.getVisibility() == View.GONE) {
                        vh.grid.setVisibility(View.VISIBLE);
                        vh.icon.setImageResource(R.mipmap.section2_n);
                        vh.grid.setLayoutManager(new LinearLayoutManager(mContext));
                        KnowledgecatelogAdapter2 adapter2 = new KnowledgecatelogAdapter2(mContext, datas.get(position).getKnowledges(), subjectId, phaseId);
                        vh.grid.setAdapter(adapter2);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_fade_in);
                        vh.grid.startAnimation(animation);
                        vh.grid.setVisibility(View.VISIBLE);
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_fade_out);
                        vh.grid.startAnimation(animation);
                        vh.grid.setVisibility(View.GONE);
                        vh.icon.setImageResource(R.mipmap.section2);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The id is just the position, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.grid)
        RecyclerView grid;

        @BindView(R.id.icon)
        ImageView icon;

        /**
         * Text colour the layout gives name, read once in the constructor so bind can undo the
         * grey tint.
         */
        ColorStateList defaultColor;

        public NormalHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            defaultColor = name.getTextColors();
        }
    }

    onClickitem onclickitem;

    public interface onClickitem {
        void onClick(DetailidBean.Materials item);
    }


}
