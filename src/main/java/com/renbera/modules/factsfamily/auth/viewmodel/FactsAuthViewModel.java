/*
 * Runs the OpenID authorization-code sign-in for the FACTS module through AppAuth and keeps the
 * resulting auth state in Paper storage. onActivityCreate must be called first, because it stores
 * the callback that every later step uses. When a stored state is already authorized, it sends the
 * user straight to the destination; otherwise it builds the authorization request and asks the
 * activity to launch it for result. handleActivityResult then exchanges the returned code for
 * tokens, shows progress while the request runs, saves the new state and moves on, while a missing
 * response or token ends in the login error.
 */
package com.renbera.modules.factsfamily.auth.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renbera.general.BuildConfig;
import com.renbera.general.Constants;
import com.renbera.modules.factsfamily.auth.FactsActivityCallback;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import org.json.JSONException;

import io.paperdb.Paper;

public class FactsAuthViewModel extends ViewModel {
	private static final int AUTH_REQUEST_CODE = 100;
	private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(false);
	private final AuthorizationService authService;
	private FactsActivityCallback callback;

	public FactsAuthViewModel(Context context) {
		authService = new AuthorizationService(context);
	}

	/**
	 * Returns null both when nothing is stored and when the stored JSON fails to parse, so a
	 * corrupt state is treated as signed out and leads to a fresh sign-in.
	 */
	public static AuthState readAuthState() {
		String json = Paper.book().read(Constants.FACTS_AUTH_STATE);
		try {
			return json != null ? AuthState.jsonDeserialize(json) : null;
		} catch (JSONException e) {
			return null;
		}
	}

	public LiveData<Boolean> getProgressVisible() {
		return progressVisible;
	}

	/**
	 * An existing state that is not authorized falls through and starts a new sign-in rather than
	 * reusing it.
	 */
	public void onActivityCreate(FactsActivityCallback callback) {
		this.callback = callback;
		AuthState authState = readAuthState();
		if (authState != null && authState.isAuthorized()) {
			callback.startDestinationActivity();
			return;
		}
		AuthorizationServiceConfiguration configuration = new AuthorizationServiceConfiguration(
			Uri.parse(BuildConfig.FACTS_AUTH_BASEURL + "/connect/authorize"), Uri.parse(BuildConfig.FACTS_TOKEN_ENDPOINT_URI));
		AuthorizationRequest request = new AuthorizationRequest.Builder(configuration, Constants.FACTS_CLIENT_ID,
			ResponseTypeValues.CODE, Uri.parse(BuildConfig.FACTS_REDIRECT_URI)).setScope("openid").build();
		callback.startAuthActivity(authService.getAuthorizationRequestIntent(request), AUTH_REQUEST_CODE);
	}

	/**
	 * requestCode and resultCode are not checked; a null data intent, or one carrying no
	 * authorization response, takes the error path, which is how a cancelled browser flow arrives.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		AuthorizationResponse response = data != null ? AuthorizationResponse.fromIntent(data) : null;
		if (response == null) {
			callback.showLoginError();
			return;
		}
		progressVisible.setValue(true);
		// Progress is hidden first in the callback so it clears on both success and failure.
		authService.performTokenRequest(response.createTokenExchangeRequest(), (tokenResponse, exception) -> {
			progressVisible.setValue(false);
			if (tokenResponse == null) {
				callback.showLoginError();
				return;
			}
			// The exception argument is ignored here; only the authorization and token responses
			// go into the saved state, which the next onActivityCreate reads back.
			AuthState authState = new AuthState(response, tokenResponse, null);
			Paper.book().write(Constants.FACTS_AUTH_STATE, authState.jsonSerializeString());
			callback.startDestinationActivity();
		});
	}
}
