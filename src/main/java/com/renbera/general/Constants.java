package com.renbera.general;

public final class Constants {
    /** The app's client id at the FACTS accounts server (a placeholder; the README says so). */
    public static final String FACTS_CLIENT_ID = "aware3-mobile";
    /** Paper key of the AuthState that the FACTS sign-in stores. */
    public static final String FACTS_AUTH_STATE = "facts_auth_state";

    private Constants() {
    }

    /** Where FactsActivity routes once the user is signed in. */
    public enum FactsDestination {
        Announcements, GradeBook, ResponsiveWeb, Interstitial;

        public static FactsDestination fromOrdinal(int ordinal) {
            return values()[ordinal];
        }
    }
}
