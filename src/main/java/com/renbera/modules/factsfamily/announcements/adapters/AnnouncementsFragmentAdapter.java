package com.renbera.modules.factsfamily.announcements.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renbera.general.base.HostFragment;
import com.renbera.modules.factsfamily.announcements.fragments.AnnouncementListFragment;

/**
 * Two pages, School and Class, each a HostFragment around its list; getItem returns the same host
 * each time.
 */
public class AnnouncementsFragmentAdapter extends FragmentPagerAdapter {
	private static final String[] TITLES = {"School", "Class"};
	private final HostFragment[] hosts = {
		HostFragment.newInstance(AnnouncementListFragment.newInstance(true)),
		HostFragment.newInstance(AnnouncementListFragment.newInstance(false))};

	public AnnouncementsFragmentAdapter(FragmentManager fragmentManager) {
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	@Override
	public Fragment getItem(int position) {
		return hosts[position];
	}

	@Override
	public int getCount() {
		return hosts.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
