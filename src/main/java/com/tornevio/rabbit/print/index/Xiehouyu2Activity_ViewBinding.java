/*
 * Finds the two RecyclerViews and the NestedScrollView of Xiehouyu2Activity by id and stores them
 * in its fields, then clears them on unbind. A missing view, or one of the wrong type, makes
 * binding fail.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class Xiehouyu2Activity_ViewBinding implements Unbinder {
  private Xiehouyu2Activity target;

  @UiThread
  public Xiehouyu2Activity_ViewBinding(Xiehouyu2Activity target) {
    // Uses the activity's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Xiehouyu2Activity_ViewBinding(Xiehouyu2Activity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Xiehouyu2Activity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rv2 = null;
    target.scroll = null;
  }
}
