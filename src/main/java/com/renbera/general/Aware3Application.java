/*
 * Application subclass that owns process-wide state. In the constructor, before onCreate runs, it
 * builds the Dagger component and injects its own activity and fragment injectors, registers on
 * the default EventBus, and installs a crash-reporting handler and a process lifecycle observer.
 * onCreate then sets up Paper, ThreeTen and the logging context, and sets the default profile and
 * module id. The current app selection is cached in a field and mirrored to a private
 * SharedPreferences file, so getCurrentApp can rebuild it after a restart. Other code reaches this
 * object through the static getAppContext singleton.
 */
package com.renbera.general;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.renbera.Events.ProfileUpdatedEvent;
import com.renbera.di.components.AppComponent;
import com.renbera.di.components.DaggerAppComponent;
import com.renbera.di.modules.AppModule;
import com.renbera.general.api.model.EndUser;
import com.renbera.helpers.DotVersion;
import com.renbera.helpers.EncryptionUtility;
import com.renbera.modules.appsearch.AppObject;
import com.renbera.modules.audio.InternalMediaPlayer;
import com.renbera.modules.listing.model.ListingInfo;
import com.jakewharton.threetenabp.AndroidThreeTen;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.paperdb.Paper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The application class for Aware3.
 */
public class Aware3Application extends MultiDexApplication implements HasActivityInjector {
    /**
     * Set both in the constructor and again in onCreate, and null until the application object is
     * constructed, which CommonUtilities.logException checks for.
     */
    private static Aware3Application instance;
    /**
     * Created lazily on the first getMediaPlayer call and then shared by every caller for the life
     * of the process.
     */
    private static InternalMediaPlayer player;
    private static final String TAG = Aware3Application.class.getSimpleName();
    public static String NOTIFICATION_SHARED_PREF = "NOTIFICATION_SHARED_PREF";
    public static String NOTIFICATION_DELETED_PREF = "NOTIFICATION_DELETED_PREF";
    public static String NOTIFICATION_READ_MESSAGES = "NOTIFICATION_READ_MESSAGES";
    public static String NOTIFICATION_DELETED_MESSAGES = "NOTIFICATION_DELETED_MESSAGES";

    /**
     * Keys for the stored current app; PREF_KEY_APP_ID also serves as the name of the
     * SharedPreferences file that holds them.
     */
    private static final String PREF_KEY_APP_ID = "app_id";
    private static final String PREF_KEY_API_KEY = "api_key";
    private static final String PREF_KEY_PACKAGE_NAME = "app_package_name";
    private static final String PREF_KEY_LISTING_ONLY = "app_listing_only";
    private static final String PREF_KEY_APP_NAME = "pref_app_name";

    private AppComponent mAppComponent;
    private String projectNumber;
    private EndUser profile;
    private String activeModuleId;
    private ListingInfo currentListing;
    private AppLifecycleObserver appLifecycleObserver;

    private static synchronized void setInstance(Aware3Application instance) {
        Aware3Application.instance = instance;
    }

    public static InternalMediaPlayer getMediaPlayer() {
        if (player == null) {
            player = new InternalMediaPlayer();
        }
        return player;
    }

    public Aware3Application() {
        super();
        // Assigned here, not only in onCreate, so getAppContext already returns this object to
        // code that runs between construction and onCreate.
        instance = this;
        // Builds the component and injects the injector fields before any activity asks
        // activityInjector for them.
        initializeComponent();
        // Registering here lets onProfileUpdatedEvent receive events from construction onward;
        // finalize unregisters it.
        EventBus.getDefault().register(this);
        // Process-wide handler: an uncaught throwable on any thread is sent as one JSON record
        // through LogUtils.logToInsightOps(), then handed on to the handler set before, which ends
        // the process.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    JSONObject jObject = new JSONObject();
                    jObject.put("category", "Uncaught Exception");

                    // Reads the cached field only, without falling back to stored preferences, so
                    // it logs "unknown" until getCurrentApp or setCurrentApp has filled it.
                    jObject.put("app_id", currentApp != null ? currentApp.getAppId() : "unknown");
                    jObject.put("AppVersion", new DotVersion(BuildConfig.VERSION_NAME).getVersion());
                    jObject.put("AppBuild", BuildConfig.VERSION_CODE);
                    jObject.put("OSVersion", Build.VERSION.RELEASE);
                    jObject.put("StackTrace", android.util.Log.getStackTraceString(e));
                    // The join call waits at most 5000 ms for the log send, so a slow network
                    // cannot hold the crashing process indefinitely.
                    LogUtils.logToInsightOps(jObject.toString()).join(5000);
                } catch (Exception ex) {
                    // Any failure while building or sending the record is only logged, so the
                    // previous handler still runs afterwards.
                    Log.d(TAG, "Uncaught exception: " + ex.getLocalizedMessage() + "\nStack trace: \n" + android.util.Log.getStackTraceString(ex));
                }
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
        initializeEncryption();

        Log.d("BUILD", BuildConfig.A3_BASE_URL);
    }

    private void initializeEncryption() {
        // Creating the singleton sets up encryption.
        EncryptionUtility.getInstance();
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityDispatchingInjector;
    }

    @Override
    protected void finalize() throws Throwable {
        EventBus.getDefault().unregister(this);
        super.finalize();
    }

    public static Aware3Application getAppContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        Paper.init(this);
        AndroidThreeTen.init(this);

        profile = new EndUser();
        projectNumber = getString(R.string.GCM_SENDER_ID);
        // Starts as an empty string, not null, until setActiveModuleId is called.
        activeModuleId = "";

        LogUtils.setContext(getApplicationContext());
    }

    @Inject
    DispatchingAndroidInjector<Activity> activityDispatchingInjector;

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    private void initializeComponent() {
        mAppComponent = DaggerAppComponent.builder()
            .application(this)
            .appModule(new AppModule(this))
            .build();

        // Fills activityDispatchingInjector and fragmentInjector from the component.
        mAppComponent.inject(this);

        appLifecycleObserver = new AppLifecycleObserver(this);
        // Being added to the process lifecycle, the observer sees the whole app move between
        // foreground and background rather than single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /**
     * Priority 1 makes EventBus deliver to this method before default-priority subscribers on the
     * same posting thread, so they already read the new profile from getProfile.
     */
    @Subscribe(priority = 1)
    public void onProfileUpdatedEvent(ProfileUpdatedEvent profileUpdatedEvent) {
        this.setProfile(profileUpdatedEvent.profile);
    }

    public EndUser getProfile() {
        return profile;
    }

    public void setProfile(EndUser profile) {
        this.profile = profile;
    }

    String getActiveModuleId() {
        return activeModuleId;
    }

    public void setActiveModuleId(String moduleId) {
        this.activeModuleId = moduleId;
    }

    private AppObject currentApp;
    public AppObject getCurrentApp() {
        // A cached app is returned without touching preferences.
        if (currentApp != null) return  currentApp;
        SharedPreferences prefs = getSharedPreferences(PREF_KEY_APP_ID, Context.MODE_PRIVATE);
        AppObject app = null;
        String appId = prefs.getString(PREF_KEY_APP_ID, null);
        String apiKey = prefs.getString(PREF_KEY_API_KEY, null);
        String packageName = prefs.getString(PREF_KEY_PACKAGE_NAME, null);
        Boolean listingOnly = prefs.getBoolean(PREF_KEY_LISTING_ONLY, false);
        String appName = prefs.getString(PREF_KEY_APP_NAME, null);
        // An app is rebuilt only when id, API key and package name are all stored; the name may be
        // null and listing-only defaults to false. Otherwise null is returned and nothing is
        // cached, so the next call reads the preferences again.
        if (appId != null && apiKey != null && packageName != null) {
            app = new AppObject();
            app.setAppId(appId);
            app.setApiKey(apiKey);
            app.setPackageId(packageName);
            app.setListingOnly(listingOnly);
            app.setAppName(appName);

            // Caches the app and writes the same values back; a null name is stored as an empty
            // string.
            setCurrentApp(app);
        }
        return app;
    }

    public void setCurrentApp(AppObject app) {
        this.currentApp = app;
        SharedPreferences prefs = getSharedPreferences(PREF_KEY_APP_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Clearing first drops every key in this preferences file, so no field from an earlier app
        // survives; passing null leaves the file empty.
        editor.clear();
        if (app != null) {
            Log.d(TAG, TAG+".setCurrentApp() - Current App Name: "+app.getAppName());
            editor.putString(PREF_KEY_APP_ID, app.getAppId());
            editor.putString(PREF_KEY_API_KEY, app.getApiKey());
            editor.putString(PREF_KEY_PACKAGE_NAME, app.getPackageId());
            editor.putBoolean(PREF_KEY_LISTING_ONLY, app.isListingOnly());
            editor.putString(PREF_KEY_APP_NAME, app.getAppName()!= null ? app.getAppName() : "");
        } else {
            editor.remove(PREF_KEY_APP_ID);
            editor.remove(PREF_KEY_API_KEY);
            editor.remove(PREF_KEY_PACKAGE_NAME);
            editor.remove(PREF_KEY_LISTING_ONLY);
            editor.remove(PREF_KEY_APP_NAME);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getCurrentApp call right after already sees the new values.
        editor.apply();

    }

    public String getCurrentAppId() {
        // Unlike getCurrentApp, this never loads from preferences and returns null until the field
        // has been set.
        return currentApp != null ? currentApp.getAppId() : null;
    }

    public ListingInfo getCurrentListing() {
        return currentListing;
    }

    public void setCurrentListing(ListingInfo currentListing) {
        this.currentListing = currentListing;
    }
}
