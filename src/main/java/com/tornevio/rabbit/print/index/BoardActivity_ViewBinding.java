/*
 * Looks up BoardActivity's tab strip and view pager by id in a source view, stores them in the
 * activity's fields and clears them again on unbind, which works only once.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.widget.ModifyTabLayout;

/**
 * Binds BoardActivity's views by id.
 */
public class BoardActivity_ViewBinding implements Unbinder {
  private BoardActivity target;

  public BoardActivity_ViewBinding(BoardActivity target) {
    // Searches the whole decor view, so both ids must exist in the activity's content once it has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public BoardActivity_ViewBinding(BoardActivity target, View source) {
    this.target = target;

    target.modiftTabLayout = Utils.findRequiredViewAsType(source, R.id.modiftTabLayout, "field 'modiftTabLayout'", ModifyTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modiftTabLayout = null;
    target.vp = null;
  }
}
