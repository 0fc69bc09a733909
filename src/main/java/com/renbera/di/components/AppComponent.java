/*
 * Root Dagger graph joining Android injection, the app module and the activity injectors; the
 * builder takes the application instance and an AppModule, and inject fills the application's own
 * fields.
 */
package com.renbera.di.components;

import com.renbera.di.builder.ActivityBuilder;
import com.renbera.di.modules.AppModule;
import com.renbera.general.Aware3Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

@Component(modules = {AndroidInjectionModule.class, AppModule.class, ActivityBuilder.class})
public interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Aware3Application application);

        Builder appModule(AppModule appModule);

        AppComponent build();
    }

    void inject(Aware3Application application);
}
