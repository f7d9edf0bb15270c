/*
 * Wires the ten view fields of a SettingFragment to their views in a given layout by id. Each view
 * must exist and match the declared type. unbind nulls every one of those fields and can run only
 * once per binding.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // the wrong class, so the layout must contain all ten ids.
    target.tv_set_note = Utils.findRequiredViewAsType(source, R.id.tv_set_note, "field 'tv_set_note'", RelativeLayout.class);
    target.tv_set_feedback = Utils.findRequiredViewAsType(source, R.id.tv_set_feedback, "field 'tv_set_feedback'", RelativeLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.tv_set_nickname, "field 'nickname'", TextView.class);
    target.civ_set_head = Utils.findRequiredViewAsType(source, R.id.civ_set_head, "field 'civ_set_head'", ImageView.class);
    target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", RelativeLayout.class);
    target.tv_mine_jiqiren = Utils.findRequiredViewAsType(source, R.id.tv_mine_jiqiren, "field 'tv_mine_jiqiren'", RelativeLayout.class);
    target.set_pager = Utils.findRequiredViewAsType(source, R.id.set_pager, "field 'set_pager'", RelativeLayout.class);
    target.chaozuojiaocheng = Utils.findRequiredViewAsType(source, R.id.chaozuojiaocheng, "field 'chaozuojiaocheng'", RelativeLayout.class);
    target.chanpinshuoming = Utils.findRequiredViewAsType(source, R.id.chanpinshuoming, "field 'chanpinshuoming'", RelativeLayout.class);
    target.changjianwenti = Utils.findRequiredViewAsType(source, R.id.changjianwenti, "field 'changjianwenti'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // target doubles as a once-only flag: nulling it below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the fragment's references to the views of the released
    // layout.
    target.tv_set_note = null;
    target.tv_set_feedback = null;
    target.nickname = null;
    target.civ_set_head = null;
    target.tv_about = null;
    target.tv_mine_jiqiren = null;
    target.set_pager = null;
    target.chaozuojiaocheng = null;
    target.chanpinshuoming = null;
    target.changjianwenti = null;
  }
}
