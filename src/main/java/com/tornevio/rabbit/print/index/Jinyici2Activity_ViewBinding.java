/*
 * Connects Jinyici2Activity's annotated fields to the views of its layout and routes clicks to its
 * onClick. The constructor looks up each view by id in source, casts it to the field's type and
 * stores it on target. The five clickable views also get a DebouncingOnClickListener that forwards
 * to target.onClick, and each is kept in a field of its own. unbind reverses this by clearing
 * target's fields, removing those listeners and dropping the references; a second call throws
 * IllegalStateException because target is already null.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class Jinyici2Activity_ViewBinding implements Unbinder {
  private Jinyici2Activity target;

  /**
   * Each of these five fields holds one clickable view so unbind can still remove its listener
   * after target's fields are cleared.
   */
  private View view7f0803c3;

  private View view7f0803c7;

  private View view7f0803c9;

  private View view7f080358;

  private View view7f0802ba;

  public Jinyici2Activity_ViewBinding(Jinyici2Activity target) {
    // Without an explicit source the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Jinyici2Activity_ViewBinding(final Jinyici2Activity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is absent or the view has
    // another type, instead of leaving the field null.
    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
    target.jinyici = Utils.findRequiredViewAsType(source, R.id.jinyici, "field 'jinyici'", TextView.class);
    target.fanyici = Utils.findRequiredViewAsType(source, R.id.fanyici, "field 'fanyici'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    // A clickable view is fetched once, then cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.textdown, "field 'textdown' and method 'onClick'");
    target.textdown = Utils.castView(view, R.id.textdown, "field 'textdown'", RelativeLayout.class);
    view7f0803c3 = view;
    // The debouncing listener collapses rapid repeated clicks into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textsize is wired to onClick too, where it matches no case and has no effect.
    view = Utils.findRequiredView(source, R.id.textsize, "field 'textsize' and method 'onClick'");
    target.textsize = Utils.castView(view, R.id.textsize, "field 'textsize'", TextView.class);
    view7f0803c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.textup, "field 'textup' and method 'onClick'");
    target.textup = Utils.castView(view, R.id.textup, "field 'textup'", RelativeLayout.class);
    view7f0803c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    view7f080358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview, "field 'preview' and method 'onClick'");
    target.preview = Utils.castView(view, R.id.preview, "field 'preview'", TextView.class);
    view7f0802ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settinglayout = Utils.findRequiredViewAsType(source, R.id.settinglayout, "field 'settinglayout'", LinearLayout.class);
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", TextView.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", TextView.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Jinyici2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word = null;
    target.jinyici = null;
    target.fanyici = null;
    target.about = null;
    target.textdown = null;
    target.textsize = null;
    target.musicSeekBar = null;
    target.textup = null;
    target.setting = null;
    target.preview = null;
    target.settinglayout = null;
    target.info1 = null;
    target.info2 = null;
    target.print = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view7f0803c3.setOnClickListener(null);
    view7f0803c3 = null;
    view7f0803c7.setOnClickListener(null);
    view7f0803c7 = null;
    view7f0803c9.setOnClickListener(null);
    view7f0803c9 = null;
    view7f080358.setOnClickListener(null);
    view7f080358 = null;
    view7f0802ba.setOnClickListener(null);
    view7f0802ba = null;
  }
}
