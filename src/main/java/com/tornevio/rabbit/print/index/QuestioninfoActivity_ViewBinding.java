/*
 * Connects the ten view fields of QuestioninfoActivity to their layout ids under a root view,
 * which is the decor view by default. It routes clicks on printshow, question_cb and answer_cb to
 * the activity's onClick. The three clickable views are also held here, so that unbind can detach
 * their listeners after clearing the activity's fields. A second call to unbind throws.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class QuestioninfoActivity_ViewBinding implements Unbinder {
  private QuestioninfoActivity target;

  private View printshowView;

  private View questionCbView;

  private View answerCbView;

  public QuestioninfoActivity_ViewBinding(QuestioninfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestioninfoActivity_ViewBinding(final QuestioninfoActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.layoutprintset = Utils.findRequiredViewAsType(source, R.id.layoutprintset, "field 'layoutprintset'", LinearLayout.class);
    target.printset = Utils.findRequiredViewAsType(source, R.id.printset, "field 'printset'", TextView.class);
    // A plain lookup followed by castView keeps the untyped View, so a listener can be attached to
    // it and the view remembered for unbind.
    view = Utils.findRequiredView(source, R.id.printshow, "field 'printshow' and method 'onClick'");
    target.printshow = Utils.castView(view, R.id.printshow, "field 'printshow'", TextView.class);
    printshowView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which branches on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_cb, "field 'questionCb' and method 'onClick'");
    target.questionCb = Utils.castView(view, R.id.question_cb, "field 'questionCb'", ImageView.class);
    questionCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_cb, "field 'answerCb' and method 'onClick'");
    target.answerCb = Utils.castView(view, R.id.answer_cb, "field 'answerCb'", ImageView.class);
    answerCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textdown = Utils.findRequiredViewAsType(source, R.id.textdown, "field 'textdown'", RelativeLayout.class);
    target.textsize = Utils.findRequiredViewAsType(source, R.id.textsize, "field 'textsize'", TextView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    target.textup = Utils.findRequiredViewAsType(source, R.id.textup, "field 'textup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuestioninfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.webView = null;
    target.layoutprintset = null;
    target.printset = null;
    target.printshow = null;
    target.questionCb = null;
    target.answerCb = null;
    target.textdown = null;
    target.textsize = null;
    target.musicSeekBar = null;
    target.textup = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    printshowView.setOnClickListener(null);
    printshowView = null;
    questionCbView.setOnClickListener(null);
    questionCbView = null;
    answerCbView.setOnClickListener(null);
    answerCbView = null;
  }
}
