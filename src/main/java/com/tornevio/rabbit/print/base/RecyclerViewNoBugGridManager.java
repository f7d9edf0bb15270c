package com.tornevio.rabbit.print.base;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives RecyclerView's "Inconsistency detected" crash, which happens
 * when a list is replaced without a matching notify call: the layout pass is dropped and logged
 * instead of throwing.
 */
public class RecyclerViewNoBugGridManager extends GridLayoutManager {

    public RecyclerViewNoBugGridManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("RecyclerViewNoBug", "onLayoutChildren", e);
        }
    }
}
