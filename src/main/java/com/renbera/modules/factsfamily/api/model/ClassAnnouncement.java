package com.renbera.modules.factsfamily.api.model;

/**
 * An announcement to one class; the body is HTML.
 */
public class ClassAnnouncement {
    public String className;
    public String title;
    public String body;

    @Override
    public String toString() {
        return className + ": " + title;
    }
}
