package com.solletix.core.library.encryption;

import android.content.Context;
import android.content.SharedPreferences;

import com.solletix.core.util.CrashReporter;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

/**
 * Stores preference values encrypted with a {@link Crypto} in a namespaced
 * {@link SharedPreferences} file.
 **/
public class AndroidSecurePreferences implements SecurePreferences {
    private final SharedPreferences sharedPreferences;
    private Crypto keyStore;

    /**
     * The file name is the namespace plus ".SecurePreferences", so "user" gives
     * "user.SecurePreferences". The file is opened with MODE_PRIVATE.
     */
    private AndroidSecurePreferences(final Context context, final String namespace, final CrashReporter crashReporter)
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException,
            InvalidAlgorithmParameterException, IOException {
        final String sharedPreferencesFile = namespace + ".SecurePreferences";

        this.keyStore = new ConcealCrypto(context, crashReporter);
        this.sharedPreferences = context.getSharedPreferences(sharedPreferencesFile, Context.MODE_PRIVATE);
    }

    /**
     * If construction throws one of the listed exceptions, it is reported as non-fatal and null is
     * returned, so callers must handle null.
     */
    public static AndroidSecurePreferences create(final Context context, final String namespace, final CrashReporter crashReporter) {
        try {
            return new AndroidSecurePreferences(context, namespace, crashReporter);
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException |
                NoSuchProviderException | IOException | InvalidAlgorithmParameterException e) {
            crashReporter.reportNonFatal(e);
        }

        return null;
    }

    /**
     * Store a String value in the sharedPreferences after encrypting it.

     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    @Override
    public void putString(final String key, final String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The preference key doubles as the crypto entity, so a value can only be decrypted under
        // the key it was stored with.
        editor.putString(key, keyStore.encryptString(value, key));
        editor.apply();
    }

    /**
     * Returns the decrypted String value for a given key, or else <code>
     * null</code> if the key isn't found.
     *
     * @param key The name of the preference to retrieve.
     */
    @Override
    public String getString(final String key) {
        String encrypted = sharedPreferences.getString(key, null);
        if (encrypted == null) {
            return null;
        }

        // decryptString returns null on failure, so null here means either no entry or an entry
        // that could not be decrypted.
        return keyStore.decryptString(encrypted, key);
    }

    /**
     * Store an int value in the sharedPreferences after encrypting it.

     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    @Override
    public void putInt(String key, int value) {
        // Stored as decimal text before encryption, so 42 is stored as "42".
        putString(key, String.valueOf(value));
    }

    /**
     * Returns the decrypted Integer value for a given key, or else <code>
     * defaultValue</code> if the key isn't found.
     *
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     */
    @Override
    public int getInt(final String key, int defaultValue) {
        String value = getString(key);

        if (value == null) {
            return defaultValue;
        }

        // parseInt throws NumberFormatException if the stored text is not an int, for example
        // "true" written by putBoolean. defaultValue only covers a missing or undecryptable entry.
        return Integer.parseInt(value);
    }

    /**
     * Store a long value in the sharedPreferences after encrypting it.

     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    @Override
    public void putLong(final String key, final long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Returns the decrypted Long value for a given key, or else <code>
     * defaultValue</code> if the key isn't found.
     *
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     */
    @Override
    public long getLong(final String key, final long defaultValue) {
        String value = getString(key);

        if (value == null) {
            return defaultValue;
        }

        // Like getInt, this throws if the stored text is not a decimal long.
        return Long.parseLong(value);
    }

    /**
     * Store a boolean value in the sharedPreferences after encrypting it.

     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    @Override
    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Returns the decrypted Boolean value for a given key, or else <code>
     * defaultValue</code> if the key isn't found.
     *
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     */
    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        String value = getString(key);

        if (value == null) {
            return defaultValue;
        }

        // Never throws: any text other than "true" (ignoring case) gives false.
        return Boolean.parseBoolean(value);
    }

    @Override
    public void remove(final String key) {
        // apply() writes to disk asynchronously.
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Removes the legacy credentials key from these preferences.
     */
    @Override
    public void clearLegacySecurePreferences() {
        // Only this one key is removed; all other entries in the file stay.
        String legacyPreferenceStoreKey = "key_credentials";
        sharedPreferences.edit().remove(legacyPreferenceStoreKey).apply();
    }
}
