package com.jalvilin.solletix.app.util;

import android.util.Log;

import com.solletix.core.util.CrashReporter;

/**
 * The store's crash reporter, a plain stand-in: Crashlytics, the crash service it is named for, is not
 * part of this build, so non-fatal errors go to the log.
 */
public class CrashLyticsReporter implements CrashReporter {
    private static final String TAG = "CrashReporter";

    @Override
    public void reportNonFatal(Throwable throwable) {
        Log.w(TAG, "Non-fatal error", throwable);
    }
}
