/*
 * Attaches a MiddlepicAdapter.BottomHolder to its row by looking up the image view iv and the
 * SwipeMenuLayout swipe by id. A lookup throws IllegalStateException when the id is absent or the
 * view has another type. unbind nulls both fields and the target, and throws if the bindings were
 * already cleared.
 */
package com.tornevio.rabbit.print.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tornevio.rabbit.print.R;

public class MiddlepicAdapter$BottomHolder_ViewBinding implements Unbinder {
  private MiddlepicAdapter.BottomHolder target;

  @UiThread
  public MiddlepicAdapter$BottomHolder_ViewBinding(MiddlepicAdapter.BottomHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiddlepicAdapter.BottomHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.swipe = null;
  }
}
