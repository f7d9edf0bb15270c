/*
 * Binds seven views of a NoteSetActivity layout, two switches, two text views, an image view and
 * two layouts, to the activity's fields, and clears them again. The one-argument constructor uses
 * the activity window's decor view as the lookup root and passes it to the two-argument
 * constructor. unbind nulls the same fields and can succeed only once.
 */
package com.tornevio.rabbit.print.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class NoteSetActivity_ViewBinding implements Unbinder {
  private NoteSetActivity target;

  public NoteSetActivity_ViewBinding(NoteSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if the id is absent under source or the view has a different class. The
   * quoted field name appears in the error, so the layout and field types must agree.
   */
  public NoteSetActivity_ViewBinding(NoteSetActivity target, View source) {
    this.target = target;

    target.chk_time_label = Utils.findRequiredViewAsType(source, R.id.chk_time_label, "field 'chk_time_label'", Switch.class);
    target.chk_logo_label = Utils.findRequiredViewAsType(source, R.id.chk_logo_label, "field 'chk_logo_label'", Switch.class);
    target.tv_head_time = Utils.findRequiredViewAsType(source, R.id.tv_head_time, "field 'tv_head_time'", TextView.class);
    target.tv_ns_custom_logo = Utils.findRequiredViewAsType(source, R.id.tv_ns_custom_logo, "field 'tv_ns_custom_logo'", TextView.class);
    target.iv_ns_logo_preview = Utils.findRequiredViewAsType(source, R.id.iv_ns_logo_preview, "field 'iv_ns_logo_preview'", ImageView.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.ll_logo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'll_logo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoteSetActivity target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no hold on the
    // activity.
    this.target = null;

    target.chk_time_label = null;
    target.chk_logo_label = null;
    target.tv_head_time = null;
    target.tv_ns_custom_logo = null;
    target.iv_ns_logo_preview = null;
    target.rl_time = null;
    target.ll_logo = null;
  }
}
