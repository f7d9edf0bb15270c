/*
 * Stand-in for the qfxl Banner view (com.qfxl.view.banner), which no package registry serves.
 * Only the members the app calls are here.
 */
package com.qfxl.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Picture carousel: a RelativeLayout holding one full-size ViewPager that shows the pages of the
 * adapter.
 */
public class Banner extends RelativeLayout {

    private final ViewPager viewPager;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The pager; its layout params are RelativeLayout.LayoutParams. */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }
}
