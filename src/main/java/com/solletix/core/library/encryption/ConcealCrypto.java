/*
 * Encrypts and decrypts strings with the Conceal library, using a 256-bit keychain stored in
 * shared preferences. Encryption turns the string into UTF-8 bytes, encrypts them under an entity
 * named by the key, and returns Base64 text. Decryption reverses those steps. Failures are
 * reported to the crash reporter and return null instead of throwing.
 */
package com.solletix.core.library.encryption;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.solletix.core.util.CrashReporter;

import java.io.IOException;

public class ConcealCrypto implements Crypto {
    private final CrashReporter crashReporter;

    private final com.facebook.crypto.Crypto crypto;

    public ConcealCrypto(final Context context, final CrashReporter crashReporter) {
        this.crashReporter = crashReporter;

        // Creates a new keychain.
        SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);

        // Create a default crypto object
        com.facebook.crypto.Crypto crypto = AndroidConceal.get().createDefaultCrypto(keyChain);
        this.crypto = crypto;

        // An unavailable crypto is only reported and construction still succeeds, so later encrypt
        // or decrypt calls can fail and return null.
        if (!crypto.isAvailable()) {
            crashReporter.reportNonFatal(new Throwable("Conceal crypto not available"));
        }
    }

    @Override
    public String encryptString(final String data, final String key) {
        try {
            // The entity comes from the key string, so decryptString must be called with the same
            // key that was used here.
            byte[] cipher = crypto.encrypt(data.getBytes("UTF-8"), Entity.create(key));
            return Base64.encodeToString(cipher, Base64.DEFAULT);
        } catch (KeyChainException | CryptoInitializationException | IOException e) {
            crashReporter.reportNonFatal(e);
        }

        // Reached only after a caught failure, so callers must handle null as the result.
        return null;
    }

    @Override
    public String decryptString(final String encrypted, final String key) {
        try {
            // Reverses encryptString: Base64 decode first, then decrypt under the entity built
            // from the same key.
            byte[] decrypted = crypto.decrypt(Base64.decode(encrypted, Base64.DEFAULT), Entity.create(key));
            // return the new String
            return new String(decrypted, 0, decrypted.length , "UTF-8");
        } catch (CryptoInitializationException | KeyChainException | IOException e) {
            crashReporter.reportNonFatal(e);
        }

        // Null here means decoding or decryption failed, not that the value was empty.
        return null;
    }
}
