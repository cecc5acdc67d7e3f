/*
 * Stand-in for the app's debug-build hook that installs the Stetho inspection bridge. No
 * inspection bridge runs here, so install does nothing.
 */
package com.solletix.core;

import android.app.Application;

public class StethoUtils {
    public static void install(Application application) {
    }
}
