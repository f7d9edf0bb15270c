/*
 * Looks up six views of an IndexFragment's layout by id and stores them in the fragment's fields
 * when constructed, and clears them again in unbind. Each lookup throws ButterKnife's
 * IllegalStateException if the id is missing or the view has another type, and the message names
 * the field.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.utils.slidepager.indicator.CirclePageIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.indx_viewpager = Utils.findRequiredViewAsType(source, R.id.indx_viewpager, "field 'indx_viewpager'", ViewPager.class);
    target.maintop = Utils.findRequiredViewAsType(source, R.id.maintop, "field 'maintop'", RelativeLayout.class);
    target.backlogin = Utils.findRequiredViewAsType(source, R.id.backlogin, "field 'backlogin'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", ImageView.class);
    target.iv_main_saoma = Utils.findRequiredViewAsType(source, R.id.iv_main_saoma, "field 'iv_main_saoma'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // unbind may run only once. target is cleared before the fields, so a second call reaches this
    // throw and does not touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indx_viewpager = null;
    target.maintop = null;
    target.backlogin = null;
    target.indicator = null;
    target.battery = null;
    target.iv_main_saoma = null;
  }
}
