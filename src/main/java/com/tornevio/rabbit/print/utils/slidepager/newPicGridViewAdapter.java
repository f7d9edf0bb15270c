/*
 * Shows a list of online material entries as square picture cells, loading each cell's icon with
 * Picasso. Tapping a cell downloads the entry's full url with Glide and opens
 * GraphicEditorActivity with the downloaded file's path. Each cell is a third of the screen width
 * on each side, as in the local material grid. The list passed in is held by reference.
 */
package com.tornevio.rabbit.print.utils.slidepager;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;

import java.io.File;
import java.util.List;

/**
 * Grid of one theme's online materials, three to a row, each showing its icon. Tapping one
 * downloads the full picture and opens the editor with it as a material sticker.
 */
public class newPicGridViewAdapter extends BaseAdapter {

    FragmentActivity activity;
    List<DetailidBean.Materials> datas;

    public newPicGridViewAdapter(FragmentActivity activity, List<DetailidBean.Materials> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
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
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setPadding(10, 10, 10, 10);
        final DetailidBean.Materials item = datas.get(position);
        // The icon falls back to the full url when it is null or empty. If both are missing,
        // nothing is loaded and a recycled cell keeps the picture it showed before.
        String icon = item.getIcon() != null && !item.getIcon().equals("") ? item.getIcon() : item.getUrl();
        if (icon != null && !icon.equals("")) {
            Picasso.get().load(icon).into(cell);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a destroyed activity is ignored, because Glide.with throws for a
                // destroyed activity.
                if (activity.isDestroyed()) {
                    return;
                }
                // downloadOnly fetches the file into Glide's cache and hands back its File. The
                // editor starts only on that success callback; no failure callback is overridden.
                Glide.with(activity).load(item.getUrl()).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        activity.startActivity(new Intent(activity, GraphicEditorActivity.class)
                                .putExtra("isSucai", true)
                                .putExtra("drawablepath", resource.getAbsolutePath()));
                    }
                });
            }
        });
        return cell;
    }
}
