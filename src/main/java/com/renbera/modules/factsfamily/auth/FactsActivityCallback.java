package com.renbera.modules.factsfamily.auth;

import android.content.Intent;

/**
 * What the FACTS sign-in asks of the activity that runs it.
 */
public interface FactsActivityCallback {
    void startDestinationActivity();

    void startAuthActivity(Intent authIntent, int requestCode);

    void finishActivity();

    void showLoginError();
}
