/*
 * Logs a debug line with the application's current app id whenever the lifecycle it observes
 * reaches start or stop; it changes no state, so its only effect is the log output.
 */
package com.renbera.general;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleObserver implements LifecycleObserver {
    private final Aware3Application application;

    public AppLifecycleObserver(Aware3Application application) {
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        Log.d("AppLifecycleObserver", "Foreground, app " + application.getCurrentAppId());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        Log.d("AppLifecycleObserver", "Background, app " + application.getCurrentAppId());
    }
}
