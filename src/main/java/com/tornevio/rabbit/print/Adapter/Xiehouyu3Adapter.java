/*
 * Shows the given list as rows built in code, each numbered from 1 and formatted by
 * XiehouyuAdapter.text, so the sayings read the same as in the other saying lists. The list must
 * not be null, since getItemCount reads its size directly.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.bean.XiehouyuBean;

import java.util.List;

/**
 * The picked sayings as they are printed: black text on white, one numbered saying a row.
 */
public class Xiehouyu3Adapter extends RecyclerView.Adapter {

    Activity mContext;
    List<XiehouyuBean.Allegories> datas;

    public Xiehouyu3Adapter(Activity mContext, List<XiehouyuBean.Allegories> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setTextColor(Color.BLACK);
        row.setBackgroundColor(Color.WHITE);
        row.setTextSize(18);
        // 8 dp padding on every side, truncated to whole pixels.
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText((position + 1) + ". " + XiehouyuAdapter.text(datas.get(position)));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
