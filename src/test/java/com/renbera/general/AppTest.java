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

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Aware3Application app = (Aware3Application) RuntimeEnvironment.getApplication();

    @Test
    public void appStartsAndMainStartsTheTappedModule() {
        assertSame(app, Aware3Application.getAppContext());
        assertNotNull(app.activityInjector());
        Paper.book().write("key", "value");
        assertEquals("value", Paper.book().read("key"));
        assertNotNull(ZonedDateTime.now());
        EndUser profile = new EndUser();
        EventBus.getDefault().post(new ProfileUpdatedEvent(profile));
        assertSame(profile, app.getProfile());
        assertSame(Aware3Application.getMediaPlayer(), Aware3Application.getMediaPlayer());

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView modules = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(modules).performItemClick(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FactsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("GradeBook", started.getStringExtra("com.aware3.module.title"));
        assertEquals(1, started.getIntExtra("factsDestination", 0));
    }

    @Test
    public void currentAppIsRebuiltFromPreferences() {
        AppObject current = new AppObject();
        current.setAppId("42");
        current.setApiKey("key");
        current.setPackageId("com.example");
        app.setCurrentApp(current);
        Aware3Application fresh = new Aware3Application();
        fresh.attachBaseContext(app.getBaseContext());
        assertNull(fresh.getCurrentAppId());
        assertEquals("com.example", fresh.getCurrentApp().getPackageId());
        assertEquals("42", fresh.getCurrentAppId());
        assertEquals("", fresh.getCurrentApp().getAppName());

        fresh.setCurrentApp(null);
        Aware3Application emptied = new Aware3Application();
        emptied.attachBaseContext(app.getBaseContext());
        assertNull(emptied.getCurrentApp());
    }

    @Test
    public void commonUtilitiesAndRestart() throws Exception {
        assertEquals("A & B", CommonUtilities.stripHtml("<p>A &amp; B</p>"));
        CommonUtilities.logException(new IllegalStateException("logged"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ANDROID_LOGGING");
        assertEquals(android.util.Log.ERROR, logs.get(0).type);
        assertTrue(new JSONObject(logs.get(0).msg).getString("StackTrace").contains("logged"));
        CommonUtilities.displayMessage(app, "hello");
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.renbera.exampleapp.DISPLAY_MESSAGE", broadcast.getAction());
        assertEquals("hello", broadcast.getStringExtra("message"));
        assertEquals(Main.class.getName(), CommonUtilities.getLauncherClassName(app));

        ArrayList<Intent> intents = new ArrayList<>(List.of(new Intent(app, ScreenshotActivity.class)));
        Main main = Robolectric.buildActivity(Main.class,
            new Intent(app, Main.class).putExtra(CommonUtilities.KEY_RESTART_INTENTS, intents)).setup().get();
        assertEquals(intents.get(0).getComponent(), shadowOf(main).getNextStartedActivity().getComponent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void screenshotAndInteractiveContent() {
        ScreenshotActivity screen = Robolectric.buildActivity(ScreenshotActivity.class).setup().get();
        assertEquals("Powered by Aware3  \u2022 37.7.2", ((TextView) screen.findViewById(R.id.poweredByVersion)).getText().toString());
        FragmentInteractiveContentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(app,
            com.google.android.material.R.style.Theme_MaterialComponents)), R.layout.fragment_interactive_content, null, false);
        assertSame(binding.getRoot(), binding.main);
        assertSame(binding.chipGroup, binding.chipScroll.getChildAt(0));
        assertSame(binding.interactiveContentPager, binding.main.getChildAt(1));
    }
}
