package com.renbera.general;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/** Logs the whole process going to the foreground and to the background. */
public class AppLifecycleObserver implements LifecycleObserver {
    private static final String TAG = AppLifecycleObserver.class.getSimpleName();
    private final Aware3Application application;

    public AppLifecycleObserver(Aware3Application application) {
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        Log.d(TAG, "App in foreground, app id: " + application.getCurrentAppId());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        Log.d(TAG, "App in background, app id: " + application.getCurrentAppId());
    }
}
