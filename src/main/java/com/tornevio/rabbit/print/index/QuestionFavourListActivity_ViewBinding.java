/*
 * Connects the four views that QuestionFavourListActivity reads to their layout ids, and later
 * clears them. The constructor looks up each id under a root view and assigns it to the activity's
 * field, failing if the id is missing or the view has another type. unbind nulls those fields and
 * may run only once.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornevio.rabbit.print.R;

public class QuestionFavourListActivity_ViewBinding implements Unbinder {
  private QuestionFavourListActivity target;

  public QuestionFavourListActivity_ViewBinding(QuestionFavourListActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionFavourListActivity_ViewBinding(QuestionFavourListActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.swp = Utils.findRequiredViewAsType(source, R.id.swp, "field 'swp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuestionFavourListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.container = null;
    target.nodata = null;
    target.layout = null;
    target.swp = null;
  }
}
