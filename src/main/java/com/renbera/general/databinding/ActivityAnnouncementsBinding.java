/*
 * Binding for the announcements layout: a drawer root holding an included navigation_content
 * layout, a pager and a tab layout. mapBindings fills a four-slot array from the view tree, and
 * the constructor casts each slot into its field. The included binding is a child of this one, so
 * invalidating, checking for pending work and executing bindings all reach it too.
 */
package com.renbera.general.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renbera.general.R;

public class ActivityAnnouncementsBinding extends PlainLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the include inside the root, which is slot 0; the pager and tab layout are
        // found by id into slots 2 and 3.
        sIncludes.setIncludes(0, new String[] {"navigation_content"}, new int[] {1}, new int[] {R.layout.navigation_content});
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
    }
    public final NavigationContentBinding navigationContent;
    public final androidx.drawerlayout.widget.DrawerLayout navigationDrawer;
    public final androidx.viewpager.widget.ViewPager pager;
    public final com.google.android.material.tabs.TabLayout tabLayout;

    public ActivityAnnouncementsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAnnouncementsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.navigationContent = (NavigationContentBinding) bindings[1];
        setContainedBinding(this.navigationContent);
        this.navigationDrawer = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.pager = (androidx.viewpager.widget.ViewPager) bindings[2];
        this.tabLayout = (com.google.android.material.tabs.TabLayout) bindings[3];
        // The root's layout tag is cleared, then setRootTag stores this binding on the root view.
        this.navigationDrawer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        super.invalidateAll();
        navigationContent.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return super.hasPendingBindings() || navigationContent.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        executeBindingsOn(navigationContent);
    }
}
