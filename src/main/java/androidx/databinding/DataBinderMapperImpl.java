/*
 * Builds a new binding over an already inflated view from a layout resource id, one branch per
 * binding layout; every other lookup gives null or zero.
 */
package androidx.databinding;

import android.view.View;

import com.renbera.general.R;
import com.renbera.general.databinding.ActivityAnnouncementsBinding;
import com.renbera.general.databinding.ActivityFactsAuthBinding;
import com.renbera.general.databinding.FragmentInteractiveContentBindingImpl;
import com.renbera.general.databinding.NavigationContentBinding;

/** Written as the data-binding compiler would: each binding layout of the app to its binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each branch matches one layout, and an id outside the four falls through to null.
    if (layoutId == R.layout.activity_announcements) {
      return new ActivityAnnouncementsBinding(component, view);
    }
    if (layoutId == R.layout.activity_facts_auth) {
      return new ActivityFactsAuthBinding(component, view);
    }
    if (layoutId == R.layout.fragment_interactive_content) {
      return new FragmentInteractiveContentBindingImpl(component, view);
    }
    return layoutId == R.layout.navigation_content ? new NavigationContentBinding(component, view) : null;
  }

  /**
   * Layouts with several roots are not mapped, so this form always yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Tag lookups always answer 0, so no layout is found from its tag.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
