/*
 * Generated ButterKnife binder that fills BoardFragment.grid from the view with id grid and clears
 * that field on unbind.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class BoardFragment_ViewBinding implements Unbinder {
    private BoardFragment target;

    public BoardFragment_ViewBinding(BoardFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a GridView.
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    }

    @Override
    public void unbind() {
        BoardFragment target = this.target;
        // Nulling target on the next line makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid = null;
    }
}
