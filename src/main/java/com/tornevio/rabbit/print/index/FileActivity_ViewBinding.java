/*
 * Binds the eight views of FileActivity's layout into its fields with ButterKnife, and clears them
 * again on unbind. Each lookup throws if the id is missing or the view has the wrong type, and no
 * listeners are attached here because FileActivity sets its own listeners in initUI.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class FileActivity_ViewBinding implements Unbinder {
  private FileActivity target;

  public FileActivity_ViewBinding(FileActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FileActivity_ViewBinding(FileActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ll_web_dangqiang = Utils.findRequiredViewAsType(source, R.id.ll_web_dangqiang, "field 'll_web_dangqiang'", LinearLayout.class);
    target.ll_web_suoyou = Utils.findRequiredViewAsType(source, R.id.ll_web_suoyou, "field 'll_web_suoyou'", LinearLayout.class);
    target.textsizelayout = Utils.findRequiredViewAsType(source, R.id.textsizelayout, "field 'textsizelayout'", LinearLayout.class);
    target.printset = Utils.findRequiredViewAsType(source, R.id.printset, "field 'printset'", ImageView.class);
    target.sizedown = Utils.findRequiredViewAsType(source, R.id.sizedown, "field 'sizedown'", ImageView.class);
    target.sizeup = Utils.findRequiredViewAsType(source, R.id.sizeup, "field 'sizeup'", ImageView.class);
    target.ll_daying = Utils.findRequiredViewAsType(source, R.id.ll_daying, "field 'll_daying'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FileActivity target = this.target;
    // A second unbind throws; the binding is usable for exactly one bind and unbind cycle.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    // Fields are only nulled; no listeners need removing because this binding attached none.
    target.webView = null;
    target.ll_web_dangqiang = null;
    target.ll_web_suoyou = null;
    target.textsizelayout = null;
    target.printset = null;
    target.sizedown = null;
    target.sizeup = null;
    target.ll_daying = null;
  }
}
