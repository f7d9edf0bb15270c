/*
 * Places a full-screen ForeignHighlightView above everything an activity shows, so its dimmed
 * overlay and buttons cover the whole window. If the window's root is a FrameLayout, the overlay
 * is added straight into it. Otherwise the root is wrapped in a new FrameLayout that holds both
 * the root and the overlay.
 */
package com.tornevio.rabbit.print.utils.guardutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ForeignHighlightUtil {

    public static void setHighlight(Activity activity,View[] views){
        // A null activity or an empty array returns without attaching anything.
        if(activity == null || views == null || views.length <= 0){
            return;
        }
        ForeignHighlightView foreignHighlightView = new ForeignHighlightView(activity,views);
        View decorView = activity.getWindow().getDecorView();
        //如果根布局FrameLayout，直接添加到根布局的上一层
        if (decorView instanceof FrameLayout){
            // -1 by -1 means MATCH_PARENT both ways, and inserting at index getChildCount() puts
            // the overlay last, so it draws over every existing child.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            ((FrameLayout) decorView).addView(foreignHighlightView,((FrameLayout) decorView).getChildCount(), params);
        }else {
            /**
             * 处理非FrameLayout
             */
            FrameLayout frameLayout = new FrameLayout(activity);
            ViewGroup parent = (ViewGroup) decorView.getParent();
            // The root must leave its parent before it can be added to the new FrameLayout, since
            // a view can have only one parent. The wrapper takes over the root's old layout
            // params.
            parent.removeView(decorView);
            parent.addView(frameLayout,decorView.getLayoutParams());

            //添加item布局到根布局
            frameLayout.addView(decorView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the root, so the overlay is drawn on top of it.
            frameLayout.addView(foreignHighlightView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }
    }
}
