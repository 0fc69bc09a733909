/*
 * Robolectric tests that drive the app end to end: the application object, the launcher list,
 * utilities, FACTS sign-in and routing, announcements and crash reporting. Tests that reach the
 * network first call startStubsAndBrowser, which starts a Python stub server once per JVM,
 * registers a fake browser so AppAuth has somewhere to send its request, and wipes Paper storage
 * so each test starts signed out. signIn then plays the browser against the stub and feeds the
 * redirect back as the activity result, and await polls the main looper until an asynchronous
 * result appears.
 */
package com.renbera.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.renbera.Events.ProfileUpdatedEvent;
import com.renbera.general.api.model.EndUser;
import com.renbera.general.databinding.FragmentInteractiveContentBinding;
import com.renbera.modules.appsearch.AppObject;
import com.renbera.modules.factsfamily.announcements.AnnouncementsActivity;
import com.renbera.modules.factsfamily.auth.FactsActivity;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.threeten.bp.ZonedDateTime;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * The stub server is given this path and writes what it receives there; the crash-report test
	 * reads it back.
	 */
	private static final Path INTAKE = Path.of("target/stubs/intake.log");
	private final Aware3Application app = (Aware3Application) RuntimeEnvironment.getApplication();

	// The stand-ins start once a JVM (each sandbox loads this class anew).
	private void startStubsAndBrowser() throws Exception {
		// The property marks the stubs as started; it holds the first byte the stub prints, and
		// read blocks until that byte arrives, so setup waits until the server has produced
		// output.
		if (System.getProperty("stubs") == null) {
			// An old intake file is removed so a record from an earlier run cannot satisfy the
			// crash-report read.
			Files.deleteIfExists(INTAKE);
			Process stubs = new ProcessBuilder("python3", "stubs/facts_stubs.py", "src/test/resources/announcements.json",
				INTAKE.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			// The shutdown hook stops the stub process when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(stubs::destroy));
			System.setProperty("stubs", "" + stubs.getInputStream().read());
		}
		// A browser activity matching VIEW on http and https, and given a signature, is what
		// AppAuth needs to find before it will build its launch intent.
		ComponentName browser = new ComponentName("browser", "Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("browser").signatures = new Signature[] {new Signature("01")};
		// Clears stored auth state, so FactsActivity always starts sign-in and no earlier token
		// leaks between tests.
		Paper.book().destroy();
	}

	/**
	 * Tries up to 500 times, 20 ms apart (about 10 s), idling the main looper before each call;
	 * returns the first non-null value, or null after the last try. The sleep also runs once after
	 * the successful pass.
	 */
	private static <T> T await(Callable<T> value) throws Exception {
		T result = null;
		for (int i = 0; i < 500 && result == null; i++, Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			result = value.call();
		}
		return result;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Adds the FACTS title and the destination number that FactsActivity routes on to any
	 * caller-supplied extras.
	 */
	private FactsActivity facts(int destination, Intent extras) {
		return start(FactsActivity.class, extras.setClass(app, FactsActivity.class)
			.putExtra("com.aware3.module.title", "FACTS").putExtra("factsDestination", destination));
	}

	// Plays the browser: hands back the sign-in page's redirect, or cancels for a null code.
	private FactsActivity signIn(String code) throws Exception {
		startStubsAndBrowser();
		// With storage cleared, the activity launches sign-in for result.
		FactsActivity activity = facts(0, new Intent());
		// The request-for-result intent carries AppAuth's authIntent and the serialized
		// authRequest used below.
		Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Drops the same launch from the plain started-activity queue, so later
		// getNextStartedActivity calls see only the routing.
		shadowOf(activity).getNextStartedActivity();
		HttpURLConnection page = (HttpURLConnection) new URL(((Intent) auth.getParcelableExtra("authIntent")).getDataString()).openConnection();
		// Without following redirects, the stub's Location header is readable; it is the address
		// the browser would return to.
		page.setInstanceFollowRedirects(false);
		// The literal code= is replaced by the argument: code= leaves the redirect as served,
		// while code=never puts never in front of the code value.
		Uri redirect = Uri.parse(page.getHeaderField("Location").replace("code=", "" + code));
		// A null code reports a cancelled result with no data; otherwise the redirect is parsed
		// against the original request into an AuthorizationResponse intent, as the browser return
		// would deliver it.
		shadowOf(activity).receiveResult(auth, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, code == null ? null
			: new AuthorizationResponse.Builder(AuthorizationRequest.jsonDeserialize(auth.getStringExtra("authRequest"))).fromUri(redirect).build().toIntent());
		return activity;
	}

	/**
	 * Meant for use after a sign-in has been stored: the activity must route and finish during
	 * creation, and the intent it started is returned, which may be null.
	 */
	private Intent routedAtOnce(int destination, Intent extras) {
		FactsActivity activity = facts(destination, extras);
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Waits for the list adapter to load, taps the first item and returns the text of the fragment
	 * that replaces the list.
	 */
	private static CharSequence open(AnnouncementsActivity activity, int page) throws Exception {
		ListView list = ((ListFragment) shown(activity, page)).getListView();
		await(list::getAdapter);
		shadowOf(list).performItemClick(0);
		return ((TextView) shown(activity, page).getView()).getText();
	}

	/**
	 * Each top-level fragment is a tab page whose child manager hosts either the list or the
	 * opened announcement in hostContainer.
	 */
	private static Fragment shown(AnnouncementsActivity activity, int page) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().getFragments().get(page).getChildFragmentManager().findFragmentById(R.id.hostContainer);
	}

	@Test
	public void appStartsAndMainStartsTheTappedModule() {
		assertSame(app, Aware3Application.getAppContext());
		// ThreeTen time-zone data must already be initialised by the application, or now() throws.
		ZonedDateTime.now();
		EndUser profile = new EndUser();
		// The profile only updates if the application is subscribed on the default EventBus.
		EventBus.getDefault().post(new ProfileUpdatedEvent(profile));
		assertSame(profile, app.getProfile());
		assertSame(Aware3Application.getMediaPlayer(), Aware3Application.getMediaPlayer());

		Main main = start(Main.class, null);
		// Main's content view is a ListView; item 1 must open FactsActivity for GradeBook with
		// destination 1.
		shadowOf((ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(1);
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
		// A fresh application attached to the same base context has no id until getCurrentApp
		// reloads it from shared preferences, hence null before and 42 after.
		Aware3Application fresh = new Aware3Application();
		fresh.attachBaseContext(app.getBaseContext());
		assertNull(fresh.getCurrentAppId());
		assertEquals("com.example", fresh.getCurrentApp().getPackageId());
		assertEquals("42", fresh.getCurrentAppId());
		// An app name that was never set reads back as an empty string.
		assertEquals("", fresh.getCurrentApp().getAppName());

		// Clearing the current app must also empty the app_id preferences file.
		fresh.setCurrentApp(null);
		assertTrue(app.getSharedPreferences("app_id", 0).getAll().isEmpty());
	}

	@Test
	public void commonUtilitiesAndRestart() throws Exception {
		assertEquals("A & B", CommonUtilities.stripHtml("<p>A &amp; B</p>"));
		CommonUtilities.logException(new IllegalStateException("logged"));
		// logException logs an error under ANDROID_LOGGING whose message is JSON containing the
		// stack trace.
		ShadowLog.LogItem log = ShadowLog.getLogsForTag("ANDROID_LOGGING").get(0);
		assertEquals(android.util.Log.ERROR, log.type);
		assertTrue(new JSONObject(log.msg).getString("StackTrace").contains("logged"));
		CommonUtilities.displayMessage(app, "hello");
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.renbera.exampleapp.DISPLAY_MESSAGE", broadcast.getAction());
		assertEquals("hello", broadcast.getStringExtra("message"));
		assertEquals(Main.class.getName(), CommonUtilities.getLauncherClassName(app));

		// When Main receives restart intents, it starts them and finishes.
		ArrayList<Intent> intents = new ArrayList<>(List.of(new Intent("next")));
		Main main = start(Main.class, new Intent().putExtra(CommonUtilities.KEY_RESTART_INTENTS, intents));
		assertEquals("next", shadowOf(main).getNextStartedActivity().getAction());
		assertTrue(main.isFinishing());
	}

	@Test
	public void screenshotAndInteractiveContent() {
		ScreenshotActivity screen = start(ScreenshotActivity.class, null);
		assertEquals("Powered by Aware3  \u2022 37.7.2", ((TextView) screen.findViewById(R.id.poweredByVersion)).getText());
		// Checks that the generated binding fields point at the views the layout nests: the chips
		// inside the scroll view, and the pager as main's second child.
		FragmentInteractiveContentBinding binding = DataBindingUtil.inflate(screen.getLayoutInflater(), R.layout.fragment_interactive_content, null, false);
		assertSame(binding.getRoot(), binding.main);
		assertSame(binding.chipGroup, binding.chipScroll.getChildAt(0));
		assertSame(binding.interactiveContentPager, binding.main.getChildAt(1));
	}

	@Test
	public void signedInUserReadsAnnouncementsAndIsRoutedAtOnceAfterwards() throws Exception {
		// code= keeps the code the stub issued, so the token exchange succeeds.
		FactsActivity facts = signIn("code=");
		View progress = facts.findViewById(R.id.progress);
		// Progress is still showing because the token response has not yet been delivered on the
		// main looper.
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The destination starts only once the token callback runs on the idled looper; it is then
		// launched from its recorded intent.
		AnnouncementsActivity activity = start(AnnouncementsActivity.class, await(() -> shadowOf(facts).getNextStartedActivity()));
		assertEquals(View.GONE, progress.getVisibility());
		assertTrue(facts.isFinishing());
		assertEquals("FACTS", activity.getTitle());
		// The opened text is the title, a blank line and the body, with the content coming from
		// announcements.json through the stub.
		assertEquals("Snow day\n\nSchool is closed & buses stay home.", open(activity, 0));
		// Back first returns from an opened item to the list in the same tab.
		activity.onBackPressed();
		assertTrue(shown(activity, 0) instanceof ListFragment);
		open(activity, 0);
		activity.getDataBinding().tabLayout.getTabAt(1).select();
		// Switching tabs leaves the first tab showing its list.
		assertTrue(shown(activity, 0) instanceof ListFragment);
		assertEquals("Quiz Friday\n\nChapter 3", open(activity, 1));
		activity.onBackPressed();
		assertTrue(shown(activity, 1) instanceof ListFragment);
		// Back on a list closes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// Auth state is now stored, so each destination routes without signing in: 1 goes to
		// Gradebook, 2 to the web screen with the URL list passed through, and 3 to the supplied
		// DESTINATION_INTENT, or to nothing when none is given.
		assertTrue(routedAtOnce(1, new Intent()).getComponent().getClassName().endsWith("GradebookActivity"));
		ParcelableUrlList urls = new ParcelableUrlList(List.of("https://a"));
		Intent web = routedAtOnce(2, new Intent().putExtra("FACTSResponsiveWebURL", urls));
		assertEquals(urls.getUrls(), ((ParcelableUrlList) web.getParcelableExtra("FACTSResponsiveWebURL")).getUrls());
		assertEquals("next", routedAtOnce(3, new Intent().putExtra("DESTINATION_INTENT", new Intent("next"))).getAction());
		assertNull(routedAtOnce(3, new Intent()));
	}

	@Test
	public void cancelledOrRefusedSignInShowsTheLoginError() throws Exception {
		// A null code cancels in the browser, while code=never reaches the token stub and is
		// refused there.
		for (String code : new String[] {null, "code=never"}) {
			FactsActivity activity = signIn(code);
			// A cancel never shows progress; a refused code shows it until the failed token
			// response is delivered.
			assertEquals(code == null ? View.GONE : View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
			AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
			assertEquals(activity.getString(R.string.facts_auth_login_error), ((TextView) dialog.findViewById(android.R.id.message)).getText());
			assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
			// Confirming the error must finish the activity without starting any destination.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			assertNull(shadowOf(activity).getNextStartedActivity());
			// Resetting keeps the next pass's await from finding this dialog.
			ShadowDialog.reset();
		}
	}

	@Test
	public void refusedAnnouncementsShowOneError() throws Exception {
		startStubsAndBrowser();
		// With storage wiped, the stub refuses the announcement requests; however many loads fail,
		// only one error dialog may appear.
		start(AnnouncementsActivity.class, AnnouncementsActivity.getActivityIntent(app, ""));
		await(ShadowDialog::getLatestDialog);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void uncaughtExceptionReachesInsightOps() throws Exception {
		startStubsAndBrowser();
		Throwable[] handedOn = new Throwable[1];
		// Records the throwable once the application's handler passes it on to this previous
		// default handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		// Constructing the application installs its uncaught-exception handler, which reports to
		// the stub before handing on.
		new Aware3Application();
		new Thread(() -> {
			throw new IllegalStateException("crashed");
		}).start();
		// Reads the intake only after the exception is handed on; app_id is unknown because no
		// current app is set.
		JSONObject record = new JSONObject(await(() -> handedOn[0] != null ? Files.readString(INTAKE) : null));
		assertEquals("Uncaught Exception", record.getString("category"));
		assertEquals("unknown", record.getString("app_id"));
		assertTrue(record.getString("StackTrace").contains("crashed"));
	}
}
