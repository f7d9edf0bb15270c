package com.tornevio.rabbit.print.utils.slidepager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;

/**
 * Feature tiles of one home page. The order matches the positions IndexFragment's item click
 * listeners switch on: page 0 search, picture, materials, note, graffiti, text extraction; page 1
 * recording, history, web page, dictionary, copybook, banner, search.
 */
public class GridViewAdapter extends BaseAdapter {

    private static final int[][] TITLES = {
            {R.string.Search_topic, R.string.pic_print, R.string.sucailib, R.string.graphic_editor,
                    R.string.graffiti, R.string.Text_extraction},
            {R.string.Record, R.string.Historical_note, R.string.screens_web_page, R.string.English_Chinese_dictionary,
                    R.string.Chinese_copybook, R.string.screens_banner, R.string.Search_topic}};

    private final int[] titles;
    private final Context context;

    public GridViewAdapter(int page, Context context) {
        this.titles = TITLES[page];
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tile = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int height = (int) (72 * context.getResources().getDisplayMetrics().density);
        tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tile.setGravity(Gravity.CENTER);
        tile.setTextSize(16);
        tile.setTextColor(Color.BLACK);
        tile.setBackgroundColor(Color.parseColor("#EEEEEE"));
        tile.setText(titles[position]);
        return tile;
    }
}
