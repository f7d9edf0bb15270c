/*
 * Assigns NoteTemplateActivity's two RecyclerViews and its refresh layout from the views with
 * matching ids, and nulls them again on unbind. The views are looked up under a root view, which
 * is the window's decor view unless another is given. A missing or mistyped view raises an
 * exception that names the field.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tornevio.rabbit.print.R;

public class NoteTemplateActivity_ViewBinding implements Unbinder {
  private NoteTemplateActivity target;

  public NoteTemplateActivity_ViewBinding(NoteTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteTemplateActivity_ViewBinding(NoteTemplateActivity target, View source) {
    this.target = target;

    target.rv_nt_type = Utils.findRequiredViewAsType(source, R.id.rv_nt_type, "field 'rv_nt_type'", RecyclerView.class);
    target.rv_nt_list = Utils.findRequiredViewAsType(source, R.id.rv_nt_list, "field 'rv_nt_list'", RecyclerView.class);
    target.trl_nt = Utils.findRequiredViewAsType(source, R.id.trl_nt, "field 'trl_nt'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoteTemplateActivity target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_nt_type = null;
    target.rv_nt_list = null;
    target.trl_nt = null;
  }
}
