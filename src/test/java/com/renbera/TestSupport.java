package com.renbera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

import stubs.FactsStubs;

/**
 * What the device and the user do around the app in tests: the stand-in servers, a browser, and
 * the browser step of the FACTS sign-in.
 */
public final class TestSupport {
    public static final Path INTAKE = Paths.get("target/stubs/intake.log");

    private TestSupport() {
    }

    /** Starts the stand-ins once for the JVM (tests run in several class loaders). */
    public static void startStubs() throws Exception {
        if (System.getProperty("stubs.started") == null) {
            FactsStubs.start(Paths.get("src/test/resources/announcements.json"), INTAKE);
            System.setProperty("stubs.started", "true");
        }
    }

    /** Installs a browser that handles http and https, as AppAuth looks for one. */
    public static void installBrowser() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.signatures = new Signature[] {new Signature("0102")};
        packages.installPackage(browser);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = browser.packageName;
        info.activityInfo.name = "Browser";
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null))
            .addCategory(Intent.CATEGORY_BROWSABLE), info);
    }

    /** The sign-in's intent that the activity started for a result, taken off the started ones. */
    public static Intent takeAuthIntent(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Plays the browser for the sign-in that the activity started: loads the authorization page
     * and hands the redirect back, with the code it carries or with one the server never issued.
     */
    public static void completeBrowserStep(Activity activity, boolean issuedCode) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent authIntent = takeAuthIntent(activity);
        Intent browserIntent = authIntent.getParcelableExtra("authIntent");
        HttpURLConnection page = (HttpURLConnection) new URL(browserIntent.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        if (!issuedCode) {
            redirect = redirect.replaceFirst("code=[^&]*", "code=never-issued");
        }
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(authIntent.getStringExtra("authRequest"));
        Intent result = new AuthorizationResponse.Builder(request).fromUri(Uri.parse(redirect)).build().toIntent();
        shadow.receiveResult(authIntent, Activity.RESULT_OK, result);
    }

    /** Runs the main looper until the value is there, for up to ten seconds. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
