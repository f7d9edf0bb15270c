/*
 * Connects BoardOtherEditActivity's annotated fields and its button click to views found under a
 * root view, and undoes this on unbind. The one-argument constructor uses the activity window's
 * decor view as the root. The two-argument constructor looks up each id and fails with the given
 * description if a view is missing or has the wrong type. unbind may run only once: it clears the
 * fields and the click listener, and a second call throws IllegalStateException.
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

public class BoardOtherEditActivity_ViewBinding implements Unbinder {
  private BoardOtherEditActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View view2131230839;

  public BoardOtherEditActivity_ViewBinding(BoardOtherEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoardOtherEditActivity_ViewBinding(final BoardOtherEditActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131230839 = view;
    // The debouncing listener drops taps that arrive in quick succession before it forwards a tap
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.editlayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editlayout'", LinearLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardOtherEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.scrollView = null;
    target.button = null;
    target.editlayout = null;
    target.edit = null;
    target.text_num = null;

    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
