/*
 * Fills TestCmdActivity's view fields and routes clicks on the three preset rows and the confirm
 * image to the activity's single onClick, which tells them apart by view id. Each clickable view
 * is also kept in a private reference so unbind can remove its listener. unbind nulls the
 * activity's fields, detaches those listeners, and throws if called a second time.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class TestCmdActivity_ViewBinding implements Unbinder {
  private TestCmdActivity target;

  /**
   * These references exist only so unbind can detach the click listeners. They point to the same
   * view objects that are stored on the activity's fields.
   */
  private View snViewRef;
  private View versionViewRef;
  private View productViewRef;
  private View quedingViewRef;

  public TestCmdActivity_ViewBinding(TestCmdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestCmdActivity_ViewBinding(final TestCmdActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View and then cast, so one object can be stored on the field, kept as
    // the ref and given a listener.
    view = Utils.findRequiredView(source, R.id.sn, "field 'sn' and method 'onClick'");
    target.sn = Utils.castView(view, R.id.sn, "field 'sn'", RelativeLayout.class);
    snViewRef = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first has been
    // handled, so a rapid double tap normally reaches onClick, and sends the command, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onClick'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", RelativeLayout.class);
    versionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product, "field 'product' and method 'onClick'");
    target.product = Utils.castView(view, R.id.product, "field 'product'", RelativeLayout.class);
    productViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field gets no listener, so it has no ref field and unbind only nulls it.
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.queding, "field 'queding' and method 'onClick'");
    target.queding = Utils.castView(view, R.id.queding, "field 'queding'", ImageView.class);
    quedingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestCmdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sn = null;
    target.version = null;
    target.product = null;
    target.editTv = null;
    target.queding = null;

    // Listeners are removed before the refs are dropped so the views stop holding the anonymous
    // listeners, which capture the activity.
    snViewRef.setOnClickListener(null);
    snViewRef = null;
    versionViewRef.setOnClickListener(null);
    versionViewRef = null;
    productViewRef.setOnClickListener(null);
    productViewRef = null;
    quedingViewRef.setOnClickListener(null);
    quedingViewRef = null;
  }
}
