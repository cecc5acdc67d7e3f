/*
 * Android Application entry point that installs the StethoUtils helpers, creates the crash
 * reporter and then lets SolletixApplication run its start-up. doSetUpStore supplies the
 * store-specific Store, configuration and theme.
 */
package com.jalvilin.solletix.app;

import com.solletix.core.SolletixApplication;
import com.solletix.core.StethoUtils;
import com.solletix.core.util.CrashReporter;
import com.jalvilin.solletix.app.storeCustomizations.VinceStore;
import com.jalvilin.solletix.app.storeCustomizations.VinceStoreConfiguration;
import com.jalvilin.solletix.app.storeCustomizations.VinceStoreTheme;
import com.jalvilin.solletix.app.util.CrashLyticsReporter;

public class VinceApplication extends SolletixApplication {
    private static CrashReporter crashReporter;

    @Override
    public void onCreate() {
        StethoUtils.install(this);
        // Assigned before super.onCreate so that getCrashReporter returns this reporter rather
        // than null if the base start-up asks for it.
        crashReporter = new CrashLyticsReporter();
        super.onCreate();
    }

    @Override
    public CrashReporter getCrashReporter() {
        return crashReporter;
    }

    @Override
    public void doSetUpStore() {
        setCurrentStore(new VinceStore(getApplicationContext(), new VinceStoreConfiguration(), new VinceStoreTheme(getResources().getDisplayMetrics(), getApplicationContext())));
    }
}
