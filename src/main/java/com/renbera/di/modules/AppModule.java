/*
 * Supplies view models into the class-keyed map that ViewModelFactory reads, and builds the
 * announcements Retrofit service on an OkHttp client whose interceptor attaches a bearer token.
 * None of the providers is scoped, so each request for a view model or the service constructs a
 * new one.
 */
package com.renbera.di.modules;

import androidx.lifecycle.ViewModel;

import com.renbera.di.scopes.Announcements;
import com.renbera.general.Aware3Application;
import com.renbera.general.BuildConfig;
import com.renbera.modules.factsfamily.announcements.viewmodel.AnnouncementsViewModel;
import com.renbera.modules.factsfamily.api.AnnouncementsApiService;
import com.renbera.modules.factsfamily.auth.viewmodel.FactsAuthViewModel;

import net.openid.appauth.AuthState;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    private final Aware3Application application;

    public AppModule(Aware3Application application) {
        this.application = application;
    }

    @Provides
    @IntoMap
    @ClassKey(FactsAuthViewModel.class)
    ViewModel factsAuthViewModel() {
        return new FactsAuthViewModel(application);
    }

    @Provides
    @IntoMap
    @ClassKey(AnnouncementsViewModel.class)
    ViewModel announcementsViewModel(@Announcements AnnouncementsApiService apiService) {
        return new AnnouncementsViewModel(apiService);
    }

    @Provides
    @Announcements
    AnnouncementsApiService announcementsApiService() {
        // The interceptor runs on every request and reads the stored auth state at that moment, so
        // a token saved after this client was built is still sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            AuthState authState = FactsAuthViewModel.readAuthState();
            String token = authState != null ? authState.getAccessToken() : null;
            return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
        }).build();
        return new Retrofit.Builder()
            .baseUrl(BuildConfig.FACTS_API_BASEURL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AnnouncementsApiService.class);
    }
}
