/*
 * Binds the views of BannerActivity's layout into its fields and sends taps on four image views to
 * one onClick(View) method; unbind undoes all of it. The layout must already be in place when the
 * constructor runs, because every lookup is required and fails if a view is missing or has another
 * class. The four private view fields keep each clickable view, so unbind can still detach its
 * listener after the target's own fields have been nulled.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class BannerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as released.
   */
  private BannerActivity target;

  private View view7f0801de;

  private View view7f0801f7;

  private View view7f0801d7;

  private View view7f0801fe;

  public BannerActivity_ViewBinding(BannerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BannerActivity_ViewBinding(final BannerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message raised when the id is absent or the view
    // has the wrong class.
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", EditText.class);
    target.hengxiangview = Utils.findRequiredViewAsType(source, R.id.hengxiangview, "field 'hengxiangview'", HorizontalScrollView.class);
    target.shuxiangview = Utils.findRequiredViewAsType(source, R.id.shuxiangview, "field 'shuxiangview'", ScrollView.class);
    target.sxtextTv = Utils.findRequiredViewAsType(source, R.id.sxtext_tv, "field 'sxtextTv'", TextView.class);
    target.hxtextTv = Utils.findRequiredViewAsType(source, R.id.hxtext_tv, "field 'hxtextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_heng, "field 'ivHeng' and method 'onClick'");
    target.ivHeng = Utils.castView(view, R.id.iv_heng, "field 'ivHeng'", ImageView.class);
    view7f0801de = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession. All four image
    // views share target.onClick, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shu, "field 'ivShu' and method 'onClick'");
    target.ivShu = Utils.castView(view, R.id.iv_shu, "field 'ivShu'", ImageView.class);
    view7f0801f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onClick'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view7f0801d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onClick'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    view7f0801fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hengxiangviewLayout = Utils.findRequiredViewAsType(source, R.id.hengxiangview_layout, "field 'hengxiangviewLayout'", LinearLayout.class);
    target.shuxiangviewLayout = Utils.findRequiredViewAsType(source, R.id.shuxiangview_layout, "field 'shuxiangviewLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BannerActivity target = this.target;
    // A second unbind fails loudly instead of touching an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTv = null;
    target.hengxiangview = null;
    target.shuxiangview = null;
    target.sxtextTv = null;
    target.hxtextTv = null;
    target.ivHeng = null;
    target.ivShu = null;
    target.ivDown = null;
    target.ivUp = null;
    target.hengxiangviewLayout = null;
    target.shuxiangviewLayout = null;

    // Listeners are cleared through the saved views because target.ivHeng and the others were
    // already nulled above.
    view7f0801de.setOnClickListener(null);
    view7f0801de = null;
    view7f0801f7.setOnClickListener(null);
    view7f0801f7 = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f0801fe.setOnClickListener(null);
    view7f0801fe = null;
  }
}
