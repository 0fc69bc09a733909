package com.renbera.modules.factsfamily.announcements;

import static com.renbera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.lifecycle.ViewModelProvider;

import com.renbera.TestSupport;
import com.renbera.general.R;
import com.renbera.modules.factsfamily.announcements.viewmodel.AnnouncementsViewModel;
import com.renbera.modules.factsfamily.auth.FactsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startStubs();
        TestSupport.installBrowser();
        Paper.book().destroy();
    }

    private static Fragment shown(AnnouncementsActivity activity, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().getFragments().get(page);
        return host.getChildFragmentManager().findFragmentById(R.id.hostContainer);
    }

    private static String tap(AnnouncementsActivity activity, int page) throws Exception {
        ListView list = ((ListFragment) shown(activity, page)).getListView();
        await(() -> list.getAdapter());
        shadowOf(list).performItemClick(0);
        return ((TextView) shown(activity, page).getView()).getText().toString();
    }

    @Test
    public void signedInUserReadsSchoolAndClassAnnouncements() throws Exception {
        FactsActivity facts = Robolectric.buildActivity(FactsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            FactsActivity.class).putExtra("com.aware3.module.title", "News")).setup().get();
        TestSupport.completeBrowserStep(facts, true);
        Intent launch = await(() -> shadowOf(facts).getNextStartedActivity());
        AnnouncementsActivity activity = Robolectric.buildActivity(AnnouncementsActivity.class, launch).setup().get();
        assertEquals("News", activity.getTitle());

        assertEquals("Snow day\n\nSchool is closed & buses stay home.", tap(activity, 0));
        activity.onBackPressed();
        assertTrue(shown(activity, 0) instanceof ListFragment);
        assertFalse(activity.isFinishing());

        tap(activity, 0);
        activity.getDataBinding().tabLayout.getTabAt(1).select();
        assertTrue(shown(activity, 0) instanceof ListFragment);
        assertEquals("Quiz Friday\n\nChapter 3", tap(activity, 1));
        activity.onBackPressed();
        assertTrue(shown(activity, 1) instanceof ListFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedLoadShowsOneError() throws Exception {
        AnnouncementsActivity activity = Robolectric.buildActivity(AnnouncementsActivity.class,
            AnnouncementsActivity.getActivityIntent(RuntimeEnvironment.getApplication(), "News")).setup().get();
        await(() -> ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(new ViewModelProvider(activity, activity.viewModelFactory).get(AnnouncementsViewModel.class).errorMessage.getValue());
    }
}
