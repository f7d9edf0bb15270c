package com.tornevio.rabbit.print.utils.slidepager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home tile grids: each page is one GridView, added with add().
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<GridView> pages = new ArrayList<>();

    /**
     * Appends the grids as new pages; pages may be added after the pager and its indicator are set
     * up.
     */
    public void add(List<GridView> grids) {
        pages.addAll(grids);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
