package com.solletix.core.library.encryption;

/**
 * Key-value settings that are stored encrypted, for tokens and other private data.
 */
public interface SecurePreferences {
    void putString(String key, String value);

    /** @return the value, or null when there is none or it can't be decrypted */
    String getString(String key);

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    void remove(String key);

    /** Removes what an earlier version of the app stored. */
    void clearLegacySecurePreferences();
}
