/*
 * Binds the grid field of a NewMaterialFragment to the GridView with id grid inside the given
 * view, and unbind sets that field back to null.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class NewMaterialFragment_ViewBinding implements Unbinder {
  private NewMaterialFragment target;

  public NewMaterialFragment_ViewBinding(NewMaterialFragment target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    NewMaterialFragment target = this.target;
    // Unbind works once: the first call nulls target, so a second call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
