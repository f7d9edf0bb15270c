/*
 * A horizontally scrolling strip of text tabs, one for each page title of a ViewPager's adapter,
 * kept in step with the pager. The size, padding and underline setters are read only while tabs
 * are built, so they must be called before setupWithViewPager. The colour and selected-background
 * values are read on each selection. setupWithViewPager rebuilds the tabs and registers a page
 * listener. select then recolours every tab, shows the chosen tab's underline and scrolls that tab
 * to the centre.
 */
package com.tornevio.rabbit.print.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrolling tab strip for a ViewPager: one text tab per page title. The selected tab gets the
 * selected text colour and background, and an optional underline (shown when its width is set)
 * sits under it. Tapping a tab turns the pager; turning the pager moves the selection.
 */
public class ModifyTabLayout extends HorizontalScrollView {

    /**
     * Each child is a FrameLayout whose first child is the title TextView and whose optional
     * second child is the underline; select relies on that order.
     */
    private final LinearLayout tabContainer;
    private ViewPager viewPager;

    private int viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int bottomLineWidth = 0;
    private int bottomLineHeight = 0;
    private int bottomLineBgResId = 0;
    private int mTextColorSelect = Color.BLACK;
    private int mTextColorUnSelect = Color.GRAY;
    private int mTextBgSelectResId = 0;
    private float textSize = 14;
    private int itemInnerPaddingLeft = 0;
    private int itemInnerPaddingRight = 0;
    /**
     * The index is -1 when nothing is selected, so the first select after setup always applies.
     */
    private int selected = -1;

    public ModifyTabLayout(Context context) {
        this(context, null);
    }

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the container to the strip's width when the tabs are narrower,
        // but each tab keeps its own width.
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
    }

    public void setBottomLineHeightBgResId(int bottomLineBgResId) {
        this.bottomLineBgResId = bottomLineBgResId;
    }

    public void setmTextColorSelect(int mTextColorSelect) {
        this.mTextColorSelect = mTextColorSelect;
    }

    public void setmTextColorUnSelect(int mTextColorUnSelect) {
        this.mTextColorUnSelect = mTextColorUnSelect;
    }

    public void setmTextBgSelectResId(int mTextBgSelectResId) {
        this.mTextBgSelectResId = mTextBgSelectResId;
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setItemInnerPaddingLeft(int itemInnerPaddingLeft) {
        this.itemInnerPaddingLeft = itemInnerPaddingLeft;
    }

    public void setItemInnerPaddingRight(int itemInnerPaddingRight) {
        this.itemInnerPaddingRight = itemInnerPaddingRight;
    }

    /**
     * Builds one tab per page of the pager's adapter, so it must be called after the adapter is
     * set and filled.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clearing the old tabs and the selection lets a repeated call rebuild the tabs from the
        // current adapter.
        tabContainer.removeAllViews();
        selected = -1;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // The number of tabs is fixed here; pages added to the adapter later get no tab until this
        // method runs again.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabContainer.addView(createTab(adapter.getPageTitle(i), i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private View createTab(CharSequence title, final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setPadding(itemInnerPaddingLeft, 0, itemInnerPaddingRight, 0);
        tab.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight, Gravity.CENTER));
        // The underline exists only when both its width and its height are positive. It is hidden
        // with INVISIBLE rather than GONE, so tab heights stay the same.
        if (bottomLineWidth > 0 && bottomLineHeight > 0) {
            View line = new View(getContext());
            if (bottomLineBgResId != 0) {
                line.setBackgroundResource(bottomLineBgResId);
            }
            tab.addView(line, new FrameLayout.LayoutParams(bottomLineWidth, bottomLineHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // With an underline every tab is as wide as the line, e.g. a fifth of the screen.
            tab.setMinimumWidth(bottomLineWidth);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap turns the pager and also selects the tab directly. The pager's listener
                // then calls select again, which returns early because the index already matches.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                select(position);
            }
        });
        return tab;
    }

    private void select(int position) {
        // Repeated and out-of-range indexes are ignored, which also covers an empty strip.
        if (position == selected || position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) tabContainer.getChildAt(i);
            TextView text = (TextView) tab.getChildAt(0);
            boolean isSelected = i == position;
            text.setTextColor(isSelected ? mTextColorSelect : mTextColorUnSelect);
            if (mTextBgSelectResId != 0) {
                if (isSelected) {
                    text.setBackgroundResource(mTextBgSelectResId);
                } else {
                    text.setBackground(null);
                }
                // setBackground can reset padding from the drawable, so it is set again.
                text.setPadding(itemInnerPaddingLeft, 0, itemInnerPaddingRight, 0);
            }
            if (tab.getChildCount() > 1) {
                tab.getChildAt(1).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
        }
        final View tab = tabContainer.getChildAt(position);
        // The scroll is posted so it runs after layout, when the tab's position is known. It
        // centres the tab: a 200 px tab at left 900 in a 1080 px strip scrolls to 900 - 440 = 460,
        // and smoothScrollTo keeps the result inside the scroll range.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }
}
