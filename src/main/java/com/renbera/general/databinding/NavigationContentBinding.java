/*
 * Binding for the navigation drawer content, holding one expandable list: the root is slot 0 and
 * the list, found by id, is slot 1. ActivityAnnouncementsBinding holds one for its include and
 * runs its rebinds alongside its own.
 */
package com.renbera.general.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renbera.general.R;

public class NavigationContentBinding extends PlainLayoutBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rightDrawer, 1);
    }
    public final android.widget.ExpandableListView rightDrawer;

    public NavigationContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private NavigationContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rightDrawer = (android.widget.ExpandableListView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
