package com.renbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.renbera.general.Constants.FactsDestination;
import com.renbera.general.ParcelableUrlList;
import com.renbera.general.R;
import com.renbera.modules.factsfamily.announcements.AnnouncementsActivity;
import com.renbera.modules.factsfamily.auth.FactsActivity;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

import io.paperdb.Paper;

/**
 * The jobs that reach the FACTS and InsightOps servers, here their stand-ins (stubs/), with a browser
 * installed and the user's part in it played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest {
    private static final Path INTAKE = Path.of("target/stubs/intake.log");

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("stubs") == null) { // once a JVM: each Robolectric sandbox loads this class anew
            Process stubs = new ProcessBuilder("python3", "stubs/facts_stubs.py", "src/test/resources/announcements.json",
                INTAKE.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(stubs::destroy));
            System.setProperty("stubs", new BufferedReader(new InputStreamReader(stubs.getInputStream())).readLine());
        }
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.filter = new IntentFilter(Intent.ACTION_VIEW);
        browser.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        browser.filter.addDataScheme("http");
        browser.filter.addDataScheme("https");
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http:")).addCategory(Intent.CATEGORY_BROWSABLE), browser);
        PackageInfo browserPackage = new PackageInfo();
        browserPackage.packageName = "org.example.browser";
        browserPackage.signatures = new Signature[] {new Signature("01")};
        packages.installPackage(browserPackage);
        Paper.book().destroy();
    }

    /** Runs the main looper until the value is there, for up to ten seconds. */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static FactsActivity launch(FactsDestination destination, Intent extras) {
        return Robolectric.buildActivity(FactsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FactsActivity.class)
            .putExtras(extras).putExtra("com.aware3.module.title", "FACTS").putExtra("factsDestination", destination.ordinal()))
            .setup().get();
    }

    /** Plays the browser: loads the sign-in page and hands back its redirect, with the code or one never issued. */
    private static void browserStep(Activity activity, String code) throws Exception {
        shadowOf(activity).getNextStartedActivity();
        Intent authIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        HttpURLConnection page = (HttpURLConnection) new URL(((Intent) authIntent.getParcelableExtra("authIntent")).getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(authIntent.getStringExtra("authRequest"));
        Uri redirect = Uri.parse(page.getHeaderField("Location").replaceFirst("code=", "" + code));
        shadowOf(activity).receiveResult(authIntent, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
            code == null ? null : new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent());
    }

    /** Once signed in, a launch routes at once and finishes. */
    private static Intent route(FactsDestination destination, Intent extras) {
        FactsActivity activity = launch(destination, extras);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signInRoutesToEachDestination() throws Exception {
        FactsActivity activity = launch(FactsDestination.Announcements, new Intent());
        browserStep(activity, "code=");
        View progress = activity.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent started = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(AnnouncementsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FACTS", started.getStringExtra("com.aware3.module.title"));
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(activity.isFinishing());

        assertTrue(route(FactsDestination.GradeBook, new Intent()).getComponent().getClassName().endsWith("GradebookActivity"));
        Intent web = route(FactsDestination.ResponsiveWeb, new Intent().putExtra("FACTSResponsiveWebURL", new ParcelableUrlList(List.of("https://a"))));
        assertEquals(List.of("https://a"), ((ParcelableUrlList) web.getParcelableExtra("FACTSResponsiveWebURL")).getUrls());
        assertEquals("next", route(FactsDestination.Interstitial, new Intent().putExtra("DESTINATION_INTENT", new Intent("next"))).getAction());
        assertNull(route(FactsDestination.Interstitial, new Intent()));
    }

    @Test
    public void cancelledOrRefusedSignInShowsTheLoginError() throws Exception {
        for (String code : new String[] {null, "code=never"}) {
            FactsActivity activity = launch(FactsDestination.Announcements, new Intent());
            browserStep(activity, code);
            assertEquals(code == null ? View.GONE : View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
            AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
            assertEquals(activity.getString(R.string.facts_auth_login_error), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            ShadowDialog.reset();
        }
    }

    private static Fragment shown(AnnouncementsActivity activity, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(page).getChildFragmentManager().findFragmentById(R.id.hostContainer);
    }

    private static String open(AnnouncementsActivity activity, int page) throws Exception {
        ListView list = ((ListFragment) shown(activity, page)).getListView();
        await(list::getAdapter);
        shadowOf(list).performItemClick(0);
        return ((TextView) shown(activity, page).getView()).getText().toString();
    }

    @Test
    public void signedInUserReadsAnnouncements() throws Exception {
        FactsActivity facts = launch(FactsDestination.Announcements, new Intent());
        browserStep(facts, "code=");
        Intent launch = await(() -> shadowOf(facts).getNextStartedActivity());
        AnnouncementsActivity activity = Robolectric.buildActivity(AnnouncementsActivity.class, launch).setup().get();
        assertEquals("FACTS", activity.getTitle());
        assertEquals("Snow day\n\nSchool is closed & buses stay home.", open(activity, 0));
        activity.onBackPressed();
        assertTrue(shown(activity, 0) instanceof ListFragment);
        open(activity, 0);
        activity.getDataBinding().tabLayout.getTabAt(1).select();
        assertTrue(shown(activity, 0) instanceof ListFragment);
        assertEquals("Quiz Friday\n\nChapter 3", open(activity, 1));
        activity.onBackPressed();
        assertTrue(shown(activity, 1) instanceof ListFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedAnnouncementsShowOneError() throws Exception {
        Robolectric.buildActivity(AnnouncementsActivity.class, AnnouncementsActivity.getActivityIntent(RuntimeEnvironment.getApplication(), "FACTS")).setup();
        await(ShadowDialog::getLatestDialog);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void uncaughtExceptionReachesInsightOps() throws Exception {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crashed");
        });
        thread.start();
        thread.join();
        JSONObject record = new JSONObject(await(() -> Files.exists(INTAKE)
            ? Files.readAllLines(INTAKE).stream().filter(line -> line.contains("crashed")).findFirst().orElse(null) : null));
        assertEquals("Uncaught Exception", record.getString("category"));
        assertEquals("unknown", record.getString("app_id"));
    }
}
