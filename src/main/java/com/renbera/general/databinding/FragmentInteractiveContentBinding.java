/*
 * Abstract binding for the interactive content layout, exposing its chip group, chip scroller,
 * pager and constraint root. A subclass finds the views and passes them to this constructor, which
 * only stores them; the local field count goes on to ViewDataBinding, which uses it for its
 * observed fields.
 */
package com.renbera.general.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;

public abstract class FragmentInteractiveContentBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;
  @NonNull
  public final HorizontalScrollView chipScroll;
  @NonNull
  public final ViewPager2 interactiveContentPager;
  @NonNull
  public final ConstraintLayout main;

  protected FragmentInteractiveContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup, HorizontalScrollView chipScroll, ViewPager2 interactiveContentPager,
      ConstraintLayout main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.chipScroll = chipScroll;
    this.interactiveContentPager = interactiveContentPager;
    this.main = main;
  }
}
