/*
 * Binds PictureActivity's view fields to views found by resource id in a source view, and clears
 * them again on unbind. The one-argument constructor passes the activity window's decor view as
 * that source, and the two-argument constructor does every lookup; a missing id or a view of
 * another class makes it throw. The binding holds the target until unbind, which nulls each field
 * it set and refuses a second call.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyRecyclerView;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  public PictureActivity_ViewBinding(PictureActivity target) {
    // The decor view is the search root, so the activity's layout must already be set when this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(PictureActivity target, View source) {
    this.target = target;

    target.printloading = Utils.findRequiredViewAsType(source, R.id.printloading, "field 'printloading'", ProgressBar.class);
    target.tv_picture_tuya = Utils.findRequiredViewAsType(source, R.id.tv_picture_tuya, "field 'tv_picture_tuya'", TextView.class);
    target.tailoring = Utils.findRequiredViewAsType(source, R.id.tv_picture_tailoring, "field 'tailoring'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_picture_heibai = Utils.findRequiredViewAsType(source, R.id.tv_picture_heibai, "field 'tv_picture_heibai'", TextView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.pic_tv_tx = Utils.findRequiredViewAsType(source, R.id.pic_tv_tx, "field 'pic_tv_tx'", TextView.class);
    target.tv_picture_xuan = Utils.findRequiredViewAsType(source, R.id.tv_picture_xuan, "field 'tv_picture_xuan'", TextView.class);
    target.iv_picture_show = Utils.findRequiredViewAsType(source, R.id.iv_picture_show, "field 'iv_picture_show'", ImageView.class);
    // Here the field names and ids differ: the two seek bars are musicSeekBar1 and musicSeekBar2
    // in the layout, so renaming either id in XML has to be matched here.
    target.SaturationseekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar1, "field 'SaturationseekBar'", SeekBar.class);
    target.BrightnessseekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar2, "field 'BrightnessseekBar'", SeekBar.class);
    target.rv_xiaoguo = Utils.findRequiredViewAsType(source, R.id.rv_xiaoguo, "field 'rv_xiaoguo'", MyRecyclerView.class);
    target.re_pro = Utils.findRequiredViewAsType(source, R.id.re_pro, "field 're_pro'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    // A repeated unbind throws instead of passing quietly, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.printloading = null;
    target.tv_picture_tuya = null;
    target.tailoring = null;
    target.tv_number = null;
    target.tv_picture_heibai = null;
    target.ll_pic = null;
    target.pic_tv_tx = null;
    target.tv_picture_xuan = null;
    target.iv_picture_show = null;
    target.SaturationseekBar = null;
    target.BrightnessseekBar = null;
    target.rv_xiaoguo = null;
    target.re_pro = null;
  }
}
