/*
 * ButterKnife binding for the knowledge catalog row holder. The constructor finds the row's name
 * text, nested list and icon and stores them in the holder. unbind clears those fields and the
 * target.
 */
package com.tornevio.rabbit.print.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class KnowledgecatelogAdapter$NormalHolder_ViewBinding implements Unbinder {
  private KnowledgecatelogAdapter.NormalHolder target;

  public KnowledgecatelogAdapter$NormalHolder_ViewBinding(KnowledgecatelogAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The nested list is typed as RecyclerView, so the layout's grid view must be one.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    KnowledgecatelogAdapter.NormalHolder target = this.target;
    // Guards against double unbinding; only the first call clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.grid = null;
    target.icon = null;
  }
}
