/*
 * Binds ProductinfoActivity's single ImageView field, ivPicture, to the view with id iv_picture,
 * found in the window's decor view or in a given source view, and nulls it on unbind.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class ProductinfoActivity_ViewBinding implements Unbinder {
  private ProductinfoActivity target;

  public ProductinfoActivity_ViewBinding(ProductinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductinfoActivity_ViewBinding(ProductinfoActivity target, View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductinfoActivity target = this.target;
    // Throws on a repeated unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
  }
}
