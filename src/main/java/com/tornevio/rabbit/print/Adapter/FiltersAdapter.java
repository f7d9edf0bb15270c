/*
 * Grid adapter that builds each option cell in code and colours the one at the picked position. On
 * a tap it records that position, redraws the grid and hands the option's id, not its position, to
 * the callback. The picked position is the only state kept between draws.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevio.rabbit.print.bean.FiltersBean;

import java.util.List;

/**
 * One grid of the question filter popup (question types): a cell per option, one of which can be
 * picked. A pick is highlighted and its id goes to the callback.
 */
public class FiltersAdapter extends BaseAdapter {

    Activity mContext;
    List<FiltersBean.Filter> datas;
    onClickitem onclickitem;
    /**
     * Position of the picked cell, -1 before any pick.
     */
    int selected = -1;

    public FiltersAdapter(Activity mContext, List<FiltersBean.Filter> datas, onClickitem onclickitem) {
        this.mContext = mContext;
        this.datas = datas;
        this.onclickitem = onclickitem;
    }

    public interface onClickitem {
        void onClick(int id);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, so every property below is set again on each
        // call.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // The height is 36 dp truncated to whole pixels, e.g. 94 px at density 2.625.
        int height = (int) (36 * mContext.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cell.setGravity(Gravity.CENTER);
        cell.setText(datas.get(position).getName());
        // The colours depend only on selected, so a redraw after a new pick clears the old
        // highlight.
        cell.setTextColor(position == selected ? Color.WHITE : Color.BLACK);
        cell.setBackgroundColor(position == selected ? Color.parseColor("#3F51B5") : Color.parseColor("#EEEEEE"));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before notifyDataSetChanged so that the redraw already shows the new pick.
                selected = position;
                notifyDataSetChanged();
                onclickitem.onClick(datas.get(position).getId());
            }
        });
        return cell;
    }
}
