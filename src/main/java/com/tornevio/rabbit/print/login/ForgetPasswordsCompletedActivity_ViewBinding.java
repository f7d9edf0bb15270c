/*
 * Fills the two bound fields of ForgetPasswordsCompletedActivity, the password EditText and the
 * completion ImageView, from the given root view, and nulls them again on unbind. The one-argument
 * constructor uses the activity's decor view as that root.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class ForgetPasswordsCompletedActivity_ViewBinding implements Unbinder {
  private ForgetPasswordsCompletedActivity target;

  public ForgetPasswordsCompletedActivity_ViewBinding(ForgetPasswordsCompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordsCompletedActivity_ViewBinding(ForgetPasswordsCompletedActivity target,
      View source) {
    this.target = target;

    target.et_fpn_new_pw = Utils.findRequiredViewAsType(source, R.id.et_fpn_new_pw, "field 'et_fpn_new_pw'", EditText.class);
    // Throws if the view with this id is missing or is not an ImageView.
    target.fb_fpc_completed = Utils.findRequiredViewAsType(source, R.id.fb_fpc_completed, "field 'fb_fpc_completed'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordsCompletedActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_fpn_new_pw = null;
    target.fb_fpc_completed = null;
  }
}
