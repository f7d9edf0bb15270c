/*
 * Connects a NewIndexFragment to its inflated layout. The constructor finds 37 views by id and
 * stores each in a fragment field. For 27 of them it also installs a debouncing click listener
 * that passes the tapped view to the fragment's single onClick(View) method. The binding keeps its
 * own reference to each clickable view, so unbind can remove those listeners after nulling the
 * fragment's fields. Any missing id or wrong view type throws during construction, and unbind may
 * run at most once, after which the fragment holds no views.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.widget.MyimageView;

public class NewIndexFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; its null state is the only record that
   * unbinding has already happened.
   */
  private NewIndexFragment target;

  /**
   * Raw references to the 27 clickable views, kept apart from the fragment's typed fields so
   * unbind can detach each listener without reading the fragment. Each is named after the field it
   * serves, with View appended.
   */
  private View noteprintView;
  private View picprintView;
  private View sucailayoutView;
  private View tiaofulayoutView;
  private View sumiaolayoutView;
  private View yuyinlayoutView;
  private View cuotilayoutView;
  private View wenzilayoutView;
  private View soutilayoutView;
  private View fanyilayoutView;
  private View zitielayoutView;
  private View tiku_layoutView;
  private View webbenlayoutView;
  private View wangyelayoutView;
  private View lishilayoutView;
  private View tiyanlayoutView;
  private View hengxianglayoutView;
  private View taglayoutView;
  private View pzstView;
  private View wdctView;
  private View zttkView;
  private View xhyView;
  private View jycView;
  private View kslxView;
  private View wdtkView;
  private View wendanglayoutView;
  private View mobanlayoutView;

  /**
   * target is final because every anonymous listener below captures it, so each listener keeps the
   * fragment reachable until unbind removes that listener from its view.
   */
  public NewIndexFragment_ViewBinding(final NewIndexFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view: each view is found, cast into the
    // fragment field, saved in the matching private field, then given its listener, in that order.
    // If a lookup throws partway, the views bound before it keep their fields and listeners, since
    // nothing is undone.
    View view;
    // findRequiredView throws if noteprint is missing from source. The description names both the
    // field and onClick, so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.noteprint, "field 'noteprint' and method 'onClick'");
    // castView checks the same view against MyimageView and throws on a mismatch, so changing this
    // element's type in the layout fails here at bind time rather than at a later use.
    target.noteprint = Utils.castView(view, R.id.noteprint, "field 'noteprint'", MyimageView.class);
    noteprintView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released by a post to the main thread. That gate is shared by all such listeners, so two of
    // these 27 views tapped at nearly the same moment yield one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All 27 listeners call the same method with the clicked view, so the fragment has to tell
        // them apart by the view's id; a new clickable view added here also has to be handled
        // there.
        target.onClick(clicked);
      }
    });
    // picprint goes through the same four steps as noteprint. Any view added this way also needs a
    // private View field and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.picprint, "field 'picprint' and method 'onClick'");
    target.picprint = Utils.castView(view, R.id.picprint, "field 'picprint'", MyimageView.class);
    picprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and cast in one call and get no private reference,
    // since unbind has no listener to remove from them.
    target.pageone = Utils.findRequiredViewAsType(source, R.id.pageone, "field 'pageone'", LinearLayout.class);
    target.Logo = Utils.findRequiredViewAsType(source, R.id.Logo, "field 'Logo'", ImageView.class);
    // The field name deviceName differs from the id device_name; only the id decides which view is
    // found, and the string just labels the error.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", ImageView.class);
    // battery and maintop use the same ids that IndexFragment's binding looks up, so each
    // fragment's layout must supply them with these types.
    target.maintop = Utils.findRequiredViewAsType(source, R.id.maintop, "field 'maintop'", RelativeLayout.class);
    target.sucai = Utils.findRequiredViewAsType(source, R.id.sucai, "field 'sucai'", ImageView.class);
    // From here to taglayout the clickable views are LinearLayout containers, so onClick receives
    // the layout itself and sees the container's id.
    view = Utils.findRequiredView(source, R.id.sucailayout, "field 'sucailayout' and method 'onClick'");
    target.sucailayout = Utils.castView(view, R.id.sucailayout, "field 'sucailayout'", LinearLayout.class);
    sucailayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaofulayout, "field 'tiaofulayout' and method 'onClick'");
    target.tiaofulayout = Utils.castView(view, R.id.tiaofulayout, "field 'tiaofulayout'", LinearLayout.class);
    tiaofulayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumiaolayout, "field 'sumiaolayout' and method 'onClick'");
    target.sumiaolayout = Utils.castView(view, R.id.sumiaolayout, "field 'sumiaolayout'", LinearLayout.class);
    sumiaolayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyinlayout, "field 'yuyinlayout' and method 'onClick'");
    target.yuyinlayout = Utils.castView(view, R.id.yuyinlayout, "field 'yuyinlayout'", LinearLayout.class);
    yuyinlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cuotilayout, "field 'cuotilayout' and method 'onClick'");
    target.cuotilayout = Utils.castView(view, R.id.cuotilayout, "field 'cuotilayout'", LinearLayout.class);
    cuotilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenzilayout, "field 'wenzilayout' and method 'onClick'");
    target.wenzilayout = Utils.castView(view, R.id.wenzilayout, "field 'wenzilayout'", LinearLayout.class);
    wenzilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.soutilayout, "field 'soutilayout' and method 'onClick'");
    target.soutilayout = Utils.castView(view, R.id.soutilayout, "field 'soutilayout'", LinearLayout.class);
    soutilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanyilayout, "field 'fanyilayout' and method 'onClick'");
    target.fanyilayout = Utils.castView(view, R.id.fanyilayout, "field 'fanyilayout'", LinearLayout.class);
    fanyilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitielayout, "field 'zitielayout' and method 'onClick'");
    target.zitielayout = Utils.castView(view, R.id.zitielayout, "field 'zitielayout'", LinearLayout.class);
    zitielayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id tiku_layout carries an underscore unlike its neighbours, and the private field copies
    // it as tiku_layoutView. Both have to change together with the layout id.
    view = Utils.findRequiredView(source, R.id.tiku_layout, "field 'tiku_layout' and method 'onClick'");
    target.tiku_layout = Utils.castView(view, R.id.tiku_layout, "field 'tiku_layout'", LinearLayout.class);
    tiku_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.webbenlayout, "field 'webbenlayout' and method 'onClick'");
    target.webbenlayout = Utils.castView(view, R.id.webbenlayout, "field 'webbenlayout'", LinearLayout.class);
    webbenlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wangyelayout, "field 'wangyelayout' and method 'onClick'");
    target.wangyelayout = Utils.castView(view, R.id.wangyelayout, "field 'wangyelayout'", LinearLayout.class);
    wangyelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lishilayout, "field 'lishilayout' and method 'onClick'");
    target.lishilayout = Utils.castView(view, R.id.lishilayout, "field 'lishilayout'", LinearLayout.class);
    lishilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiyanlayout, "field 'tiyanlayout' and method 'onClick'");
    target.tiyanlayout = Utils.castView(view, R.id.tiyanlayout, "field 'tiyanlayout'", LinearLayout.class);
    tiyanlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hengxianglayout, "field 'hengxianglayout' and method 'onClick'");
    target.hengxianglayout = Utils.castView(view, R.id.hengxianglayout, "field 'hengxianglayout'", LinearLayout.class);
    hengxianglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.taglayout, "field 'taglayout' and method 'onClick'");
    target.taglayout = Utils.castView(view, R.id.taglayout, "field 'taglayout'", LinearLayout.class);
    taglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // scrollView and bottom are plain lookups between the two groups of clickable views; if either
    // is missing, the constructor stops before pzst and every later listener is set.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    // pzst through wdtk are seven MyimageView items, cast like noteprint and picprint and feeding
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.pzst, "field 'pzst' and method 'onClick'");
    target.pzst = Utils.castView(view, R.id.pzst, "field 'pzst'", MyimageView.class);
    pzstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdct, "field 'wdct' and method 'onClick'");
    target.wdct = Utils.castView(view, R.id.wdct, "field 'wdct'", MyimageView.class);
    wdctView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zttk, "field 'zttk' and method 'onClick'");
    target.zttk = Utils.castView(view, R.id.zttk, "field 'zttk'", MyimageView.class);
    zttkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xhy, "field 'xhy' and method 'onClick'");
    target.xhy = Utils.castView(view, R.id.xhy, "field 'xhy'", MyimageView.class);
    xhyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyc, "field 'jyc' and method 'onClick'");
    target.jyc = Utils.castView(view, R.id.jyc, "field 'jyc'", MyimageView.class);
    jycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.kslx, "field 'kslx' and method 'onClick'");
    target.kslx = Utils.castView(view, R.id.kslx, "field 'kslx'", MyimageView.class);
    kslxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdtk, "field 'wdtk' and method 'onClick'");
    target.wdtk = Utils.castView(view, R.id.wdtk, "field 'wdtk'", MyimageView.class);
    wdtkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // wendanglayout and mobanlayout go back to LinearLayout containers.
    view = Utils.findRequiredView(source, R.id.wendanglayout, "field 'wendanglayout' and method 'onClick'");
    target.wendanglayout = Utils.castView(view, R.id.wendanglayout, "field 'wendanglayout'", LinearLayout.class);
    wendanglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // moban is an image with no listener of its own, looked up just before mobanlayout.
    target.moban = Utils.findRequiredViewAsType(source, R.id.moban, "field 'moban'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mobanlayout, "field 'mobanlayout' and method 'onClick'");
    target.mobanlayout = Utils.castView(view, R.id.mobanlayout, "field 'mobanlayout'", LinearLayout.class);
    mobanlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // iv_main_saoma is cast to LinearLayout here, while IndexFragment's binding casts the view
    // with this id to ImageView, so each fragment's layout must give that id the type its own
    // binding expects.
    target.iv_main_saoma = Utils.findRequiredViewAsType(source, R.id.iv_main_saoma, "field 'iv_main_saoma'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment can still be reached after the binding's own reference is
    // cleared on the next lines.
    NewIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any field makes a repeated unbind throw instead of running again, and
    // drops this binding's hold on the fragment.
    this.target = null;

    // Fragment fields are nulled in the same order they were bound.
    target.noteprint = null;
    target.picprint = null;
    target.pageone = null;
    target.Logo = null;
    target.deviceName = null;
    target.battery = null;
    target.maintop = null;
    target.sucai = null;
    target.sucailayout = null;
    target.tiaofulayout = null;
    target.sumiaolayout = null;
    target.yuyinlayout = null;
    target.cuotilayout = null;
    target.wenzilayout = null;
    target.soutilayout = null;
    target.fanyilayout = null;
    target.zitielayout = null;
    target.tiku_layout = null;
    target.webbenlayout = null;
    target.wangyelayout = null;
    target.lishilayout = null;
    target.tiyanlayout = null;
    target.hengxianglayout = null;
    target.taglayout = null;
    target.scrollView = null;
    target.bottom = null;
    target.pzst = null;
    target.wdct = null;
    target.zttk = null;
    target.xhy = null;
    target.jyc = null;
    target.kslx = null;
    target.wdtk = null;
    target.wendanglayout = null;
    target.moban = null;
    target.mobanlayout = null;
    target.iv_main_saoma = null;

    // Each saved view loses its listener before the reference is dropped. The listener captured
    // target, so leaving it in place would keep the fragment reachable from any view that outlives
    // the binding.
    noteprintView.setOnClickListener(null);
    noteprintView = null;
    picprintView.setOnClickListener(null);
    picprintView = null;
    sucailayoutView.setOnClickListener(null);
    sucailayoutView = null;
    tiaofulayoutView.setOnClickListener(null);
    tiaofulayoutView = null;
    sumiaolayoutView.setOnClickListener(null);
    sumiaolayoutView = null;
    yuyinlayoutView.setOnClickListener(null);
    yuyinlayoutView = null;
    cuotilayoutView.setOnClickListener(null);
    cuotilayoutView = null;
    wenzilayoutView.setOnClickListener(null);
    wenzilayoutView = null;
    soutilayoutView.setOnClickListener(null);
    soutilayoutView = null;
    fanyilayoutView.setOnClickListener(null);
    fanyilayoutView = null;
    zitielayoutView.setOnClickListener(null);
    zitielayoutView = null;
    tiku_layoutView.setOnClickListener(null);
    tiku_layoutView = null;
    webbenlayoutView.setOnClickListener(null);
    webbenlayoutView = null;
    wangyelayoutView.setOnClickListener(null);
    wangyelayoutView = null;
    lishilayoutView.setOnClickListener(null);
    lishilayoutView = null;
    tiyanlayoutView.setOnClickListener(null);
    tiyanlayoutView = null;
    hengxianglayoutView.setOnClickListener(null);
    hengxianglayoutView = null;
    taglayoutView.setOnClickListener(null);
    taglayoutView = null;
    pzstView.setOnClickListener(null);
    pzstView = null;
    wdctView.setOnClickListener(null);
    wdctView = null;
    zttkView.setOnClickListener(null);
    zttkView = null;
    xhyView.setOnClickListener(null);
    xhyView = null;
    jycView.setOnClickListener(null);
    jycView = null;
    kslxView.setOnClickListener(null);
    kslxView = null;
    wdtkView.setOnClickListener(null);
    wdtkView = null;
    wendanglayoutView.setOnClickListener(null);
    wendanglayoutView = null;
    // mobanlayout comes last, matching the last listener set in the constructor. All 27 saved
    // views are non-null here because a constructor that completes sets every one of them.
    mobanlayoutView.setOnClickListener(null);
    mobanlayoutView = null;
  }
}
