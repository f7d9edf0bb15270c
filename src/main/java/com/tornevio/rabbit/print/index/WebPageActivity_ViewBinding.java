/*
 * Looks up fourteen views of WebPageActivity by id and stores each one in the activity field of
 * the same name. unbind sets all of those fields back to null. Each lookup uses
 * findRequiredViewAsType, so a missing id or a view of the wrong type makes binding fail instead
 * of leaving a field null. No click listeners are attached.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target) {
    // Binding against the decor view searches the whole window, so it works only after the
    // activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
    this.target = target;

    target.et_wp_input = Utils.findRequiredViewAsType(source, R.id.et_wp_input, "field 'et_wp_input'", EditText.class);
    // fb_wp_go is typed as a TextView, so the view with that id must be a TextView or a subclass
    // for the cast to pass.
    target.fb_wp_go = Utils.findRequiredViewAsType(source, R.id.fb_wp_go, "field 'fb_wp_go'", TextView.class);
    // unbind later clears only this reference and does nothing else to the WebView itself.
    target.wv_wp_index = Utils.findRequiredViewAsType(source, R.id.wv_wp_index, "field 'wv_wp_index'", WebView.class);
    target.iv_wp_previous = Utils.findRequiredViewAsType(source, R.id.iv_wp_previous, "field 'iv_wp_previous'", ImageView.class);
    target.iv_wp_next = Utils.findRequiredViewAsType(source, R.id.iv_wp_next, "field 'iv_wp_next'", ImageView.class);
    target.iv_wp_increase = Utils.findRequiredViewAsType(source, R.id.iv_wp_increase, "field 'iv_wp_increase'", ImageView.class);
    target.iv_wp_decrease = Utils.findRequiredViewAsType(source, R.id.iv_wp_decrease, "field 'iv_wp_decrease'", ImageView.class);
    target.iv_wp_preview = Utils.findRequiredViewAsType(source, R.id.iv_wp_preview, "field 'iv_wp_preview'", ImageView.class);
    target.ll_web_dangqiang = Utils.findRequiredViewAsType(source, R.id.ll_web_dangqiang, "field 'll_web_dangqiang'", LinearLayout.class);
    target.ll_daying = Utils.findRequiredViewAsType(source, R.id.ll_daying, "field 'll_daying'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.web_layout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'web_layout'", RelativeLayout.class);
    target.pdf_layout = Utils.findRequiredViewAsType(source, R.id.pdf_layout, "field 'pdf_layout'", RelativeLayout.class);
    target.ll_web_suoyou = Utils.findRequiredViewAsType(source, R.id.ll_web_suoyou, "field 'll_web_suoyou'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled through it.
    WebPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the activity's references to its views, so they are not held
    // after unbinding.
    target.et_wp_input = null;
    target.fb_wp_go = null;
    target.wv_wp_index = null;
    target.iv_wp_previous = null;
    target.iv_wp_next = null;
    target.iv_wp_increase = null;
    target.iv_wp_decrease = null;
    target.iv_wp_preview = null;
    target.ll_web_dangqiang = null;
    target.ll_daying = null;
    target.imageView = null;
    target.web_layout = null;
    target.pdf_layout = null;
    target.ll_web_suoyou = null;
  }
}
