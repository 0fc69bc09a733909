package com.renbera.general.databinding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NavigationContentBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView rightDrawer;

  protected NavigationContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView rightDrawer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightDrawer = rightDrawer;
  }
}
