package com.renbera.modules.factsfamily.api.model;

/**
 * An announcement to the whole school; the body is HTML.
 */
public class SchoolAnnouncement {
    public String title;
    public String body;

    @Override
    public String toString() {
        return title;
    }
}
