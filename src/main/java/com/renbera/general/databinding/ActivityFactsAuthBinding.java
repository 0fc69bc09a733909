/*
 * Binding for the auth layout, which holds only a progress bar; mapBindings fills two slots, the
 * root at 0 and the bar, found by id, at 1.
 */
package com.renbera.general.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renbera.general.R;

public class ActivityFactsAuthBinding extends PlainLayoutBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress, 1);
    }
    public final android.widget.ProgressBar progress;

    public ActivityFactsAuthBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ActivityFactsAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.progress = (android.widget.ProgressBar) bindings[1];
        // The root's layout tag is cleared before the binding is stored as its tag.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
