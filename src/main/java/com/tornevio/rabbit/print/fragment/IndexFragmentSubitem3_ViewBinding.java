/*
 * Binds the single field rl_new_yinhan of an IndexFragmentSubitem3 from a layout view and releases
 * it again. The constructor fails if R.id.rl_new_yinhan is missing or of another type. unbind
 * nulls both the field and the target, so a second unbind throws IllegalStateException.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class IndexFragmentSubitem3_ViewBinding implements Unbinder {
  private IndexFragmentSubitem3 target;

  @UiThread
  public IndexFragmentSubitem3_ViewBinding(IndexFragmentSubitem3 target, View source) {
    this.target = target;

    target.rl_new_yinhan = Utils.findRequiredViewAsType(source, R.id.rl_new_yinhan, "field 'rl_new_yinhan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragmentSubitem3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_new_yinhan = null;
  }
}
