package com.renbera.helpers;

import java.security.GeneralSecurityException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** Holds the process's AES key; creating the singleton sets encryption up. */
public final class EncryptionUtility {
    private static EncryptionUtility instance;
    private final SecretKey key;

    private EncryptionUtility() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized EncryptionUtility getInstance() {
        if (instance == null) {
            instance = new EncryptionUtility();
        }
        return instance;
    }
}
