/*
 * Binds BindphoneActivity's three input fields, code button and submit text by id from a root
 * view, through ButterKnife's findRequiredViewAsType, which fails when a view is missing or of the
 * wrong type. unbind clears the target reference first and then nulls every bound field, so a
 * second call throws instead of running twice. The one-argument constructor searches the window's
 * decor view, so the layout must be set before it runs.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class BindphoneActivity_ViewBinding implements Unbinder {
  private BindphoneActivity target;

  public BindphoneActivity_ViewBinding(BindphoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindphoneActivity_ViewBinding(BindphoneActivity target, View source) {
    this.target = target;

    target.et_reg_input_phone = Utils.findRequiredViewAsType(source, R.id.et_reg_input_phone, "field 'et_reg_input_phone'", EditText.class);
    target.et_reg_set_password = Utils.findRequiredViewAsType(source, R.id.et_reg_set_password, "field 'et_reg_set_password'", EditText.class);
    target.et_reg_input_code = Utils.findRequiredViewAsType(source, R.id.et_reg_input_code, "field 'et_reg_input_code'", EditText.class);
    target.btn_reg_get_code = Utils.findRequiredViewAsType(source, R.id.btn_reg_get_code, "field 'btn_reg_get_code'", Button.class);
    target.fb_reg_reg = Utils.findRequiredViewAsType(source, R.id.fb_reg_reg, "field 'fb_reg_reg'", TextView.class);
  }

  @Override
  public void unbind() {
    BindphoneActivity target = this.target;
    // The cleared target field is what marks this binding as already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_reg_input_phone = null;
    target.et_reg_set_password = null;
    target.et_reg_input_code = null;
    target.btn_reg_get_code = null;
    target.fb_reg_reg = null;
  }
}
