/*
 * Fills the two RecyclerView fields of NearbyPrinterActivity from a view tree and sets them back
 * to null on unbind. The one-argument constructor uses the activity's decor view as the tree.
 * findRequiredViewAsType fails if either id is missing or of another type.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class NearbyPrinterActivity_ViewBinding implements Unbinder {
  private NearbyPrinterActivity target;

  public NearbyPrinterActivity_ViewBinding(NearbyPrinterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NearbyPrinterActivity_ViewBinding(NearbyPrinterActivity target, View source) {
    this.target = target;

    target.rv_np_pairList = Utils.findRequiredViewAsType(source, R.id.rv_np_pairList, "field 'rv_np_pairList'", RecyclerView.class);
    target.rv_np_newList = Utils.findRequiredViewAsType(source, R.id.rv_np_newList, "field 'rv_np_newList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbyPrinterActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_np_pairList = null;
    target.rv_np_newList = null;
  }
}
