/*
 * Shows one list of announcements from the activity's shared view model, school or class according
 * to its argument, and records a tapped item as the selected one. The detail fragments read that
 * selection through the same static helpers.
 */
package com.renbera.modules.factsfamily.announcements.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.lifecycle.ViewModelProvider;

import com.renbera.general.CommonUtilities;
import com.renbera.modules.factsfamily.announcements.viewmodel.AnnouncementsViewModel;
import com.renbera.modules.factsfamily.api.model.ClassAnnouncement;
import com.renbera.modules.factsfamily.api.model.SchoolAnnouncement;

import java.util.ArrayList;

public class AnnouncementListFragment extends ListFragment {
	private AnnouncementsViewModel viewModel;

	public static AnnouncementListFragment newInstance(boolean school) {
		AnnouncementListFragment fragment = new AnnouncementListFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean("school", school);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * This provider takes the model from the activity's store, so the activity must already have
	 * created it, as BaseActivity.onCreate does with the injected factory.
	 */
	static AnnouncementsViewModel getViewModel(Fragment fragment) {
		return new ViewModelProvider(fragment.requireActivity()).get(AnnouncementsViewModel.class);
	}

	static View getDetailView(Context context, String title, String body) {
		TextView text = new TextView(context);
		// The text is the title, a blank line, then the body after CommonUtilities.stripHtml.
		text.setText(title + "\n\n" + CommonUtilities.stripHtml(body));
		return text;
	}

	private boolean isSchool() {
		return requireArguments().getBoolean("school");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewModel = getViewModel(this);
		(isSchool() ? viewModel.schoolAnnouncements : viewModel.classAnnouncements).observe(getViewLifecycleOwner(),
			announcements -> setListAdapter(new ArrayAdapter<Object>(requireContext(),
				android.R.layout.simple_list_item_1, new ArrayList<Object>(announcements))));
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		Object announcement = list.getItemAtPosition(position);
		if (isSchool()) {
			viewModel.selectedSchoolAnnouncement.setValue((SchoolAnnouncement) announcement);
		} else {
			viewModel.selectedClassAnnouncement.setValue((ClassAnnouncement) announcement);
		}
	}
}
