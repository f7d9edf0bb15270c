/*
 * Assigns MessageActivity's list view from the view tree, using the window's decor view when no
 * root is given, and nulls the field again on unbind.
 */
package com.tornevio.rabbit.print.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

/**
 * Binds MessageActivity's views by id.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // The field rv_n_list is filled from the view whose id is rv_application_list.
    target.rv_n_list = Utils.findRequiredViewAsType(source, R.id.rv_application_list, "field 'rv_n_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_n_list = null;
  }
}
