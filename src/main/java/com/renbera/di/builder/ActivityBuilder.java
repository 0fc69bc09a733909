/*
 * Dagger module that generates an injector for each listed activity, each scoped PerActivity, so
 * AndroidInjection.inject can fill their Inject fields in onCreate.
 */
package com.renbera.di.builder;

import com.renbera.di.scopes.PerActivity;
import com.renbera.modules.factsfamily.announcements.AnnouncementsActivity;
import com.renbera.modules.factsfamily.auth.FactsActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilder {
    @PerActivity
    @ContributesAndroidInjector
    abstract AnnouncementsActivity announcementsActivity();

    @PerActivity
    @ContributesAndroidInjector
    abstract FactsActivity factsActivity();
}
