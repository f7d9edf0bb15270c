/*
 * Lists KousuanBean.Exercises entries, each row showing the entry's example text and knowledge
 * text. Tapping a row starts MathActivity with that entry's grade, id and knowledge text as
 * extras. The row count is read directly from the list passed to the constructor.
 */
package com.tornevio.rabbit.print.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.KousuanBean;
import com.tornevio.rabbit.print.index.MathActivity;

import java.util.List;

public class KouSuanAdapter extends RecyclerView.Adapter {
    Context mContext;

    List<KousuanBean.Exercises> datas;

    public KouSuanAdapter(Context context, List<KousuanBean.Exercises> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflated with a null parent, so the layout_ attributes on the row's root are not applied
        // inside the RecyclerView.
        return new NormalHolder(View.inflate(mContext, R.layout.item_kousuan, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NormalHolder vh = (NormalHolder) holder;
        vh.example.setText(datas.get(position).getExample());
        vh.name.setText(datas.get(position).getKnowledge());

        // The listener captures this bind's position and reads datas at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MathActivity.class);
                // NEW_TASK lets startActivity work even when mContext is not an Activity, such as
                // an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("grade", datas.get(position).getGrade());
                intent.putExtra("id", datas.get(position).getId());
                intent.putExtra("title", datas.get(position).getKnowledge());
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.example)
        TextView example;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
