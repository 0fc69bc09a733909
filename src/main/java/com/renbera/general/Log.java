/*
 * Thin static wrapper that forwards debug and error messages to android.util.Log unchanged.
 */
package com.renbera.general;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
