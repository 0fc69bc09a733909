package com.renbera.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.renbera.Events.ProfileUpdatedEvent;
import com.renbera.TestSupport;
import com.renbera.general.api.model.EndUser;
import com.renbera.general.databinding.FragmentInteractiveContentBinding;
import com.renbera.modules.appsearch.AppObject;
import com.renbera.modules.factsfamily.auth.FactsActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.threeten.bp.ZonedDateTime;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Aware3Application app = (Aware3Application) RuntimeEnvironment.getApplication();

    @Test
    public void appStartsAndMainListsTheModules() {
        assertSame(app, Aware3Application.getAppContext());
        assertNotNull(app.activityInjector());
        assertNotNull(app.getProfile());
        Paper.book().write("key", "value");
        assertEquals("value", Paper.book().read("key"));
        assertNotNull(ZonedDateTime.now());

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView modules = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, modules.getCount());
        shadowOf(modules).performItemClick(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FactsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("GradeBook", started.getStringExtra("com.aware3.module.title"));
        assertEquals(Constants.FactsDestination.GradeBook.ordinal(), started.getIntExtra("factsDestination", -1));
    }

    @Test
    public void currentAppIsRebuiltFromPreferencesAndClearedByNull() {
        AppObject current = new AppObject();
        current.setAppId("42");
        current.setApiKey("key");
        current.setPackageId("com.example.school");
        current.setListingOnly(true);
        assertNull(app.getCurrentAppId());
        app.setCurrentApp(current);

        Aware3Application fresh = new Aware3Application();
        fresh.attachBaseContext(app.getBaseContext());
        assertNull(fresh.getCurrentAppId());
        AppObject restored = fresh.getCurrentApp();
        assertEquals("42", fresh.getCurrentAppId());
        assertEquals("key", restored.getApiKey());
        assertEquals("com.example.school", restored.getPackageId());
        assertTrue(restored.isListingOnly());
        assertEquals("", restored.getAppName());

        fresh.setCurrentApp(null);
        Aware3Application emptied = new Aware3Application();
        emptied.attachBaseContext(app.getBaseContext());
        assertNull(emptied.getCurrentApp());
    }

    @Test
    public void profileEventsAndTheMediaPlayer() {
        EndUser profile = new EndUser();
        EventBus.getDefault().post(new ProfileUpdatedEvent(profile));
        assertSame(profile, app.getProfile());
        assertSame(Aware3Application.getMediaPlayer(), Aware3Application.getMediaPlayer());
    }

    @Test
    public void commonUtilities() throws Exception {
        assertEquals("A & B", CommonUtilities.stripHtml("<p>A &amp; B</p>"));

        CommonUtilities.logException(new IllegalStateException("logged"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ANDROID_LOGGING");
        assertEquals(1, logs.size());
        assertEquals(android.util.Log.ERROR, logs.get(0).type);
        JSONObject record = new JSONObject(logs.get(0).msg);
        assertEquals("unknown", record.getString("app_id"));
        assertEquals("37.7.2", record.getString("AppVersion"));
        assertTrue(record.getString("StackTrace").contains("logged"));

        CommonUtilities.displayMessage(app, "hello");
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.renbera.exampleapp.DISPLAY_MESSAGE", broadcast.getAction());
        assertEquals("hello", broadcast.getStringExtra("message"));

        assertEquals(Main.class.getName(), CommonUtilities.getLauncherClassName(app));
    }

    @Test
    public void mainStartsTheIntentsOfARestart() {
        Intent restart = new Intent(app, Main.class).putParcelableArrayListExtra(CommonUtilities.KEY_RESTART_INTENTS,
            new ArrayList<>(Collections.singletonList(new Intent(app, ScreenshotActivity.class))));
        Main main = Robolectric.buildActivity(Main.class, restart).setup().get();
        assertEquals(ScreenshotActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void screenshotActivityShowsTheVersion() {
        ScreenshotActivity screen = Robolectric.buildActivity(ScreenshotActivity.class).setup().get();
        TextView footer = screen.findViewById(R.id.poweredByVersion);
        assertEquals("Powered by Aware3  \u2022 37.7.2", footer.getText().toString());
    }

    @Test
    public void dataBindingInflatesTheInteractiveContent() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app,
            com.google.android.material.R.style.Theme_MaterialComponents_Light));
        FragmentInteractiveContentBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_interactive_content, null, false);
        assertSame(binding.getRoot(), binding.main);
        assertSame(binding.chipGroup, binding.chipScroll.getChildAt(0));
        assertSame(binding.interactiveContentPager, binding.main.findViewById(R.id.interactiveContentPager));
    }

    @Test
    public void uncaughtExceptionReachesInsightOps() throws Exception {
        TestSupport.startStubs();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash on a worker thread");
        });
        thread.start();
        thread.join();
        String line = TestSupport.await(() -> {
            try {
                return Files.readAllLines(TestSupport.INTAKE).stream()
                    .filter(record -> record.contains("crash on a worker thread")).findFirst().orElse(null);
            } catch (java.io.IOException e) {
                return null;
            }
        });
        JSONObject record = new JSONObject(line);
        assertEquals("Uncaught Exception", record.getString("category"));
        assertEquals("unknown", record.getString("app_id"));
        assertEquals(BuildConfig.VERSION_CODE, record.getInt("AppBuild"));
    }
}
