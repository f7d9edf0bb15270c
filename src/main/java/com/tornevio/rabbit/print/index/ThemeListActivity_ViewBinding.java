/*
 * Looks up three views of ThemeListActivity by id and stores them in its fields: a
 * SmartRefreshLayout, a RecyclerView and an ImageView. The one-argument constructor uses the
 * activity window's decor view as the root to search. The two-argument constructor does the
 * lookups, and each one requires the view to exist with the expected type. unbind nulls the fields
 * again.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornevio.rabbit.print.R;

public class ThemeListActivity_ViewBinding implements Unbinder {
  private ThemeListActivity target;

  public ThemeListActivity_ViewBinding(ThemeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeListActivity_ViewBinding(ThemeListActivity target, View source) {
    this.target = target;

    target.trl_mm = Utils.findRequiredViewAsType(source, R.id.trl_mm, "field 'trl_mm'", SmartRefreshLayout.class);
    target.rv_mm_list = Utils.findRequiredViewAsType(source, R.id.rv_mm_list, "field 'rv_mm_list'", RecyclerView.class);
    target.iv_upload_material = Utils.findRequiredViewAsType(source, R.id.iv_upload_material, "field 'iv_upload_material'", ImageView.class);
  }

  @Override
  public void unbind() {
    ThemeListActivity target = this.target;
    // unbind works only once, because it clears target first; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trl_mm = null;
    target.rv_mm_list = null;
    target.iv_upload_material = null;
  }
}
