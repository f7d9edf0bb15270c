/*
 * Attaches a KnowledgecatelogAdapter2.NormalHolder to its row view. The constructor looks up the
 * name, grid and icon views by id and stores them on the holder. unbind later clears those three
 * fields and the held target, and it can succeed only once.
 */
package com.tornevio.rabbit.print.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class KnowledgecatelogAdapter2$NormalHolder_ViewBinding implements Unbinder {
  private KnowledgecatelogAdapter2.NormalHolder target;

  @UiThread
  public KnowledgecatelogAdapter2$NormalHolder_ViewBinding(KnowledgecatelogAdapter2.NormalHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgecatelogAdapter2.NormalHolder target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.grid = null;
    target.icon = null;
  }
}
