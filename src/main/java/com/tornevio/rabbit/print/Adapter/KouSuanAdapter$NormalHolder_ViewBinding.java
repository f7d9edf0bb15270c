/*
 * Attaches a KouSuanAdapter.NormalHolder to its row. The constructor finds the name and example
 * views by id and fails with IllegalStateException if either is absent or not a TextView. unbind
 * nulls both fields and the target, and throws on a second call.
 */
package com.tornevio.rabbit.print.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class KouSuanAdapter$NormalHolder_ViewBinding implements Unbinder {
  private KouSuanAdapter.NormalHolder target;

  @UiThread
  public KouSuanAdapter$NormalHolder_ViewBinding(KouSuanAdapter.NormalHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.example = Utils.findRequiredViewAsType(source, R.id.example, "field 'example'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KouSuanAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.example = null;
  }
}
