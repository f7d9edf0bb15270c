/*
 * Assigns FeedBackActivity's opinion input and next button from the view tree, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, while the other
 * takes any root view.
 */
package com.tornevio.rabbit.print.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

/**
 * Binds FeedBackActivity's views by id.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so
    // binding fails at once instead of leaving a null field.
    target.ed_enter_feedback_opinion = Utils.findRequiredViewAsType(source, R.id.ed_enter_feedback_opinion, "field 'ed_enter_feedback_opinion'", EditText.class);
    target.fb_fp_next = Utils.findRequiredViewAsType(source, R.id.fb_fp_next, "field 'fb_fp_next'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_enter_feedback_opinion = null;
    target.fb_fp_next = null;
  }
}
