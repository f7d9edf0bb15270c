/*
 * Connects an IndexFragmentSubitem to its views. The constructor looks up seven ids in the given
 * source view and stores each in the matching package-visible field, and unbind sets them back to
 * null. The target reference doubles as a one-time flag: unbind clears it first, so calling unbind
 * a second time throws IllegalStateException.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class IndexFragmentSubitem_ViewBinding implements Unbinder {
  private IndexFragmentSubitem target;

  @UiThread
  public IndexFragmentSubitem_ViewBinding(IndexFragmentSubitem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // quoted field name appears in the message, so the layout must contain all seven views.
    target.rv_index_list = Utils.findRequiredViewAsType(source, R.id.rv_index_list, "field 'rv_index_list'", RecyclerView.class);
    target.rl_new_note = Utils.findRequiredViewAsType(source, R.id.rl_new_note, "field 'rl_new_note'", RelativeLayout.class);
    target.rl_wenzitiqu = Utils.findRequiredViewAsType(source, R.id.rl_wenzitiqu, "field 'rl_wenzitiqu'", RelativeLayout.class);
    target.rl_hanyu = Utils.findRequiredViewAsType(source, R.id.rl_hanyu, "field 'rl_hanyu'", RelativeLayout.class);
    target.rl_search_questions = Utils.findRequiredViewAsType(source, R.id.rl_search_questions, "field 'rl_search_questions'", RelativeLayout.class);
    target.rl_kanji_post = Utils.findRequiredViewAsType(source, R.id.rl_kanji_post, "field 'rl_kanji_post'", RelativeLayout.class);
    target.rl_historical_note = Utils.findRequiredViewAsType(source, R.id.rl_historical_note, "field 'rl_historical_note'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below can still
    // run while any later unbind sees null and fails.
    IndexFragmentSubitem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index_list = null;
    target.rl_new_note = null;
    target.rl_wenzitiqu = null;
    target.rl_hanyu = null;
    target.rl_search_questions = null;
    target.rl_kanji_post = null;
    target.rl_historical_note = null;
  }
}
