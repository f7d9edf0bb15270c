/*
 * Looks up the views PreviewActivity uses by resource id and stores them in the activity's fields,
 * then releases those references when unbind is called. Construction does all lookups at once, so
 * a layout lacking any of these ids, or holding a view of another class under one, makes the
 * constructor throw. unbind clears the stored target first and then each field, and a second call
 * throws.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Uses the decor view of the activity's window as the search root, so the layout has to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.tv_preview_time = Utils.findRequiredViewAsType(source, R.id.tv_preview_time, "field 'tv_preview_time'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_preview_logo = Utils.findRequiredViewAsType(source, R.id.iv_preview_logo, "field 'iv_preview_logo'", ImageView.class);
    target.tv_preview_send = Utils.findRequiredViewAsType(source, R.id.tv_preview_send, "field 'tv_preview_send'", TextView.class);
    // Several fields do not share their id's name: progressBar reads progressBar3, tv_per_jian
    // reads tv_per_jian1, tv_per_number reads tv_per_number1, voltv reads vol and proTv reads
    // pro_tv; renaming a layout id means changing the id here, not the field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar'", ProgressBar.class);
    target.ll_preview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'll_preview'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.cb_zhongyao = Utils.findRequiredViewAsType(source, R.id.cb_zhongyao, "field 'cb_zhongyao'", CheckBox.class);
    target.tv_zhongyao = Utils.findRequiredViewAsType(source, R.id.tv_zhongyao, "field 'tv_zhongyao'", TextView.class);
    target.re_preview_pro = Utils.findRequiredViewAsType(source, R.id.re_preview_pro, "field 're_preview_pro'", RelativeLayout.class);
    target.rl_time_preview = Utils.findRequiredViewAsType(source, R.id.rl_time_preview, "field 'rl_time_preview'", RelativeLayout.class);
    target.ll_logo_preview = Utils.findRequiredViewAsType(source, R.id.ll_logo_preview, "field 'll_logo_preview'", LinearLayout.class);
    target.tv_per_jian = Utils.findRequiredViewAsType(source, R.id.tv_per_jian1, "field 'tv_per_jian'", TextView.class);
    target.tv_per_add = Utils.findRequiredViewAsType(source, R.id.tv_per_add, "field 'tv_per_add'", TextView.class);
    target.tv_per_number = Utils.findRequiredViewAsType(source, R.id.tv_per_number1, "field 'tv_per_number'", TextView.class);
    // The quoted field name only appears in the exception raised when this lookup fails; it has no
    // effect on a successful binding.
    target.printloading = Utils.findRequiredViewAsType(source, R.id.printloading, "field 'printloading'", ProgressBar.class);
    target.cb_piandan = Utils.findRequiredViewAsType(source, R.id.cb_piandan, "field 'cb_piandan'", CheckBox.class);
    target.cb_shizhong = Utils.findRequiredViewAsType(source, R.id.cb_shizhong, "field 'cb_shizhong'", CheckBox.class);
    target.cb_pianshen = Utils.findRequiredViewAsType(source, R.id.cb_pianshen, "field 'cb_pianshen'", CheckBox.class);
    target.voltv = Utils.findRequiredViewAsType(source, R.id.vol, "field 'voltv'", TextView.class);
    target.hotseekbar = Utils.findRequiredViewAsType(source, R.id.hotseekbar, "field 'hotseekbar'", SeekBar.class);
    target.proTv = Utils.findRequiredViewAsType(source, R.id.pro_tv, "field 'proTv'", TextView.class);
    target.cbZidingyi = Utils.findRequiredViewAsType(source, R.id.cb_zidingyi, "field 'cbZidingyi'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind on this object stops at the
    // check above.
    this.target = null;

    // After this the activity's fields hold null, so activity code that runs after unbind and
    // reads them gets null.
    target.tv_preview_time = null;
    target.imageView = null;
    target.iv_preview_logo = null;
    target.tv_preview_send = null;
    target.progressBar = null;
    target.ll_preview = null;
    target.scrollView = null;
    target.cb_zhongyao = null;
    target.tv_zhongyao = null;
    target.re_preview_pro = null;
    target.rl_time_preview = null;
    target.ll_logo_preview = null;
    target.tv_per_jian = null;
    target.tv_per_add = null;
    target.tv_per_number = null;
    target.printloading = null;
    target.cb_piandan = null;
    target.cb_shizhong = null;
    target.cb_pianshen = null;
    target.voltv = null;
    target.hotseekbar = null;
    target.proTv = null;
    target.cbZidingyi = null;
  }
}
