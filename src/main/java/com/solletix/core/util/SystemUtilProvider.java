package com.solletix.core.util;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Clock, locale and time zone behind an interface, so they can be swapped out. ANDROID reads the system's.
 */
public interface SystemUtilProvider {
    SystemUtilProvider ANDROID = new SystemUtilProvider() {
        @Override public long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        @Override public Locale getDefaultLocale() {
            return Locale.getDefault();
        }

        @Override public TimeZone getDefaultTimeZone() {
            return TimeZone.getDefault();
        }
    };

    long currentTimeMillis();

    Locale getDefaultLocale();

    TimeZone getDefaultTimeZone();
}
