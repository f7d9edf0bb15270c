/*
 * Shows sayings in the item_jinyici row layout, putting the whole "first —— last" text into its
 * first text view. text() is also used by Xiehouyu2Adapter and Xiehouyu3Adapter, so changing it
 * changes all three lists.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.XiehouyuBean;

import java.util.List;

/**
 * List of allegorical sayings, each row "first —— last".
 */
public class XiehouyuAdapter extends RecyclerView.Adapter {

    Activity mContext;
    List<XiehouyuBean.Allegories> datas;

    public XiehouyuAdapter(Activity mContext, List<XiehouyuBean.Allegories> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void updatas(List<XiehouyuBean.Allegories> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_jinyici, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.first)).setText(text(datas.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or from updatas, shows no rows.
        return datas == null ? 0 : datas.size();
    }

    static String text(XiehouyuBean.Allegories item) {
        // Null parts appear as the text "null" through string concatenation.
        return item.getFirst() + " —— " + item.getLast();
    }
}
