/*
 * Reads and writes typed settings in one private SharedPreferences file chosen by namespace; every
 * write opens a new editor and commits it with apply(), so values are visible to later reads at
 * once while the disk write runs in the background.
 */
package com.solletix.core.library.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores preferences in a namespaced {@link SharedPreferences} file, as
 * {@link com.solletix.core.library.encryption.AndroidSecurePreferences} does, but in plain text.
 */
public class AndroidPreferences implements Preferences {
    private final SharedPreferences sharedPreferences;

    /**
     * The file name is the namespace plus ".Preferences", opened with MODE_PRIVATE.
     */
    public AndroidPreferences(final Context context, final String namespace) {
        // E.g. namespace "checkout" gives the file "checkout.Preferences"; different namespaces
        // never share keys.
        this.sharedPreferences = context.getSharedPreferences(namespace + ".Preferences", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(final String key) {
        // Returns null when the key is absent.
        return sharedPreferences.getString(key, null);
    }

    @Override
    public void putString(final String key, final String value) {
        // Storing a null string removes the key.
        sharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(final String key, final boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        // Throws ClassCastException if the key holds a value of another type, e.g. one written
        // with putLong.
        return sharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public void putInt(final String key, final int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    @Override
    public void putLong(final String key, final long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public void remove(final String key) {
        // Removing an absent key is harmless.
        sharedPreferences.edit().remove(key).apply();
    }
}
