/*
 * Connects NoteEditorActivity's three view fields to the views with matching ids, and clears them
 * again on unbind. Each view is looked up under a root view, by default the window's decor view. A
 * view that is missing or of the wrong type raises an exception quoting the field name.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class NoteEditorActivity_ViewBinding implements Unbinder {
  private NoteEditorActivity target;

  public NoteEditorActivity_ViewBinding(NoteEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteEditorActivity_ViewBinding(NoteEditorActivity target, View source) {
    this.target = target;

    target.iv_ne_background = Utils.findRequiredViewAsType(source, R.id.iv_ne_background, "field 'iv_ne_background'", ImageView.class);
    target.rl_note_item = Utils.findRequiredViewAsType(source, R.id.rl_note_item, "field 'rl_note_item'", RelativeLayout.class);
    target.ed_ne_input = Utils.findRequiredViewAsType(source, R.id.ed_ne_input, "field 'ed_ne_input'", EditText.class);
  }

  @Override
  public void unbind() {
    NoteEditorActivity target = this.target;
    // A second unbind call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ne_background = null;
    target.rl_note_item = null;
    target.ed_ne_input = null;
  }
}
