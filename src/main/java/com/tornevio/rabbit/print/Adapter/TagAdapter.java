/*
 * Each row is a full-width ImageView built in code. Picasso loads it from the template's icon
 * address when it has one, else from its url. A tap passes only the url, not the icon, to
 * TagEditActivity.
 */
package com.tornevio.rabbit.print.Adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.index.TagEditActivity;

import java.util.List;

/**
 * Label templates of one theme, one picture a row at full width. Tapping one opens the label
 * editor with the template picture's address as "bigurl".
 */
public class TagAdapter extends RecyclerView.Adapter {

    FragmentActivity mContext;
    List<DetailidBean.Materials> datas;

    public TagAdapter(FragmentActivity mContext, List<DetailidBean.Materials> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8 dp margin on every side, truncated to whole pixels.
        int margin = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(lp);
        // With adjustViewBounds, the view's height follows the picture's aspect ratio at the given
        // width, so wide and tall templates keep their shape.
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DetailidBean.Materials item = datas.get(position);
        // An icon that is null or empty falls back to the url; if both are missing, nothing is
        // loaded.
        String icon = item.getIcon() != null && !item.getIcon().equals("") ? item.getIcon() : item.getUrl();
        if (icon != null && !icon.equals("")) {
            Picasso.get().load(icon).into((ImageView) holder.itemView);
        }
        // The listener is set again on every bind, so a recycled row opens its current template.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TagEditActivity.class).putExtra("bigurl", item.getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
