/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no package registry
 * serves. A plain FrameLayout around the content view, with no header or footer animation. Only
 * the members the app calls are here.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps its first child. Pulling down while the child is at its top starts a refresh, pulling up
 * while it is at its end starts a load-more. Each runs until finishRefreshing() or
 * finishLoadmore(), and neither starts while the other runs.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private boolean refreshing;
    private boolean loading;
    private boolean dragHandled;
    private float downY;
    private RefreshListenerAdapter listener;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragHandled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragHandled && content != null
                && listener != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                dragHandled = true;
                refreshing = true;
                listener.onRefresh(this);
            } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                dragHandled = true;
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
    }
}
