/*
 * Binds the views of a SectionlistActivity layout to the activity's fields and sends clicks on
 * four of them to the activity's onClick method. The constructor looks up each id under a root
 * view, casts it and stores it on the activity. It also keeps the four clickable views in its own
 * fields so that unbind can detach their listeners later. unbind must follow construction and may
 * run only once; it clears every bound field and every listener set here.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class SectionlistActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private SectionlistActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in
   * target.currentbook.
   */
  private View currentbookClickable;
  private View versionClickable;
  private View sectionClickable;
  private View knowledgeClickable;

  @UiThread
  public SectionlistActivity_ViewBinding(SectionlistActivity target) {
    // Uses the window's decor view as the root, so ids resolve anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SectionlistActivity_ViewBinding(final SectionlistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its quoted description if the id is missing or has another
    // type, so a layout without one of these ids fails here rather than later.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.currentbook, "field 'currentbook' and method 'onClick'");
    target.currentbook = Utils.castView(view, R.id.currentbook, "field 'currentbook'", TextView.class);
    currentbookClickable = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them. All four
    // clickable views share the activity's single onClick, which must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onClick'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", TextView.class);
    versionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edition = Utils.findRequiredViewAsType(source, R.id.edition, "field 'edition'", LinearLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.section, "field 'section' and method 'onClick'");
    target.section = Utils.castView(view, R.id.section, "field 'section'", CheckBox.class);
    sectionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.knowledge, "field 'knowledge' and method 'onClick'");
    target.knowledge = Utils.castView(view, R.id.knowledge, "field 'knowledge'", CheckBox.class);
    knowledgeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionlistActivity target = this.target;
    // A second unbind reaches this throw, because the first one nulls the target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.layout = null;
    target.currentbook = null;
    target.version = null;
    target.edition = null;
    target.nodata = null;
    target.section = null;
    target.knowledge = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    currentbookClickable.setOnClickListener(null);
    currentbookClickable = null;
    versionClickable.setOnClickListener(null);
    versionClickable = null;
    sectionClickable.setOnClickListener(null);
    sectionClickable = null;
    knowledgeClickable.setOnClickListener(null);
    knowledgeClickable = null;
  }
}
