package com.renbera.general.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityAnnouncementsBinding extends ViewDataBinding {
  @NonNull
  public final NavigationContentBinding navigationContent;
  @NonNull
  public final DrawerLayout navigationDrawer;
  @NonNull
  public final ViewPager pager;
  @NonNull
  public final TabLayout tabLayout;

  protected ActivityAnnouncementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationContentBinding navigationContent, DrawerLayout navigationDrawer, ViewPager pager,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationContent = navigationContent;
    setContainedBinding(this.navigationContent);
    this.navigationDrawer = navigationDrawer;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }
}
