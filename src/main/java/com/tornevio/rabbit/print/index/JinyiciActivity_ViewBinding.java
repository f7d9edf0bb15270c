/*
 * Binds the views of JinyiciActivity's layout to its fields by id, and routes clicks on the search
 * view to its onClick. unbind reverses both steps and may run only once.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornevio.rabbit.print.R;

public class JinyiciActivity_ViewBinding implements Unbinder {
  private JinyiciActivity target;

  private View view7f080345;

  @UiThread
  public JinyiciActivity_ViewBinding(JinyiciActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JinyiciActivity_ViewBinding(final JinyiciActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swp = Utils.findRequiredViewAsType(source, R.id.swp, "field 'swp'", SmartRefreshLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view7f080345 = view;
    // The debouncing listener drops clicks that arrive too quickly after one another, so a fast
    // double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JinyiciActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swp = null;
    target.edit = null;
    target.search = null;
    target.nodata = null;

    // The saved view reference lets the click listener be detached after the fields are nulled.
    view7f080345.setOnClickListener(null);
    view7f080345 = null;
  }
}
