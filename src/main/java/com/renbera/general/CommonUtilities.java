package com.renbera.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.renbera.helpers.DotVersion;
import com.renbera.modules.appsearch.AppObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for broadcasts, error logging, app restart and HTML stripping.
 */
public final class CommonUtilities {

    /**
     * Intent action which will trigger the message display.
     */
    private static final String DISPLAY_MESSAGE_ACTION = "com.renbera.exampleapp" + ".DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    private static final String EXTRA_MESSAGE = "message";

    /**
     * {@code ArrayList} of {@code Intent} objects that should be fired to restart the app.
     */
    static final String KEY_RESTART_INTENTS = "key_restart_intents";


    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers must register for this exact action and read the text from the "message"
        // extra.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * Logs the exception together with app and device details instead of letting it reach
     * the user.
     *
     * @param ex The exception to report on.
     */
    public static void logException(Exception ex) {
        try {
            // Nothing is logged while no application instance exists.
            if (Aware3Application.getAppContext() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        JSONObject jObject = new JSONObject();
        // May read preferences and re-save the app as a side effect.
        AppObject currentApp = Aware3Application.getAppContext().getCurrentApp();
        try {
            jObject.put("app_id", currentApp != null ? currentApp.getAppId() : "unknown");
            jObject.put("AppVersion", new DotVersion(BuildConfig.VERSION_NAME).getVersion());
            jObject.put("AppBuild", BuildConfig.VERSION_CODE);
            jObject.put("OSVersion", Build.VERSION.RELEASE);
            jObject.put("StackTrace", android.util.Log.getStackTraceString(ex));
            // Goes to logcat only, at error level, unlike the uncaught-exception handler.
            Log.e("ANDROID_LOGGING", jObject.toString());
        } catch (JSONException e) {
            // Falls back to the bare stack trace if the JSON cannot be built.
            Log.e("ANDROID_LOGGING", "Exception generated: " + android.util.Log.getStackTraceString(ex));
        }

    }


    /**
     * Restarts the app with its default launch intent.
     *
     * @param context the context to be used
     */
    static void triggerAppRestart(Context context) {
        triggerAppRestart(context, getRestartIntent(context));
    }

    /**
     * Triggers an application restart by creating a new {@link Main} {@code Activity} and passes
     * the given {@link Intent}s to that {@link Main}.
     *
     * @param context Context
     * @param intents intents that are handed to the {@link Main}
     */
    private static void triggerAppRestart(Context context, Intent... intents) {
        // Main starts in a new task and receives the given intents as a parcelable list under
        // KEY_RESTART_INTENTS.
        Intent appStartIntent = new Intent(context, Main.class);
        appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appStartIntent.putParcelableArrayListExtra(KEY_RESTART_INTENTS, new ArrayList<>(Arrays.asList(intents)));
        context.startActivity(appStartIntent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Ends the current process so that static state such as the application instance and the
        // media player is rebuilt in the new one.
        Runtime.getRuntime().exit(0);
    }

    /**
     * @return an {@link Intent} that creates a fresh activity task of the default {@link Activity}.
     */
    private static Intent getRestartIntent(Context context) {
        String packageName = context.getPackageName();
        Intent defaultIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (defaultIntent != null) {
            // CLEAR_TASK with NEW_TASK makes the relaunched activity replace the existing task.
            defaultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return defaultIntent;
        }

        // Restart cannot proceed without a launch intent for this package.
        throw new IllegalStateException("Unable to determine default activity for " +
            packageName + ". Does an activity specify the DEFAULT category in its intent filter?");
    }

    /**
     * Gets the class name of the "Launcher" activity.
     *
     * @param context activity context from which to find the launcher class
     * @return a string representing the name of the launcher class
     */
    public static String getLauncherClassName(Context context) {

        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Returns the first launcher activity whose package matches case-insensitively, or null if
        // the package has none.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    /**
     * Stripping all of the HTML tags from the string and unescaping HTML entities.
     *
     * @param stringWithHtml String from which to strip the HTML.
     * @return The stripped string.
     */
    public static String stripHtml(String stringWithHtml) {
        // Removes everything from a "<" up to the next ">". A "<" with no closing ">" is kept.
        // Tags are removed before unescaping, so an encoded "&lt;b&gt;" ends up as a literal
        // "<b>". Example: "<p>A &amp; B</p>" becomes "A & B". Null input throws.
        stringWithHtml = stringWithHtml.replaceAll("<[^>]+>", "");                // Strips all HTML tags
        return StringEscapeUtils.unescapeHtml4(stringWithHtml);

    }
}
