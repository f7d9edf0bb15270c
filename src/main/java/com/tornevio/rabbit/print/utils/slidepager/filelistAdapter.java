/*
 * Binds a list of FileBean entries to rows inflated from item_file, each showing the file name,
 * its human-readable size and its date. Tapping a row opens FileActivity with that file's path.
 * The list passed in is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.tornevio.rabbit.print.utils.slidepager;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.FileBean;
import com.tornevio.rabbit.print.index.FileActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the document list: file name, then size and date. Tapping a row opens the document in
 * FileActivity.
 */
public class filelistAdapter extends BaseAdapter {

    Context mContext;
    List<FileBean> datas;

    public filelistAdapter(Context mContext, List<FileBean> datas) {
        this.mContext = mContext;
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
        if (convertView == null) {
            // A row is inflated only when the list view offers no recycled one; a recycled row
            // gets its texts and click listener replaced below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file, parent, false);
        }
        final FileBean bean = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_file_name)).setText(bean.getName());
        // date is in seconds, as both the media store and the folder scan store it.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(bean.getDate() * 1000));
        ((TextView) convertView.findViewById(R.id.tv_file_info)).setText(Formatter.formatFileSize(mContext, bean.getSize()) + "  " + date);
        // The listener captures this position's bean, so a recycled row opens the file now bound
        // to it, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FileActivity.class).putExtra("path", bean.getPath()));
            }
        });
        return convertView;
    }
}
