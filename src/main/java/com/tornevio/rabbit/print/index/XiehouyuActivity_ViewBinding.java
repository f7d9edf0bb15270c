/*
 * Binds the views of XiehouyuActivity into its fields and sends clicks on search and more to its
 * onClick through debouncing listeners. unbind nulls the fields and removes both listeners. The
 * two clickable views are also kept in fields of their own, so unbind can still reach their
 * listeners after the activity's fields are cleared.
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

public class XiehouyuActivity_ViewBinding implements Unbinder {
  private XiehouyuActivity target;

  private View view2131231557;

  private View view2131231345;

  @UiThread
  public XiehouyuActivity_ViewBinding(XiehouyuActivity target) {
    // Binds against the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiehouyuActivity_ViewBinding(final XiehouyuActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swp = Utils.findRequiredViewAsType(source, R.id.swp, "field 'swp'", SmartRefreshLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // The view is looked up once and then used both for the cast into the field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131231557 = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    view2131231345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nodata has no listener, so it needs no separate view field.
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiehouyuActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swp = null;
    target.edit = null;
    target.search = null;
    target.more = null;
    target.nodata = null;

    // Listeners are removed through the saved view references, because the activity's fields were
    // nulled above.
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131231345.setOnClickListener(null);
    view2131231345 = null;
  }
}
