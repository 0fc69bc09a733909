/*
 * Loads school and class announcements once, when built, and exposes them, the user's selections
 * and an error text as LiveData for the list and detail fragments.
 */
package com.renbera.modules.factsfamily.announcements.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renbera.modules.factsfamily.api.AnnouncementsApiService;
import com.renbera.modules.factsfamily.api.AnnouncementsApiService.Announcements;
import com.renbera.modules.factsfamily.api.model.ClassAnnouncement;
import com.renbera.modules.factsfamily.api.model.SchoolAnnouncement;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementsViewModel extends ViewModel {
	public final MutableLiveData<List<SchoolAnnouncement>> schoolAnnouncements = new MutableLiveData<>();
	public final MutableLiveData<List<ClassAnnouncement>> classAnnouncements = new MutableLiveData<>();
	public final MutableLiveData<SchoolAnnouncement> selectedSchoolAnnouncement = new MutableLiveData<>();
	public final MutableLiveData<ClassAnnouncement> selectedClassAnnouncement = new MutableLiveData<>();
	public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

	public AnnouncementsViewModel(AnnouncementsApiService apiService) {
		// The call is queued asynchronously, so the lists stay unset until the response arrives,
		// and each new instance sends a new request.
		apiService.getAnnouncements().enqueue(new Callback<Announcements>() {
			@Override
			public void onResponse(Call<Announcements> call, Response<Announcements> response) {
				if (!response.isSuccessful()) {
					// A failed status such as 401 posts "Unable to load announcements (HTTP 401)"
					// and leaves both lists untouched.
					errorMessage.postValue("Unable to load announcements (HTTP " + response.code() + ")");
					return;
				}
				schoolAnnouncements.postValue(response.body().school);
				classAnnouncements.postValue(response.body().classAnnouncements);
			}

			@Override
			public void onFailure(Call<Announcements> call, Throwable t) {
				errorMessage.postValue("Unable to load announcements: " + t.getMessage());
			}
		});
	}

	public void resetErrorMessage() {
		// This uses setValue rather than postValue, so it must be called on the main thread.
		errorMessage.setValue(null);
	}
}
