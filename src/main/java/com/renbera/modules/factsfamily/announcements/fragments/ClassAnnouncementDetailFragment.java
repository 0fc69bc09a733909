/*
 * Shows the class announcement selected in the activity's shared view model as a plain text view.
 */
package com.renbera.modules.factsfamily.announcements.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renbera.modules.factsfamily.api.model.ClassAnnouncement;

public class ClassAnnouncementDetailFragment extends Fragment {
	public static ClassAnnouncementDetailFragment newInstance() {
		return new ClassAnnouncementDetailFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The value is read once, when the view is made, so a selection must be set first, and
		// later changes do not update this view.
		ClassAnnouncement announcement = AnnouncementListFragment.getViewModel(this).selectedClassAnnouncement.getValue();
		return AnnouncementListFragment.getDetailView(inflater.getContext(), announcement.title, announcement.body);
	}
}
