/*
 * Fills TextExtractionActivity's four view fields from its layout by id, and clears them again in
 * unbind. Each lookup throws if its id is missing or the view has another type. No listeners are
 * attached here, so unbind only nulls the fields, and it throws if the binding was already
 * cleared.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class TextExtractionActivity_ViewBinding implements Unbinder {
  private TextExtractionActivity target;

  public TextExtractionActivity_ViewBinding(TextExtractionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextExtractionActivity_ViewBinding(TextExtractionActivity target, View source) {
    this.target = target;

    target.re_pro = Utils.findRequiredViewAsType(source, R.id.re_pro, "field 're_pro'", RelativeLayout.class);
    target.image_bt_tiqu = Utils.findRequiredViewAsType(source, R.id.image_bt_tiqu, "field 'image_bt_tiqu'", ImageButton.class);
    target.rb_zhongwen = Utils.findRequiredViewAsType(source, R.id.rb_zhongwen, "field 'rb_zhongwen'", RadioButton.class);
    target.ra_group = Utils.findRequiredViewAsType(source, R.id.ra_group, "field 'ra_group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TextExtractionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_pro = null;
    target.image_bt_tiqu = null;
    target.rb_zhongwen = null;
    target.ra_group = null;
  }
}
