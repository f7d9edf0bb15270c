/*
 * Binds QTEXTActivity's input field and the layout it renders, by id, from the window's decor view
 * or from a given view, and nulls both on unbind; if either id is missing or holds another class,
 * construction throws.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class QTEXTActivity_ViewBinding implements Unbinder {
  private QTEXTActivity target;

  public QTEXTActivity_ViewBinding(QTEXTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QTEXTActivity_ViewBinding(QTEXTActivity target, View source) {
    this.target = target;

    target.et_qtext_input = Utils.findRequiredViewAsType(source, R.id.et_qtext_input, "field 'et_qtext_input'", EditText.class);
    target.rl_ge_item = Utils.findRequiredViewAsType(source, R.id.rl_ge_item, "field 'rl_ge_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QTEXTActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_qtext_input = null;
    target.rl_ge_item = null;
  }
}
