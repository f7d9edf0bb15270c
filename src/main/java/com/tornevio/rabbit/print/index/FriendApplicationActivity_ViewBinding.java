/*
 * Binds rv_n_list of FriendApplicationActivity to the view with id rv_application_list, and throws
 * with the field name if that view is missing or is not a RecyclerView. unbind sets the field to
 * null, and a second unbind throws IllegalStateException.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class FriendApplicationActivity_ViewBinding implements Unbinder {
  private FriendApplicationActivity target;

  public FriendApplicationActivity_ViewBinding(FriendApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendApplicationActivity_ViewBinding(FriendApplicationActivity target, View source) {
    this.target = target;

    target.rv_n_list = Utils.findRequiredViewAsType(source, R.id.rv_application_list, "field 'rv_n_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_n_list = null;
  }
}
