/*
 * Binds the views of EditBannerActivity's layout into its fields and routes clicks on four image
 * views to its onClick method, using ButterKnife. The constructor looks up every view and attaches
 * a click listener to the four image views. It keeps those four views in its own fields so that
 * unbind can later detach their listeners. unbind clears the activity's fields and may be called
 * only once per binding.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class EditBannerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which marks the binding as
   * cleared.
   */
  private EditBannerActivity target;

  /**
   * Kept only so unbind can remove the click listener attached below; the same view is also stored
   * in target.ivHeng.
   */
  private View hengView;
  private View shuView;
  private View downView;
  private View upView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set when this runs.
   */
  public EditBannerActivity_ViewBinding(EditBannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditBannerActivity_ViewBinding(final EditBannerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // EditText; the quoted text names the field in that error message.
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", EditText.class);
    target.hengxiangview = Utils.findRequiredViewAsType(source, R.id.hengxiangview, "field 'hengxiangview'", HorizontalScrollView.class);
    target.textwidth = Utils.findRequiredViewAsType(source, R.id.textwidth, "field 'textwidth'", RelativeLayout.class);
    target.shuxiangview = Utils.findRequiredViewAsType(source, R.id.shuxiangview, "field 'shuxiangview'", ScrollView.class);
    target.sxtextTv = Utils.findRequiredViewAsType(source, R.id.sxtext_tv, "field 'sxtextTv'", TextView.class);
    target.hxtextTv = Utils.findRequiredViewAsType(source, R.id.hxtext_tv, "field 'hxtextTv'", TextView.class);
    // Looks the view up untyped first, because the same view is needed both as the ImageView field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_heng, "field 'ivHeng' and method 'onClick'");
    target.ivHeng = Utils.castView(view, R.id.iv_heng, "field 'ivHeng'", ImageView.class);
    hengView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four image views call the same target.onClick, which must tell them apart from the
        // id of the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shu, "field 'ivShu' and method 'onClick'");
    target.ivShu = Utils.castView(view, R.id.iv_shu, "field 'ivShu'", ImageView.class);
    shuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onClick'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onClick'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hengxiangviewLayout = Utils.findRequiredViewAsType(source, R.id.hengxiangview_layout, "field 'hengxiangviewLayout'", LinearLayout.class);
    target.shuxiangviewLayout = Utils.findRequiredViewAsType(source, R.id.shuxiangview_layout, "field 'shuxiangviewLayout'", LinearLayout.class);
    // The three check boxes are bound as plain fields; no listener is attached to them here.
    target.cb_a4 = Utils.findRequiredViewAsType(source, R.id.cb_a4, "field 'cb_a4'", CheckBox.class);
    target.cb_a5 = Utils.findRequiredViewAsType(source, R.id.cb_a5, "field 'cb_a5'", CheckBox.class);
    target.cb_zidingyi = Utils.findRequiredViewAsType(source, R.id.cb_zidingyi, "field 'cb_zidingyi'", CheckBox.class);
    target.textdown = Utils.findRequiredViewAsType(source, R.id.textdown, "field 'textdown'", RelativeLayout.class);
    target.textup = Utils.findRequiredViewAsType(source, R.id.textup, "field 'textup'", RelativeLayout.class);
    target.sizeshow = Utils.findRequiredViewAsType(source, R.id.textsize, "field 'sizeshow'", TextView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    EditBannerActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    // Cleared before the fields, so the binding no longer refers to the activity even if a later
    // step fails.
    this.target = null;

    target.editTv = null;
    target.hengxiangview = null;
    target.textwidth = null;
    target.shuxiangview = null;
    target.sxtextTv = null;
    target.hxtextTv = null;
    target.ivHeng = null;
    target.ivShu = null;
    target.ivDown = null;
    target.ivUp = null;
    target.hengxiangviewLayout = null;
    target.shuxiangviewLayout = null;
    target.cb_a4 = null;
    target.cb_a5 = null;
    target.cb_zidingyi = null;
    target.textdown = null;
    target.textup = null;
    target.sizeshow = null;
    target.musicSeekBar = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped;
    // this stops the view from keeping the activity reachable.
    hengView.setOnClickListener(null);
    hengView = null;
    shuView.setOnClickListener(null);
    shuView = null;
    downView.setOnClickListener(null);
    downView = null;
    upView.setOnClickListener(null);
    upView = null;
  }
}
