/*
 * Fills ServieceActivity's webView field with the view found under a root view, which is the
 * window's decor view by default. The lookup throws when the view is missing or is not a WebView.
 * unbind nulls the field and the target, so a second call throws.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

/**
 * Binds ServieceActivity's views by id.
 */
public class ServieceActivity_ViewBinding implements Unbinder {
  private ServieceActivity target;

  public ServieceActivity_ViewBinding(ServieceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServieceActivity_ViewBinding(ServieceActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ServieceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
