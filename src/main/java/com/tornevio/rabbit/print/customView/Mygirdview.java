/*
 * Measures a GridView at the height of all its rows, so an outer scroller scrolls the whole grid.
 */
package com.tornevio.rabbit.print.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all its rows (no own scrolling), for use inside a scrolling popup.
 */
public class Mygirdview extends GridView {

    public Mygirdview(Context context) {
        super(context);
    }

    public Mygirdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Mygirdview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size it
        // can hold; AT_MOST lets the grid grow to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
