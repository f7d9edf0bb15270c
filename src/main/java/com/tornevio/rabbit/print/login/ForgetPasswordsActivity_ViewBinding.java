/*
 * Looks up each bound view of ForgetPasswordsActivity by resource id and stores it in the matching
 * activity field, then clears those fields on unbind. The one-argument constructor searches the
 * activity's window decor view, so the layout must already be set. The two-argument form takes any
 * root view.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class ForgetPasswordsActivity_ViewBinding implements Unbinder {
  private ForgetPasswordsActivity target;

  public ForgetPasswordsActivity_ViewBinding(ForgetPasswordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordsActivity_ViewBinding(ForgetPasswordsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.et_fp_input_account = Utils.findRequiredViewAsType(source, R.id.et_fp_input_account, "field 'et_fp_input_account'", EditText.class);
    target.et_fp_input_code = Utils.findRequiredViewAsType(source, R.id.et_fp_input_code, "field 'et_fp_input_code'", EditText.class);
    target.et_fp_new_pw = Utils.findRequiredViewAsType(source, R.id.et_fp_new_pw, "field 'et_fp_new_pw'", EditText.class);
    target.fb_fp_next = Utils.findRequiredViewAsType(source, R.id.fb_fp_next, "field 'fb_fp_next'", Button.class);
    target.btn_fp_get_code = Utils.findRequiredViewAsType(source, R.id.btn_fp_get_code, "field 'btn_fp_get_code'", Button.class);
    target.userProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'userProtocol'", TextView.class);
    target.privacyProtocol = Utils.findRequiredViewAsType(source, R.id.privacy_protocol, "field 'privacyProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordsActivity target = this.target;
    // unbind works only once: target is nulled first, so a second call fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_fp_input_account = null;
    target.et_fp_input_code = null;
    target.et_fp_new_pw = null;
    target.fb_fp_next = null;
    target.btn_fp_get_code = null;
    target.userProtocol = null;
    target.privacyProtocol = null;
  }
}
