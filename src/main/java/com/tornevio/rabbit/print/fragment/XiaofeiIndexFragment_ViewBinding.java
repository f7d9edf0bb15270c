/*
 * Connects the views of a fragment's layout to fields of XiaofeiIndexFragment and sends their
 * clicks to its onClick method. The constructor looks up each view by resource id in the given
 * root and casts it to the field's declared type. It stores the view on the fragment and, for
 * clickable views, installs a debouncing listener that passes the clicked view to target.onClick.
 * Each clickable view is also kept in a private field here, because unbind needs those references
 * to detach the listeners later. The expected sequence is one construction once the layout exists
 * and one unbind when the views go away; a second unbind throws.
 */
package com.tornevio.rabbit.print.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qfxl.view.banner.Banner;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.widget.MyimageView;

/**
 * Implements Unbinder so the owner can keep this object and call unbind to release the view
 * references; until then this object keeps the fragment reachable.
 */
public class XiaofeiIndexFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind reads a null here as proof that it
     * already ran.
     */
    private XiaofeiIndexFragment target;

    /**
     * These 22 fields hold every view that got a click listener, so unbind can remove each one;
     * wendanglayoutView, mobanlayoutView and taglayoutView have no matching fragment field and are
     * reachable only through this object.
     */
    private View noteprintView;
    private View picprintView;
    private View newcutiView;
    private View newsoutiView;
    private View zhentiView;
    private View wodetikuView;
    private View newwenziView;
    private View sucailayoutView;
    private View tiaofulayoutView;
    private View sumiaolayoutView;
    private View yuyinlayoutView;
    private View fanyilayoutView;
    private View zitielayoutView;
    private View webbenlayoutView;
    private View wangyelayoutView;
    private View lishilayoutView;
    private View tiyanlayoutView;
    private View xiehouyulayoutView;
    private View kousuanlayoutView;
    private View wendanglayoutView;
    private View mobanlayoutView;
    private View taglayoutView;

    /**
     * Views are bound in the order of the statements below; if a lookup or cast throws, the
     * constructor stops there and the fields assigned before that id stay set on the fragment.
     */
    public XiaofeiIndexFragment_ViewBinding(final XiaofeiIndexFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is not found under source; the
        // description string only feeds that error message, naming the field and method that
        // needed the view.
        view = Utils.findRequiredView(source, R.id.noteprint, "field 'noteprint' and method 'onClick'");
        // castView checks the found view against MyimageView and throws if the layout holds a
        // different type, so the layout and the field type must agree.
        target.noteprint = Utils.castView(view, R.id.noteprint, "field 'noteprint'", MyimageView.class);
        noteprintView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after a
        // handled click, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the target parameter rather than reading
                // this.target, so it holds a strong reference to the fragment until unbind removes
                // the listener.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.picprint, "field 'picprint' and method 'onClick'");
        target.picprint = Utils.castView(view, R.id.picprint, "field 'picprint'", MyimageView.class);
        picprintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same three steps repeat for each clickable image view: a required lookup, a typed
        // cast into the fragment field, and a listener passing the clicked view to the shared
        // onClick, which has to tell the sources apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.newcuoti, "field 'newcuoti' and method 'onClick'");
        target.newcuoti = Utils.castView(view, R.id.newcuoti, "field 'newcuoti'", MyimageView.class);
        newcutiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.newsouti, "field 'newsouti' and method 'onClick'");
        target.newsouti = Utils.castView(view, R.id.newsouti, "field 'newsouti'", MyimageView.class);
        newsoutiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhenti, "field 'zhenti' and method 'onClick'");
        target.zhenti = Utils.castView(view, R.id.zhenti, "field 'zhenti'", MyimageView.class);
        zhentiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wodetiku, "field 'wodetiku' and method 'onClick'");
        target.wodetiku = Utils.castView(view, R.id.wodetiku, "field 'wodetiku'", MyimageView.class);
        wodetikuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.newwenzi, "field 'newwenzi' and method 'onClick'");
        target.newwenzi = Utils.castView(view, R.id.newwenzi, "field 'newwenzi'", MyimageView.class);
        newwenziView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling go through findRequiredViewAsType, which does the required
        // lookup and the cast in one call; no reference to them is kept in this class, so unbind
        // only nulls their fragment fields.
        target.pageone = Utils.findRequiredViewAsType(source, R.id.pageone, "field 'pageone'", LinearLayout.class);
        target.pagetwo = Utils.findRequiredViewAsType(source, R.id.pagetwo, "field 'pagetwo'", LinearLayout.class);
        target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", ImageView.class);
        // LinearLayout containers become clickable the same way as the image views above; a tap
        // anywhere in the container reaches onClick with the container itself as v.
        view = Utils.findRequiredView(source, R.id.sucailayout, "field 'sucailayout' and method 'onClick'");
        target.sucailayout = Utils.castView(view, R.id.sucailayout, "field 'sucailayout'", LinearLayout.class);
        sucailayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiaofulayout, "field 'tiaofulayout' and method 'onClick'");
        target.tiaofulayout = Utils.castView(view, R.id.tiaofulayout, "field 'tiaofulayout'", LinearLayout.class);
        tiaofulayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sumiaolayout, "field 'sumiaolayout' and method 'onClick'");
        target.sumiaolayout = Utils.castView(view, R.id.sumiaolayout, "field 'sumiaolayout'", LinearLayout.class);
        sumiaolayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yuyinlayout, "field 'yuyinlayout' and method 'onClick'");
        target.yuyinlayout = Utils.castView(view, R.id.yuyinlayout, "field 'yuyinlayout'", LinearLayout.class);
        yuyinlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fanyilayout, "field 'fanyilayout' and method 'onClick'");
        target.fanyilayout = Utils.castView(view, R.id.fanyilayout, "field 'fanyilayout'", LinearLayout.class);
        fanyilayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zitielayout, "field 'zitielayout' and method 'onClick'");
        target.zitielayout = Utils.castView(view, R.id.zitielayout, "field 'zitielayout'", LinearLayout.class);
        zitielayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.webbenlayout, "field 'webbenlayout' and method 'onClick'");
        target.webbenlayout = Utils.castView(view, R.id.webbenlayout, "field 'webbenlayout'", LinearLayout.class);
        webbenlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wangyelayout, "field 'wangyelayout' and method 'onClick'");
        target.wangyelayout = Utils.castView(view, R.id.wangyelayout, "field 'wangyelayout'", LinearLayout.class);
        wangyelayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lishilayout, "field 'lishilayout' and method 'onClick'");
        target.lishilayout = Utils.castView(view, R.id.lishilayout, "field 'lishilayout'", LinearLayout.class);
        lishilayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiyanlayout, "field 'tiyanlayout' and method 'onClick'");
        target.tiyanlayout = Utils.castView(view, R.id.tiyanlayout, "field 'tiyanlayout'", LinearLayout.class);
        tiyanlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The lookup uses the id banner while the description names Banner3, so a missing or
        // wrongly typed view is reported under the field name rather than the id.
        target.Banner3 = Utils.findRequiredViewAsType(source, R.id.banner, "field 'Banner3'", Banner.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.xiehouyulayout, "field 'xiehouyulayout' and method 'onClick'");
        target.xiehouyulayout = Utils.castView(view, R.id.xiehouyulayout, "field 'xiehouyulayout'", LinearLayout.class);
        xiehouyulayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.kousuanlayout, "field 'kousuanlayout' and method 'onClick'");
        target.kousuanlayout = Utils.castView(view, R.id.kousuanlayout, "field 'kousuanlayout'", LinearLayout.class);
        kousuanlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_main_saoma gets only the field assignment here and no listener from this class.
        target.iv_main_saoma = Utils.findRequiredViewAsType(source, R.id.iv_main_saoma, "field 'iv_main_saoma'", LinearLayout.class);
        // From here on the description names only the method, because these three views are looked
        // up just to attach a listener and are not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.wendanglayout, "method 'onClick'");
        wendanglayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobanlayout, "method 'onClick'");
        mobanlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.taglayout, "method 'onClick'");
        taglayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases what the constructor set up: it clears the fragment's view fields, then detaches
     * and drops each stored listener view.
     */
    @Override
    public void unbind() {
        XiaofeiIndexFragment target = this.target;
        // This check makes unbind single-use: the first call nulls this.target on the next line,
        // so any later call fails here before touching any view again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 25 fragment fields assigned in the constructor so the fragment no longer
        // references views of this layout; fragment code that reads them afterwards gets null.
        target.noteprint = null;
        target.picprint = null;
        target.newcuoti = null;
        target.newsouti = null;
        target.zhenti = null;
        target.wodetiku = null;
        target.newwenzi = null;
        target.pageone = null;
        target.pagetwo = null;
        target.battery = null;
        target.sucailayout = null;
        target.tiaofulayout = null;
        target.sumiaolayout = null;
        target.yuyinlayout = null;
        target.fanyilayout = null;
        target.zitielayout = null;
        target.webbenlayout = null;
        target.wangyelayout = null;
        target.lishilayout = null;
        target.tiyanlayout = null;
        target.Banner3 = null;
        target.toolbar = null;
        target.xiehouyulayout = null;
        target.kousuanlayout = null;
        target.iv_main_saoma = null;

        // Removing the listener is what drops the fragment reference captured by each anonymous
        // listener; nulling the field alone would leave the view still pointing at the fragment
        // through its listener.
        noteprintView.setOnClickListener(null);
        noteprintView = null;
        picprintView.setOnClickListener(null);
        picprintView = null;
        newcutiView.setOnClickListener(null);
        newcutiView = null;
        newsoutiView.setOnClickListener(null);
        newsoutiView = null;
        zhentiView.setOnClickListener(null);
        zhentiView = null;
        wodetikuView.setOnClickListener(null);
        wodetikuView = null;
        newwenziView.setOnClickListener(null);
        newwenziView = null;
        sucailayoutView.setOnClickListener(null);
        sucailayoutView = null;
        tiaofulayoutView.setOnClickListener(null);
        tiaofulayoutView = null;
        sumiaolayoutView.setOnClickListener(null);
        sumiaolayoutView = null;
        yuyinlayoutView.setOnClickListener(null);
        yuyinlayoutView = null;
        fanyilayoutView.setOnClickListener(null);
        fanyilayoutView = null;
        zitielayoutView.setOnClickListener(null);
        zitielayoutView = null;
        webbenlayoutView.setOnClickListener(null);
        webbenlayoutView = null;
        wangyelayoutView.setOnClickListener(null);
        wangyelayoutView = null;
        lishilayoutView.setOnClickListener(null);
        lishilayoutView = null;
        tiyanlayoutView.setOnClickListener(null);
        tiyanlayoutView = null;
        xiehouyulayoutView.setOnClickListener(null);
        xiehouyulayoutView = null;
        kousuanlayoutView.setOnClickListener(null);
        kousuanlayoutView = null;
        // wendanglayout, mobanlayout and taglayout have no fragment field, so detaching their
        // listeners here is the only cleanup they get.
        wendanglayoutView.setOnClickListener(null);
        wendanglayoutView = null;
        mobanlayoutView.setOnClickListener(null);
        mobanlayoutView = null;
        taglayoutView.setOnClickListener(null);
        taglayoutView = null;
    }
}
