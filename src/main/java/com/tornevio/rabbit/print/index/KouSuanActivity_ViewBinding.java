/*
 * Finds KouSuanActivity's RecyclerView and LinearLayout under a root view and stores them in the
 * activity's fields. unbind sets both fields back to null, so the activity stops holding them.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

/**
 * Binds KouSuanActivity's views by id.
 */
public class KouSuanActivity_ViewBinding implements Unbinder {
  private KouSuanActivity target;

  public KouSuanActivity_ViewBinding(KouSuanActivity target) {
    // The window's decor view is used as the root, so this constructor only works after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public KouSuanActivity_ViewBinding(KouSuanActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KouSuanActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.layout = null;
  }
}
