/*
 * Binds seven views of a Souti2Activity layout to the activity's fields and clears them again in
 * unbind. No click listeners are attached, so unbind only nulls fields.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class Souti2Activity_ViewBinding implements Unbinder {
  private Souti2Activity target;

  @UiThread
  public Souti2Activity_ViewBinding(Souti2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Souti2Activity_ViewBinding(Souti2Activity target, View source) {
    this.target = target;

    // The field wv_wp_index is bound to the view whose id is webView; this is the only binding
    // where field and id names differ. Each lookup fails with its quoted description if the id is
    // missing or has another type.
    target.wv_wp_index = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wv_wp_index'", WebView.class);
    target.question_cb = Utils.findRequiredViewAsType(source, R.id.question_cb, "field 'question_cb'", TextView.class);
    target.answer_cb = Utils.findRequiredViewAsType(source, R.id.answer_cb, "field 'answer_cb'", TextView.class);
    target.ivhx = Utils.findRequiredViewAsType(source, R.id.ivhx, "field 'ivhx'", ImageView.class);
    target.ivsx = Utils.findRequiredViewAsType(source, R.id.ivsx, "field 'ivsx'", ImageView.class);
    target.hengxiangview = Utils.findRequiredViewAsType(source, R.id.hengxiangview, "field 'hengxiangview'", RelativeLayout.class);
    target.shuxiangview = Utils.findRequiredViewAsType(source, R.id.shuxiangview, "field 'shuxiangview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Souti2Activity target = this.target;
    // A second unbind reaches this throw, because the first one nulls this.target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_wp_index = null;
    target.question_cb = null;
    target.answer_cb = null;
    target.ivhx = null;
    target.ivsx = null;
    target.hengxiangview = null;
    target.shuxiangview = null;
  }
}
