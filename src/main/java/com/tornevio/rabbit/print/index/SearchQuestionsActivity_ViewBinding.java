/*
 * Looks up the four views of SearchQuestionsActivity by id under a root view and assigns them to
 * the activity's fields, then clears those fields again on unbind.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class SearchQuestionsActivity_ViewBinding implements Unbinder {
  private SearchQuestionsActivity target;

  public SearchQuestionsActivity_ViewBinding(SearchQuestionsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchQuestionsActivity_ViewBinding(SearchQuestionsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.re_pro = Utils.findRequiredViewAsType(source, R.id.re_pro, "field 're_pro'", RelativeLayout.class);
    target.image_bt_search = Utils.findRequiredViewAsType(source, R.id.image_bt_search, "field 'image_bt_search'", ImageButton.class);
    target.question_cb = Utils.findRequiredViewAsType(source, R.id.question_cb, "field 'question_cb'", CheckBox.class);
    target.answer_cb = Utils.findRequiredViewAsType(source, R.id.answer_cb, "field 'answer_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SearchQuestionsActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_pro = null;
    target.image_bt_search = null;
    target.question_cb = null;
    target.answer_cb = null;
  }
}
