/*
 * Shared string keys and the enum of destinations a module screen can open.
 */
package com.renbera.general;

public final class Constants {
    public static final String FACTS_CLIENT_ID = "aware3-mobile";
    public static final String FACTS_AUTH_STATE = "facts_auth_state";

    private Constants() {
    }

    public enum FactsDestination {
        Announcements, GradeBook, ResponsiveWeb, Interstitial;

        public static FactsDestination fromOrdinal(int ordinal) {
            // Reverses ordinal(), so the value Main puts in the factsDestination extra maps back;
            // an index outside 0 to 3 throws.
            return values()[ordinal];
        }
    }
}
