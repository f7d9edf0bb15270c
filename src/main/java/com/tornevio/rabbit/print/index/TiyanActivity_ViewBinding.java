/*
 * Binds TiyanActivity's RecyclerView and counter TextView by id. Lookups start from the given
 * root, or from the window decor view in the one-argument constructor, and each view must exist
 * with the expected type. unbind nulls both fields and can run only once per binding.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class TiyanActivity_ViewBinding implements Unbinder {
  private TiyanActivity target;

  public TiyanActivity_ViewBinding(TiyanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiyanActivity_ViewBinding(TiyanActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.wanchengtv = Utils.findRequiredViewAsType(source, R.id.wanchengtv, "field 'wanchengtv'", TextView.class);
  }

  @Override
  public void unbind() {
    TiyanActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.wanchengtv = null;
  }
}
