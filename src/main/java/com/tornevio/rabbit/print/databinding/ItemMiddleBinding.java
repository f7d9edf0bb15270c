/*
 * Abstract binding that exposes the four views of one template row as final fields, which the
 * subclass fills once in its constructor.
 */
package com.tornevio.rabbit.print.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * Binding of layout item_middle (one template row): its item, iv, swipe and tv views.
 */
public abstract class ItemMiddleBinding extends ViewDataBinding {
    /**
     * Final, so each field keeps the view it was given at construction.
     */
    public final RelativeLayout item;
    public final ImageView iv;
    public final SwipeMenuLayout swipe;
    public final TextView tv;

    /**
     * localFieldCount is passed through to ViewDataBinding unchanged.
     */
    protected ItemMiddleBinding(Object bindingComponent, View root, int localFieldCount,
                                RelativeLayout item, ImageView iv, SwipeMenuLayout swipe, TextView tv) {
        super(bindingComponent, root, localFieldCount);
        this.item = item;
        this.iv = iv;
        this.swipe = swipe;
        this.tv = tv;
    }
}
