/*
 * Lists the files in one assets folder as square picture cells in a grid. Tapping a cell copies
 * that asset into the app cache and starts GraphicEditorActivity with the copy's path. The
 * constructor reads the folder listing once into names, and getCount, getItem and getView all
 * index that array, so assets added later never show. Each call to getView decodes its picture on
 * the calling thread.
 */
package com.tornevio.rabbit.print.utils.slidepager;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tornevio.rabbit.print.index.GraphicEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Grid of the built-in materials of one category, three to a row: the pictures in the assets
 * folder named after the category (e.g. "Animals"). Tapping one copies it to the cache and opens
 * the editor with it as a material sticker.
 */
public class PicGridViewAdapter extends BaseAdapter {

    Context mContext;
    String folder;
    String[] names;

    public PicGridViewAdapter(Context mContext, String folder) {
        this.mContext = mContext;
        this.folder = folder;
        try {
            // A null folder or a failed listing leaves names null, and the check below turns that
            // into an empty array so getCount returns 0 instead of throwing.
            names = folder == null ? null : mContext.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names == null) {
            names = new String[0];
        }
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return folder + "/" + names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is an ImageView. Each cell is a square a third of
        // the screen width on each side, e.g. 360 x 360 on a 1080 px wide screen.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setPadding(10, 10, 10, 10);
        final String asset = folder + "/" + names[position];
        try {
            InputStream in = mContext.getAssets().open(asset);
            cell.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache name flattens the asset path, e.g. Animals/cat.png becomes
                // Animals_cat.png, so files from different folders do not collide; an earlier copy
                // is overwritten.
                File file = new File(mContext.getCacheDir(), asset.replace('/', '_'));
                try (InputStream in = mContext.getAssets().open(asset);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the copy fails the editor is not started, since the path would point to a
                    // missing or partial file.
                    return;
                }
                mContext.startActivity(new Intent(mContext, GraphicEditorActivity.class)
                        .putExtra("isSucai", true)
                        .putExtra("drawablepath", file.getAbsolutePath()));
            }
        });
        return cell;
    }
}
