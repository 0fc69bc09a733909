/*
 * Holds one class announcement's title and body; toString yields only the title.
 */
package com.renbera.modules.factsfamily.api.model;

public class ClassAnnouncement {
	public String title;
	public String body;

	@Override
	public String toString() {
		return title;
	}
}
