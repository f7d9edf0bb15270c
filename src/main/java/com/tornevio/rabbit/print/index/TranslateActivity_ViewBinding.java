/*
 * Binds TranslateActivity's seven views by id: the input field, the confirm image, three result
 * TextViews, the ScrollView and the LinearLayout that gets rendered for printing. The one-argument
 * constructor searches from the activity window's decor view, and the two-argument form searches
 * from any given root. Each lookup requires the view to exist with the expected type. unbind sets
 * every bound field back to null and clears its own target reference first, so the binding can be
 * released only once.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class TranslateActivity_ViewBinding implements Unbinder {
  private TranslateActivity target;

  public TranslateActivity_ViewBinding(TranslateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is assigned before the activity uses any of them; a missing id or a wrong type
   * stops the binding at that lookup.
   */
  public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
    this.target = target;

    target.ed_fanyi = Utils.findRequiredViewAsType(source, R.id.ed_fanyi, "field 'ed_fanyi'", EditText.class);
    target.bt_queding = Utils.findRequiredViewAsType(source, R.id.bt_queding, "field 'bt_queding'", ImageView.class);
    target.tv_fainyi_shuru = Utils.findRequiredViewAsType(source, R.id.tv_fainyi_shuru, "field 'tv_fainyi_shuru'", TextView.class);
    target.tv_fanyi_jieguo = Utils.findRequiredViewAsType(source, R.id.tv_fanyi_jieguo, "field 'tv_fanyi_jieguo'", TextView.class);
    target.tv_fanyi_changyong = Utils.findRequiredViewAsType(source, R.id.tv_fanyi_changyong, "field 'tv_fanyi_changyong'", TextView.class);
    target.sc_fanyi = Utils.findRequiredViewAsType(source, R.id.sc_fanyi, "field 'sc_fanyi'", ScrollView.class);
    target.showview = Utils.findRequiredViewAsType(source, R.id.showview, "field 'showview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TranslateActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_fanyi = null;
    target.bt_queding = null;
    target.tv_fainyi_shuru = null;
    target.tv_fanyi_jieguo = null;
    target.tv_fanyi_changyong = null;
    target.sc_fanyi = null;
    target.showview = null;
  }
}
