/*
 * Launch-machine state for the running main activity: it shows the app-status overlay and asks for
 * background processes to keep running. Its next state comes from the shared event stream, on a
 * pause or on a launch that follows a pending storefront change or carries a deeplink. Saving
 * keeps no bundle data, and a restored instance is rebuilt from the machine's current launch
 * params.
 */
package com.solletix.core.library.launch;

import android.content.Context;
import android.os.Bundle;

import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;

import rx.Observable;
import rx.subjects.PublishSubject;

@SuppressWarnings("WeakerAccess")
public class RunningState extends StateImpl {

    private final Context context;
    private final Resources resources;
    private final StoreConfiguration storeConfiguration;
    private final AppStatusController statusController;
    private final StorefrontApiController storefrontApiController;

    /**
     * Set to true whenever nextState is called on any instance and never reset in this class, so
     * it records that the running state was reached at least once in the process.
     */
    public static boolean reached;

    public RunningState(Machine machine, Observable<Event> events, LaunchParams launchParams, Context context, Resources resources, StoreConfiguration storeConfiguration, AppStatusController statusController, StorefrontApiController storefrontApiController) {
        super(events, machine, launchParams);

        this.context = context;
        this.resources = resources;
        this.storeConfiguration = storeConfiguration;
        this.statusController = statusController;
        this.storefrontApiController = storefrontApiController;
    }

    @Override
    public Observable<FullscreenOverlayState> fullscreenOverlayState() {
        // Each call builds a new DefaultAppStatusFullscreenOverlayState from the injected
        // controllers and returns its stream.
        return new DefaultAppStatusFullscreenOverlayState(context, storeConfiguration, statusController, storefrontApiController).fullscreenOverlayState();
    }

    @Override public Observable<MainActivityState> nextState() {
        reached = true;
        return Observable.merge(
            events.ofType(Event.OnPause.class).map(e -> machine.createPausedState(RunningState.this)),
            events.ofType(Event.Launch.class).map(l -> {
                // A pending storefront change wins over a deeplink and relaunches with the new
                // intent; a plain launch maps to null, which the filter drops, so the state stays
                // running.
                if (storefrontApiController.hasPendingStorefrontChange()) {
                    return machine.createRelaunchState(l.intent);
                } else if (l.isDeeplink()) {
                    return machine.createLaunchState(l.intent);
                } else {
                    return null;
                }
            }).filter(s -> s != null)
        );
    }

    @Override
    public Observable<Boolean> needsBackgroundProcesses() {
        return Observable.just(true);
    }

    public static MainActivityState restore(Machine machine, PublishSubject<Event> events, Context context, Resources resources, StoreConfiguration storeConfiguration, AppStatusController statusController, StorefrontApiController storefrontApiController, Bundle savedInstanceState) {
        return new RunningState(machine, events, machine.getCurrentLaunchParams(), context, resources, storeConfiguration, statusController, storefrontApiController);
    }

    @Override public void onSaveInstanceState(Bundle state) {
    }

    @Override public MainActivityState getStateToRestore() {
        return this;
    }
}
