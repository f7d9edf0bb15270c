/*
 * Connects LearnChineseActivity's wv_hanyu_index field to the WebView with that id under a source
 * view; the one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType checks that the view exists and has the WebView type. unbind clears
 * both the field and the stored target, and a second call throws IllegalStateException.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class LearnChineseActivity_ViewBinding implements Unbinder {
  private LearnChineseActivity target;

  public LearnChineseActivity_ViewBinding(LearnChineseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearnChineseActivity_ViewBinding(LearnChineseActivity target, View source) {
    this.target = target;

    target.wv_hanyu_index = Utils.findRequiredViewAsType(source, R.id.wv_hanyu_index, "field 'wv_hanyu_index'", WebView.class);
  }

  @Override
  public void unbind() {
    LearnChineseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_hanyu_index = null;
  }
}
