/*
 * Retrofit interface for the announcements endpoint, whose JSON body holds a school list and a
 * list under the "class" key.
 */
package com.renbera.modules.factsfamily.api;

import com.google.gson.annotations.SerializedName;
import com.renbera.modules.factsfamily.api.model.ClassAnnouncement;
import com.renbera.modules.factsfamily.api.model.SchoolAnnouncement;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AnnouncementsApiService {
	/**
	 * The leading slash makes the path start at the host, replacing any path in the base URL.
	 */
	@GET("/api/announcements")
	Call<Announcements> getAnnouncements();

	class Announcements {
		public List<SchoolAnnouncement> school;
		@SerializedName("class")
		public List<ClassAnnouncement> classAnnouncements;
	}
}
