/*
 * Pager adapter with two pages, school announcements at position 0 and class announcements at 1,
 * each wrapped in a HostFragment so it keeps its own child stack.
 */
package com.renbera.modules.factsfamily.announcements.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renbera.general.base.HostFragment;
import com.renbera.modules.factsfamily.announcements.fragments.AnnouncementListFragment;

public class AnnouncementsFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Both hosts are built along with the adapter, and getItem hands back the same instance for a
	 * position every time.
	 */
	private final HostFragment[] hosts = {
		HostFragment.newInstance(AnnouncementListFragment.newInstance(true)),
		HostFragment.newInstance(AnnouncementListFragment.newInstance(false))};

	public AnnouncementsFragmentAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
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
		return position == 0 ? "School" : "Class";
	}
}
