/*
 * Binds seven views of a RegisterActivity layout to the activity's fields, and clears them again.
 * The one-argument constructor uses the activity window's decor view as the lookup root and passes
 * it to the two-argument constructor. That constructor resolves each id to its required view
 * class. unbind nulls the same seven fields and can succeed only once per binding.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if the id is absent under source or the view is not of the stated class. The
   * quoted field name appears in the error message, so layout ids and field types must stay in
   * step.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.et_reg_input_phone = Utils.findRequiredViewAsType(source, R.id.et_reg_input_phone, "field 'et_reg_input_phone'", EditText.class);
    target.et_reg_set_password = Utils.findRequiredViewAsType(source, R.id.et_reg_set_password, "field 'et_reg_set_password'", EditText.class);
    target.et_reg_input_code = Utils.findRequiredViewAsType(source, R.id.et_reg_input_code, "field 'et_reg_input_code'", EditText.class);
    target.btn_reg_get_code = Utils.findRequiredViewAsType(source, R.id.btn_reg_get_code, "field 'btn_reg_get_code'", Button.class);
    target.fb_reg_reg = Utils.findRequiredViewAsType(source, R.id.fb_reg_reg, "field 'fb_reg_reg'", TextView.class);
    target.userProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'userProtocol'", TextView.class);
    target.privacyProtocol = Utils.findRequiredViewAsType(source, R.id.privacy_protocol, "field 'privacyProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before clearing fields, so it never holds onto a finished
    // activity.
    this.target = null;

    target.et_reg_input_phone = null;
    target.et_reg_set_password = null;
    target.et_reg_input_code = null;
    target.btn_reg_get_code = null;
    target.fb_reg_reg = null;
    target.userProtocol = null;
    target.privacyProtocol = null;
  }
}
