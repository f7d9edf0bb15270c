/*
 * Binds the seven views of KanjiPostActivity's layout to its fields by id. No click listeners are
 * wired here, and unbind clears the fields and may run only once.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class KanjiPostActivity_ViewBinding implements Unbinder {
  private KanjiPostActivity target;

  @UiThread
  public KanjiPostActivity_ViewBinding(KanjiPostActivity target) {
    // The decor view is the lookup root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KanjiPostActivity_ViewBinding(KanjiPostActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears in the message.
    target.ed_kanji_post = Utils.findRequiredViewAsType(source, R.id.ed_kanji_post, "field 'ed_kanji_post'", EditText.class);
    target.bt_queding = Utils.findRequiredViewAsType(source, R.id.bt_queding, "field 'bt_queding'", ImageView.class);
    target.rv_hanzi = Utils.findRequiredViewAsType(source, R.id.rv_hanzi, "field 'rv_hanzi'", RecyclerView.class);
    target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
    target.tv_kanji_shuru = Utils.findRequiredViewAsType(source, R.id.tv_kanji_shuru, "field 'tv_kanji_shuru'", TextView.class);
    target.ll_kanji_pist = Utils.findRequiredViewAsType(source, R.id.ll_kanji_pist, "field 'll_kanji_pist'", LinearLayout.class);
    target.sc_post = Utils.findRequiredViewAsType(source, R.id.sc_post, "field 'sc_post'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KanjiPostActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_kanji_post = null;
    target.bt_queding = null;
    target.rv_hanzi = null;
    target.rv_image = null;
    target.tv_kanji_shuru = null;
    target.ll_kanji_pist = null;
    target.sc_post = null;
  }
}
