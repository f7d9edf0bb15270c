/*
 * Assigns PenBannerActivity's paper layout, scroll view and text view from the views with matching
 * ids, and nulls them on unbind. The views are looked up under a root view, the window's decor
 * view by default. A missing view, or one of the wrong type, raises an exception naming the field.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class PenBannerActivity_ViewBinding implements Unbinder {
  private PenBannerActivity target;

  public PenBannerActivity_ViewBinding(PenBannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PenBannerActivity_ViewBinding(PenBannerActivity target, View source) {
    this.target = target;

    target.shuxiangviewLayout = Utils.findRequiredViewAsType(source, R.id.shuxiangview_layout, "field 'shuxiangviewLayout'", LinearLayout.class);
    target.shuxiangview = Utils.findRequiredViewAsType(source, R.id.shuxiangview, "field 'shuxiangview'", ScrollView.class);
    target.sxtextTv = Utils.findRequiredViewAsType(source, R.id.sxtext_tv, "field 'sxtextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PenBannerActivity target = this.target;
    // Unbinding again after the target was cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuxiangviewLayout = null;
    target.shuxiangview = null;
    target.sxtextTv = null;
  }
}
