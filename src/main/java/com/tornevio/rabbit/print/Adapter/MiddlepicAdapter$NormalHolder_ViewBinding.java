/*
 * Attaches a MiddlepicAdapter.NormalHolder to its row. The constructor finds the container, image,
 * text, delete button and swipe layout by id and stores them on the holder. unbind clears those
 * five fields and the target, and a second call throws.
 */
package com.tornevio.rabbit.print.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tornevio.rabbit.print.R;

public class MiddlepicAdapter$NormalHolder_ViewBinding implements Unbinder {
  private MiddlepicAdapter.NormalHolder target;

  @UiThread
  public MiddlepicAdapter$NormalHolder_ViewBinding(MiddlepicAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // of the requested type, so the row layout must contain all five views.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiddlepicAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.iv = null;
    target.tv = null;
    target.btnDelete = null;
    target.swipe = null;
  }
}
