/*
 * Connects the activity's annotated fields to its views. It finds rv and the three checkboxes in a
 * source view, which is the window's decor view by default. Each one is assigned to the target,
 * and the lookup throws if a view is missing or has the wrong type. unbind nulls the fields and
 * the target.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevio.rabbit.print.R;

public class PenFilelistActivity_ViewBinding implements Unbinder {
    private PenFilelistActivity target;

    public PenFilelistActivity_ViewBinding(PenFilelistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PenFilelistActivity_ViewBinding(PenFilelistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", ListView.class);
        target.cb_pdf = Utils.findRequiredViewAsType(source, R.id.cb_pdf, "field 'cb_pdf'", CheckBox.class);
        target.cb_txt = Utils.findRequiredViewAsType(source, R.id.cb_txt, "field 'cb_txt'", CheckBox.class);
        target.cb_word = Utils.findRequiredViewAsType(source, R.id.cb_word, "field 'cb_word'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PenFilelistActivity target = this.target;
        // Clearing target below makes a second unbind call fail here rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.cb_pdf = null;
        target.cb_txt = null;
        target.cb_word = null;
    }
}
