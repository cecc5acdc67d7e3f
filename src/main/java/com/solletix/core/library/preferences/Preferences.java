package com.solletix.core.library.preferences;

/**
 * Plain key-value settings of the app, kept across launches.
 */
public interface Preferences {
    String getString(String key);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    /** Same as {@link #putBoolean(String, boolean)}. */
    default void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);

    void remove(String key);
}
