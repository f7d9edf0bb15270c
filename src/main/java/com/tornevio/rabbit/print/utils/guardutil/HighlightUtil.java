/*
 * Attaches a full-screen HighlightView over an activity's whole window. The overlay goes straight
 * into the window's root when that root is a FrameLayout. Otherwise the root is moved into a new
 * FrameLayout, which then holds the root and the overlay. Each call attaches a new overlay; none
 * is removed here.
 */
package com.tornevio.rabbit.print.utils.guardutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HighlightUtil {

    public static void setHighlight(Activity activity,View[] views){
        // A null activity or an empty array leaves the window unchanged.
        if(activity == null || views == null || views.length <= 0){
            return;
        }
        HighlightView highlightView = new HighlightView(activity,views);
        View decorView = activity.getWindow().getDecorView();
        //如果根布局FrameLayout，直接添加到根布局的上一层
        if (decorView instanceof FrameLayout){
            // -1 is MATCH_PARENT, and the index getChildCount() appends the overlay so it draws
            // above all existing children.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            ((FrameLayout) decorView).addView(highlightView,((FrameLayout) decorView).getChildCount(), params);
        }else {
            /**
             * 处理非FrameLayout
             */
            FrameLayout frameLayout = new FrameLayout(activity);
            ViewGroup parent = (ViewGroup) decorView.getParent();
            // Detaching the root first is required, since addView rejects a child that already has
            // a parent.
            parent.removeView(decorView);
            parent.addView(frameLayout,decorView.getLayoutParams());

            //添加item布局到根布局
            frameLayout.addView(decorView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the root so it draws on top.
            frameLayout.addView(highlightView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }
    }
}
