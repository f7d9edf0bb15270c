/*
 * Binds the four views of FilelistActivity by id from a root view and sets them to null on unbind.
 * The one-argument constructor uses the window's decor view as the root. findRequiredViewAsType
 * throws, naming the field, if a view is missing or has another type.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class FilelistActivity_ViewBinding implements Unbinder {
  private FilelistActivity target;

  public FilelistActivity_ViewBinding(FilelistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilelistActivity_ViewBinding(FilelistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", ListView.class);
    target.cb_pdf = Utils.findRequiredViewAsType(source, R.id.cb_pdf, "field 'cb_pdf'", CheckBox.class);
    target.cb_txt = Utils.findRequiredViewAsType(source, R.id.cb_txt, "field 'cb_txt'", CheckBox.class);
    target.cb_word = Utils.findRequiredViewAsType(source, R.id.cb_word, "field 'cb_word'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FilelistActivity target = this.target;
    // Clearing target on the first unbind makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.cb_pdf = null;
    target.cb_txt = null;
    target.cb_word = null;
  }
}
