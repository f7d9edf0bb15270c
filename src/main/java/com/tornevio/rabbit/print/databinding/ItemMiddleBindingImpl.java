/*
 * Concrete item_middle binding: it finds the four views once and has no variables or expressions
 * to update.
 */
package com.tornevio.rabbit.print.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.tornevio.rabbit.print.R;

/**
 * ItemMiddleBinding for an inflated item_middle; the layout has no binding expressions, so the
 * views are looked up by id.
 */
public class ItemMiddleBindingImpl extends ItemMiddleBinding {

    public ItemMiddleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each findViewById result is cast to the parameter's type, so a view of another class
        // under one of these ids fails with ClassCastException during construction.
        super(bindingComponent, root, 0, root.findViewById(R.id.item), root.findViewById(R.id.iv),
                root.findViewById(R.id.swipe), root.findViewById(R.id.tv));
        root.setTag(null);
        // Marks the root as owning this binding so it can be looked up from the view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
