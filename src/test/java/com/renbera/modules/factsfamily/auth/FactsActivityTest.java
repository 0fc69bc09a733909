package com.renbera.modules.factsfamily.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renbera.TestSupport;
import com.renbera.general.Constants.FactsDestination;
import com.renbera.general.ParcelableUrlList;
import com.renbera.general.R;
import com.renbera.general.ScreenshotActivity;
import com.renbera.modules.factsfamily.announcements.AnnouncementsActivity;
import com.renbera.modules.factsfamily.gradebook.GradebookActivity;
import com.renbera.modules.factsfamily.responsiveweb.ResponsiveWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class FactsActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startStubs();
        TestSupport.installBrowser();
        Paper.book().destroy();
    }

    private static Intent launch(FactsDestination destination) {
        return new Intent(RuntimeEnvironment.getApplication(), FactsActivity.class)
            .putExtra("com.aware3.module.title", "FACTS " + destination)
            .putExtra("factsDestination", destination.ordinal());
    }

    private static Intent route(Intent launch) {
        FactsActivity activity = Robolectric.buildActivity(FactsActivity.class, launch).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signsInThenRoutesToEachDestination() throws Exception {
        FactsActivity activity = Robolectric.buildActivity(FactsActivity.class, launch(FactsDestination.Announcements)).setup().get();
        TestSupport.completeBrowserStep(activity, true);
        View progress = activity.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent started = TestSupport.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(AnnouncementsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FACTS Announcements", started.getStringExtra("com.aware3.module.title"));
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(activity.isFinishing());

        // Signed in now: every launch routes at once.
        assertEquals(GradebookActivity.class.getName(), route(launch(FactsDestination.GradeBook)).getComponent().getClassName());
        ParcelableUrlList urls = new ParcelableUrlList(Collections.singletonList("https://example.com/facts"));
        Intent web = route(launch(FactsDestination.ResponsiveWeb).putExtra("FACTSResponsiveWebURL", urls));
        assertEquals(ResponsiveWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(urls.getUrls(), ((ParcelableUrlList) web.getParcelableExtra("FACTSResponsiveWebURL")).getUrls());
        Intent next = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class);
        assertEquals(next.getComponent(), route(launch(FactsDestination.Interstitial).putExtra("DESTINATION_INTENT", next)).getComponent());
        assertNull(route(launch(FactsDestination.Interstitial)));
    }

    @Test
    public void cancelledSignInShowsTheLoginErrorWhoseDismissFinishes() throws Exception {
        FactsActivity activity = Robolectric.buildActivity(FactsActivity.class, launch(FactsDestination.GradeBook)).setup().get();
        shadowOf(activity).receiveResult(TestSupport.takeAuthIntent(activity), Activity.RESULT_CANCELED, null);
        AlertDialog dialog = TestSupport.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("Login Error", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedCodeHidesTheProgressAndShowsTheLoginError() throws Exception {
        FactsActivity activity = Robolectric.buildActivity(FactsActivity.class, launch(FactsDestination.Announcements)).setup().get();
        TestSupport.completeBrowserStep(activity, false);
        View progress = activity.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        AlertDialog dialog = TestSupport.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.facts_auth_login_error),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
