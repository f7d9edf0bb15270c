/*
 * ButterKnife binding for the synonym row holder. The constructor finds the two row views and
 * stores them in the holder's fields. unbind clears those fields and the target reference.
 */
package com.tornevio.rabbit.print.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class JinyiciAdapter$NormalHolder_ViewBinding implements Unbinder {
  private JinyiciAdapter.NormalHolder target;

  public JinyiciAdapter$NormalHolder_ViewBinding(JinyiciAdapter.NormalHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // type.
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
  }

  @Override
  public void unbind() {
    JinyiciAdapter.NormalHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first = null;
    target.line = null;
  }
}
