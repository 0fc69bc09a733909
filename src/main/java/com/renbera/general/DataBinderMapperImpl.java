package com.renbera.general;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renbera.general.databinding.ActivityAnnouncementsBindingImpl;
import com.renbera.general.databinding.ActivityFactsAuthBindingImpl;
import com.renbera.general.databinding.FragmentInteractiveContentBindingImpl;
import com.renbera.general.databinding.NavigationContentBindingImpl;

/** Maps each binding layout of the app, known by its root's tag, to its binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] TAGS = {"layout/activity_announcements_0", "layout/activity_facts_auth_0",
      "layout/fragment_interactive_content_0", "layout/navigation_content_0"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null || getLayoutId(tag.toString()) != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.activity_announcements) {
      return new ActivityAnnouncementsBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_facts_auth) {
      return new ActivityFactsAuthBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_interactive_content) {
      return new FragmentInteractiveContentBindingImpl(component, view);
    }
    return new NavigationContentBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    int[] layouts = {R.layout.activity_announcements, R.layout.activity_facts_auth,
        R.layout.fragment_interactive_content, R.layout.navigation_content};
    int index = java.util.Arrays.asList(TAGS).indexOf(tag);
    return index < 0 ? 0 : layouts[index];
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
