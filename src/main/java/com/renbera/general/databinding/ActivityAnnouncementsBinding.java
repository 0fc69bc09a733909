package com.renbera.general.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renbera.general.R;

public class ActivityAnnouncementsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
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
        super(bindingComponent, root, 0);
        this.navigationContent = (NavigationContentBinding) bindings[1];
        setContainedBinding(this.navigationContent);
        this.navigationDrawer = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.pager = (androidx.viewpager.widget.ViewPager) bindings[2];
        this.tabLayout = (com.google.android.material.tabs.TabLayout) bindings[3];
        this.navigationDrawer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        navigationContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return navigationContent.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(navigationContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
