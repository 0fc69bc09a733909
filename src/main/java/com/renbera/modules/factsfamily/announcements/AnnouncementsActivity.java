/*
 * Hosts announcement browsing in a tabbed pager whose pages are HostFragment containers, inside an
 * activity with a navigation drawer. onCreate gets the AnnouncementsViewModel from the injected
 * factory, wires the tabs to the pager, and observes the view model. A selected school or class
 * announcement pushes the matching detail fragment onto the current page's host, and a non-empty
 * error message is shown and then reset. Tab switches and back presses first go through
 * HostFragment.handleBackPressed, so open detail screens are unwound before the activity itself
 * closes.
 */
package com.renbera.modules.factsfamily.announcements;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.renbera.di.builder.ViewModelFactory;
import com.renbera.di.scopes.Announcements;
import com.renbera.di.scopes.PerActivity;
import com.renbera.general.R;
import com.renbera.general.base.FeatureActivity;
import com.renbera.general.base.HostFragment;
import com.renbera.general.databinding.ActivityAnnouncementsBinding;
import com.renbera.modules.factsfamily.announcements.adapters.AnnouncementsFragmentAdapter;
import com.renbera.modules.factsfamily.announcements.fragments.ClassAnnouncementDetailFragment;
import com.renbera.modules.factsfamily.announcements.fragments.SchoolAnnouncementDetailFragment;
import com.renbera.modules.factsfamily.announcements.viewmodel.AnnouncementsViewModel;
import com.renbera.modules.factsfamily.api.AnnouncementsApiService;
import com.renbera.modules.factsfamily.api.model.ClassAnnouncement;
import com.renbera.modules.factsfamily.api.model.SchoolAnnouncement;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

@PerActivity
public class AnnouncementsActivity extends FeatureActivity<ActivityAnnouncementsBinding> {

	@Announcements
	@Inject
	AnnouncementsApiService apiService;

	@Inject
	public ViewModelFactory viewModelFactory;
	private AnnouncementsViewModel announcementsViewModel;

	private AnnouncementsFragmentAdapter adapter;

	/**
	 * The title travels under the same extra key that FactsActivity reads as its module title.
	 */
	public static Intent getActivityIntent(Context context, String moduleTitle)
	{
		Intent intent = new Intent(context, AnnouncementsActivity.class);
		intent.putExtra("com.aware3.module.title", moduleTitle);
		return intent;
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.activity_announcements;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The provider is scoped to this activity, so the same instance survives recreation and
		// the observers below attach to it.
		announcementsViewModel = new ViewModelProvider(this, viewModelFactory).get(AnnouncementsViewModel.class);

		adapter = new AnnouncementsFragmentAdapter(getSupportFragmentManager());

		// Keeps one page on each side alive, so the neighbouring host fragment keeps its state
		// while the user swipes.
		getDataBinding().pager.setOffscreenPageLimit(1);
		// The tabs are linked before the adapter is set, and TabLayout rebuilds its tabs from the
		// adapter's page titles when the adapter arrives.
		getDataBinding().tabLayout.setupWithViewPager(getDataBinding().pager);
		getDataBinding().pager.setAdapter(adapter);

		getDataBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Runs a tab change through the same back handling as the back button, so an open
				// detail screen is unwound when the user switches tabs.
				HostFragment.handleBackPressed(AnnouncementsActivity.this.getSupportFragmentManager());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Subscribe to School Announcement selected events
		announcementsViewModel.selectedSchoolAnnouncement.observe(this, new Observer<SchoolAnnouncement>() {
			// The detail goes onto the page currently shown, and the announcement value is not
			// passed along, because the detail fragment is created with no arguments. The cast
			// requires every page the adapter returns to be a HostFragment.
			@Override
			public void onChanged(SchoolAnnouncement selectedAnnouncement) {
				((HostFragment) adapter.getItem(getDataBinding().pager.getCurrentItem())).replaceFragment(SchoolAnnouncementDetailFragment.newInstance(), true);
			}
		});

		// Subscribe to Class Announcement selected events
		announcementsViewModel.selectedClassAnnouncement.observe(this, new Observer<ClassAnnouncement>() {
			// Same routing as for school announcements, but with the class detail fragment.
			@Override
			public void onChanged(ClassAnnouncement selectedAnnouncement) {
				((HostFragment) adapter.getItem(getDataBinding().pager.getCurrentItem())).replaceFragment(ClassAnnouncementDetailFragment.newInstance(), true);
			}
		});

		announcementsViewModel.errorMessage.observe(this, new Observer<String>() {
			@Override
			public void onChanged(String message) {
				// Null or empty values are skipped, so a reset message never opens an empty error.
				if( message == null || message.isEmpty() )
				{
					return;
				}

				AnnouncementsActivity.this.showError(message);
				// Reset right after showing, so the stored message is not shown again when
				// LiveData re-delivers its latest value, for example after the activity is
				// recreated.
				announcementsViewModel.resetErrorMessage();
			}
		});

		announcementsViewModel.errorMessage.observe(this, new Observer<String>() {
			@Override
			public void onChanged(String message) {
				if( message == null || message.isEmpty() )
				{
					return;
				}

				AnnouncementsActivity.this.showError(message);
				announcementsViewModel.resetErrorMessage();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// handleBackPressed returns true when a host consumed the press, and only otherwise does
		// the default behaviour finish the activity.
		if( !HostFragment.handleBackPressed(getSupportFragmentManager()) )
		{
			super.onBackPressed();
		}
	}

	@Override
	public DrawerLayout getNavigationDrawer() {
		return getDataBinding().navigationDrawer;
	}

	@Override
	public ExpandableListView getNavigationList() {
		return getDataBinding().navigationContent.rightDrawer;
	}


	/**
	 * Uses ACTION_SEND with the message/rfc822 type so the chooser offers mail apps. When no
	 * activity resolves the intent, nothing happens.
	 */
	public void composeEmail (String[] targets, String subject){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, targets);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(Intent.createChooser(intent, "Email Helpdesk"));
		}
	}
}
