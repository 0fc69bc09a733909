/*
 * Lets the sign-in view model drive its activity: open the destination, launch sign-in, finish, or
 * show the login error.
 */
package com.renbera.modules.factsfamily.auth;

import android.content.Intent;

public interface FactsActivityCallback {
	void startDestinationActivity();

	void startAuthActivity(Intent authIntent, int requestCode);

	void finishActivity();

	void showLoginError();
}
