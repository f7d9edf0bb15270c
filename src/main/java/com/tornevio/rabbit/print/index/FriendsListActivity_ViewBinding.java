/*
 * Fills FriendsListActivity's list and two row layouts from a source view by id and nulls them on
 * unbind, which may be called only once.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

/**
 * Binds FriendsListActivity's views by id.
 */
public class FriendsListActivity_ViewBinding implements Unbinder {
  private FriendsListActivity target;

  public FriendsListActivity_ViewBinding(FriendsListActivity target) {
    // Uses the window's decor view as the search root, so binding has to happen after the content
    // view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FriendsListActivity_ViewBinding(FriendsListActivity target, View source) {
    this.target = target;

    target.rv_n_list = Utils.findRequiredViewAsType(source, R.id.rv_n_list, "field 'rv_n_list'", RecyclerView.class);
    target.rl_add_friends = Utils.findRequiredViewAsType(source, R.id.rl_add_friends, "field 'rl_add_friends'", RelativeLayout.class);
    target.rl_friends = Utils.findRequiredViewAsType(source, R.id.rl_friends, "field 'rl_friends'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FriendsListActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_n_list = null;
    target.rl_add_friends = null;
    target.rl_friends = null;
  }
}
