/*
 * Connects a HaiwaiIndexFragment to its inflated view tree. The constructor looks up each required
 * view by id and stores the typed ones in the fragment's fields. It gives every tappable view a
 * click listener that passes the tapped view to the fragment's onClick(View). References to the
 * clickable views are also kept here so unbind can take the listeners off again. unbind clears
 * both the fragment's fields and these references, and it may run only once.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qfxl.view.banner.Banner;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.widget.MyimageView;

/**
 * Binds HaiwaiIndexFragment's views by id and sends their clicks to onClick.
 */
public class HaiwaiIndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; set by the constructor and nulled by unbind, which uses null to
   * detect a second unbind.
   */
  private HaiwaiIndexFragment target;

  /**
   * Clickable views are kept apart from the fragment's fields so unbind can still remove their
   * listeners after it has nulled those fields. webbenlayout and mobanlayout have only these
   * references and no fragment field.
   */
  private View newcuotiView;

  private View newsoutiView;

  private View picprintView;

  private View newwenziView;

  private View noteprintView;

  private View taglayoutView;

  private View tiaofulayoutView;

  private View sumiaolayoutView;

  private View sucailayoutView;

  private View tiyanlayoutView;

  private View OCRlayoutView;

  private View wangyelayoutView;

  private View fanyilayoutView;

  private View wendanglayoutView;

  private View yuyinlayoutView;

  private View lishilayoutView;

  private View webbenlayoutView;

  private View zitielayoutView;

  private View mobanlayoutView;

  /**
   * source is the root the ids are looked up under. A missing required view, or one of the wrong
   * class, makes the Utils lookups throw at once with the quoted field or method name in the
   * message, instead of leaving a null field.
   */
  public HaiwaiIndexFragment_ViewBinding(final HaiwaiIndexFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: the view is found first, then cast into the fragment
    // field, remembered here and given its listener.
    View view;
    // Views that are only shown or scrolled, not tapped, are looked up and cast in one step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.pagetwo = Utils.findRequiredViewAsType(source, R.id.pagetwo, "field 'pagetwo'", LinearLayout.class);
    target.pageone = Utils.findRequiredViewAsType(source, R.id.pageone, "field 'pageone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.newcuoti, "field 'newcuoti' and method 'onClick'");
    // castView checks that the found view is a MyimageView before the assignment; the same view
    // object then receives the listener.
    target.newcuoti = Utils.castView(view, R.id.newcuoti, "field 'newcuoti'", MyimageView.class);
    newcuotiView = view;
    // Butterknife's DebouncingOnClickListener keeps one shared enabled flag. After a click is
    // accepted, further clicks on any bound view are dropped until the main thread runs its
    // re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes on the tapped view itself, so onClick has to tell the tiles apart
        // by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newsouti, "field 'newsouti' and method 'onClick'");
    target.newsouti = Utils.castView(view, R.id.newsouti, "field 'newsouti'", MyimageView.class);
    newsoutiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picprint, "field 'picprint' and method 'onClick'");
    target.picprint = Utils.castView(view, R.id.picprint, "field 'picprint'", MyimageView.class);
    picprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newwenzi, "field 'newwenzi' and method 'onClick'");
    target.newwenzi = Utils.castView(view, R.id.newwenzi, "field 'newwenzi'", MyimageView.class);
    newwenziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noteprint, "field 'noteprint' and method 'onClick'");
    target.noteprint = Utils.castView(view, R.id.noteprint, "field 'noteprint'", MyimageView.class);
    noteprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taglayout, "field 'taglayout' and method 'onClick'");
    target.taglayout = Utils.castView(view, R.id.taglayout, "field 'taglayout'", MyimageView.class);
    taglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaofulayout, "field 'tiaofulayout' and method 'onClick'");
    // tiaofulayout is bound as a RelativeLayout, while the tiles above are MyimageView; the class
    // given to castView must match the view in the layout, or binding throws.
    target.tiaofulayout = Utils.castView(view, R.id.tiaofulayout, "field 'tiaofulayout'", RelativeLayout.class);
    tiaofulayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumiaolayout, "field 'sumiaolayout' and method 'onClick'");
    target.sumiaolayout = Utils.castView(view, R.id.sumiaolayout, "field 'sumiaolayout'", RelativeLayout.class);
    sumiaolayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sucailayout, "field 'sucailayout' and method 'onClick'");
    target.sucailayout = Utils.castView(view, R.id.sucailayout, "field 'sucailayout'", RelativeLayout.class);
    sucailayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiyanlayout, "field 'tiyanlayout' and method 'onClick'");
    target.tiyanlayout = Utils.castView(view, R.id.tiyanlayout, "field 'tiyanlayout'", LinearLayout.class);
    tiyanlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.OCRlayout, "field 'OCRlayout' and method 'onClick'");
    target.OCRlayout = Utils.castView(view, R.id.OCRlayout, "field 'OCRlayout'", RelativeLayout.class);
    OCRlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // battery is an ImageView the fragment only shows, so it gets no listener and no entry in
    // unbind's listener removal.
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wangyelayout, "field 'wangyelayout' and method 'onClick'");
    target.wangyelayout = Utils.castView(view, R.id.wangyelayout, "field 'wangyelayout'", RelativeLayout.class);
    wangyelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanyilayout, "field 'fanyilayout' and method 'onClick'");
    target.fanyilayout = Utils.castView(view, R.id.fanyilayout, "field 'fanyilayout'", LinearLayout.class);
    fanyilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wendanglayout, "field 'wendanglayout' and method 'onClick'");
    target.wendanglayout = Utils.castView(view, R.id.wendanglayout, "field 'wendanglayout'", LinearLayout.class);
    wendanglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyinlayout, "field 'yuyinlayout' and method 'onClick'");
    target.yuyinlayout = Utils.castView(view, R.id.yuyinlayout, "field 'yuyinlayout'", RelativeLayout.class);
    yuyinlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lishilayout, "field 'lishilayout' and method 'onClick'");
    target.lishilayout = Utils.castView(view, R.id.lishilayout, "field 'lishilayout'", LinearLayout.class);
    lishilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitielayout, "field 'zitielayout' and method 'onClick'");
    target.zitielayout = Utils.castView(view, R.id.zitielayout, "field 'zitielayout'", LinearLayout.class);
    zitielayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_main_saoma and Banner3 are bound without listeners; Banner3 is found under the id banner,
    // so the field name and the id differ.
    target.iv_main_saoma = Utils.findRequiredViewAsType(source, R.id.iv_main_saoma, "field 'iv_main_saoma'", LinearLayout.class);
    target.Banner3 = Utils.findRequiredViewAsType(source, R.id.banner, "field 'Banner3'", Banner.class);
    // webbenlayout and mobanlayout only need their click, so the fragment gets no field for them
    // and the message names only the method.
    view = Utils.findRequiredView(source, R.id.webbenlayout, "method 'onClick'");
    webbenlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobanlayout, "method 'onClick'");
    mobanlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: first clears the fragment's view fields, then removes each stored
   * click listener and drops the stored view.
   */
  @Override
  public void unbind() {
    HaiwaiIndexFragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest, so a repeated call is caught by the check above even if a
    // later line throws.
    this.target = null;

    // After this the fragment no longer holds the old views, and later access to these fields
    // finds null.
    target.toolbar = null;
    target.scroll = null;
    target.pagetwo = null;
    target.pageone = null;
    target.newcuoti = null;
    target.newsouti = null;
    target.picprint = null;
    target.newwenzi = null;
    target.noteprint = null;
    target.taglayout = null;
    target.tiaofulayout = null;
    target.sumiaolayout = null;
    target.sucailayout = null;
    target.tiyanlayout = null;
    target.OCRlayout = null;
    target.battery = null;
    target.wangyelayout = null;
    target.fanyilayout = null;
    target.wendanglayout = null;
    target.yuyinlayout = null;
    target.lishilayout = null;
    target.zitielayout = null;
    target.iv_main_saoma = null;
    target.Banner3 = null;

    // Listeners are removed through the references kept here because the fragment fields were just
    // nulled. Each listener captures target, so leaving them set would keep the fragment reachable
    // from the views.
    newcuotiView.setOnClickListener(null);
    newcuotiView = null;
    newsoutiView.setOnClickListener(null);
    newsoutiView = null;
    picprintView.setOnClickListener(null);
    picprintView = null;
    newwenziView.setOnClickListener(null);
    newwenziView = null;
    noteprintView.setOnClickListener(null);
    noteprintView = null;
    taglayoutView.setOnClickListener(null);
    taglayoutView = null;
    tiaofulayoutView.setOnClickListener(null);
    tiaofulayoutView = null;
    sumiaolayoutView.setOnClickListener(null);
    sumiaolayoutView = null;
    sucailayoutView.setOnClickListener(null);
    sucailayoutView = null;
    tiyanlayoutView.setOnClickListener(null);
    tiyanlayoutView = null;
    OCRlayoutView.setOnClickListener(null);
    OCRlayoutView = null;
    wangyelayoutView.setOnClickListener(null);
    wangyelayoutView = null;
    fanyilayoutView.setOnClickListener(null);
    fanyilayoutView = null;
    wendanglayoutView.setOnClickListener(null);
    wendanglayoutView = null;
    yuyinlayoutView.setOnClickListener(null);
    yuyinlayoutView = null;
    lishilayoutView.setOnClickListener(null);
    lishilayoutView = null;
    // webbenlayout has no fragment field, so this stored reference is the only way to remove its
    // listener.
    webbenlayoutView.setOnClickListener(null);
    webbenlayoutView = null;
    zitielayoutView.setOnClickListener(null);
    zitielayoutView = null;
    mobanlayoutView.setOnClickListener(null);
    mobanlayoutView = null;
  }
}
