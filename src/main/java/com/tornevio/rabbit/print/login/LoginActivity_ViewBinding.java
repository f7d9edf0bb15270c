/*
 * Binds the login screen's views to LoginActivity's fields by id and clears them again. The
 * constructor finds each view under the source view and casts it, throwing with the field's name
 * when a view is missing or has the wrong type. unbind nulls every field the constructor set and
 * drops its reference to the activity. Binding has to happen after the layout is in place, and
 * unbind may run only once.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when the id is missing or the view has
    // another type.
    target.et_login_account = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'et_login_account'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.outlinelogin = Utils.findRequiredViewAsType(source, R.id.outlinelogin, "field 'outlinelogin'", TextView.class);
    target.et_log_password = Utils.findRequiredViewAsType(source, R.id.et_log_password, "field 'et_log_password'", EditText.class);
    target.tv_login_go_reg = Utils.findRequiredViewAsType(source, R.id.tv_login_go_reg, "field 'tv_login_go_reg'", TextView.class);
    target.tv_login_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_password, "field 'tv_login_forget_password'", TextView.class);
    target.fb_login_login = Utils.findRequiredViewAsType(source, R.id.fb_login_login, "field 'fb_login_login'", TextView.class);
    target.btn_log_get_code = Utils.findRequiredViewAsType(source, R.id.btn_log_get_code, "field 'btn_log_get_code'", Button.class);
    target.iv_login_weixin = Utils.findRequiredViewAsType(source, R.id.iv_login_weixin, "field 'iv_login_weixin'", ImageView.class);
    target.iv_login_qq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'iv_login_qq'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.etLoginCod = Utils.findRequiredViewAsType(source, R.id.et_login_cod, "field 'etLoginCod'", EditText.class);
    target.otherloginTv = Utils.findRequiredViewAsType(source, R.id.otherlogin_tv, "field 'otherloginTv'", TextView.class);
    target.otherloginLayout = Utils.findRequiredViewAsType(source, R.id.otherlogin_layout, "field 'otherloginLayout'", LinearLayout.class);
    target.userProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'userProtocol'", TextView.class);
    target.privacyProtocol = Utils.findRequiredViewAsType(source, R.id.privacy_protocol, "field 'privacyProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a second unbind finds null here and throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_account = null;
    target.topbar = null;
    target.outlinelogin = null;
    target.et_log_password = null;
    target.tv_login_go_reg = null;
    target.tv_login_forget_password = null;
    target.fb_login_login = null;
    target.btn_log_get_code = null;
    target.iv_login_weixin = null;
    target.iv_login_qq = null;
    target.iv_logo = null;
    target.etLoginCod = null;
    target.otherloginTv = null;
    target.otherloginLayout = null;
    target.userProtocol = null;
    target.privacyProtocol = null;
  }
}
