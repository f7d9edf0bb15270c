/*
 * Binds the container, scroll view, button, edit field and counter of BoardEditActivity's layout.
 * Button taps go through a debouncing listener to the activity's no-argument onClick. unbind nulls
 * the fields, detaches the listener through the saved view7f080077 reference, and refuses a second
 * call.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class BoardEditActivity_ViewBinding implements Unbinder {
  private BoardEditActivity target;

  private View view7f080077;

  public BoardEditActivity_ViewBinding(BoardEditActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BoardEditActivity_ViewBinding(final BoardEditActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id, or a view of another class, fails here with the
    // quoted field name in the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.scrollView = null;
    target.button = null;
    target.edit = null;
    target.text_num = null;

    // The saved reference is needed because target.button was nulled just above.
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
  }
}
