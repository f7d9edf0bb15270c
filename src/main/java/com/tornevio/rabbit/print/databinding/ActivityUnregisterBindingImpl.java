/*
 * Data binding for a layout with no expressions, so every binding hook is empty and the binding
 * only tracks the root view.
 */
package com.tornevio.rabbit.print.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_unregister; the layout has no bound views or variables.
 */
public class ActivityUnregisterBindingImpl extends ViewDataBinding {

    public ActivityUnregisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so no observable is watched.
        super(bindingComponent, root, 0);
        // Clears the layout tag the inflater uses to pick this binding, and the next call stores
        // the binding on the root view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this layout has no variable with that id.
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
