/*
 * Binds pdfActivity's five view fields by id from a root view, through ButterKnife's
 * findRequiredViewAsType, which fails if a view is missing or of the wrong type. unbind nulls the
 * same fields and can run only once per binding.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class pdfActivity_ViewBinding implements Unbinder {
  private pdfActivity target;

  public pdfActivity_ViewBinding(pdfActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public pdfActivity_ViewBinding(pdfActivity target, View source) {
    this.target = target;

    target.ll_web_dangqiang = Utils.findRequiredViewAsType(source, R.id.ll_web_dangqiang, "field 'll_web_dangqiang'", LinearLayout.class);
    target.ll_daying = Utils.findRequiredViewAsType(source, R.id.ll_daying, "field 'll_daying'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.pdf_layout = Utils.findRequiredViewAsType(source, R.id.pdf_layout, "field 'pdf_layout'", RelativeLayout.class);
    target.ll_web_suoyou = Utils.findRequiredViewAsType(source, R.id.ll_web_suoyou, "field 'll_web_suoyou'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    pdfActivity target = this.target;
    // A second unbind throws, because the target reference was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_web_dangqiang = null;
    target.ll_daying = null;
    target.imageView = null;
    target.pdf_layout = null;
    target.ll_web_suoyou = null;
  }
}
