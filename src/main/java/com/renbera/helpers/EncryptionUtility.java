/*
 * Lazy process-wide singleton around one freshly generated AES key, kept only in memory.
 */
package com.renbera.helpers;

import java.security.GeneralSecurityException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** Holds the process's AES key; creating the singleton sets encryption up. */
public final class EncryptionUtility {
    private static EncryptionUtility instance;
    private final SecretKey key;

    private EncryptionUtility() throws GeneralSecurityException {
        key = KeyGenerator.getInstance("AES").generateKey();
    }

    public static synchronized EncryptionUtility getInstance() {
        try {
            // Synchronized creation means one key per process; if generation fails the error is
            // rethrown unchecked and instance stays null, so a later call tries again.
            return instance != null ? instance : (instance = new EncryptionUtility());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
