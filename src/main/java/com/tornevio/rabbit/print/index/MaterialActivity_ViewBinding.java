/*
 * Finds MaterialActivity's ViewPager and ModifyTabLayout under a root view and stores them in the
 * activity's fields. unbind nulls those fields and this object's own reference to the activity.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.widget.ModifyTabLayout;

/**
 * Binds MaterialActivity's views by id.
 */
public class MaterialActivity_ViewBinding implements Unbinder {
  private MaterialActivity target;

  public MaterialActivity_ViewBinding(MaterialActivity target) {
    // The root is the window's decor view, so this constructor needs setContentView to have run
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialActivity_ViewBinding(MaterialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.modiftTabLayout = Utils.findRequiredViewAsType(source, R.id.modiftTabLayout, "field 'modiftTabLayout'", ModifyTabLayout.class);
  }

  @Override
  public void unbind() {
    MaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.modiftTabLayout = null;
  }
}
