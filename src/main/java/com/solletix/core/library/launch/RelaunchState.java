/*
 * Acts as a transitional state that hands over to a new LaunchState for its intent and signals an
 * app-state reset on the way.
 */
package com.solletix.core.library.launch;

import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class RelaunchState extends StateImpl {
    private final Scheduler mainThreadScheduler;
    private final Intent intent;

    public RelaunchState(Observable<MainActivityState.Event> events, MainActivityState.Machine machine,
                         MainActivityState.LaunchParams launchParams,
                         @Named("mainThread") Scheduler mainThreadScheduler, Intent intent) {
        super(events, machine, launchParams);
        this.mainThreadScheduler = mainThreadScheduler;
        // May be null, as when PausedState relaunches without a deep link.
        this.intent = intent;
    }

    // Emits the launch state asynchronously on the main thread
    @Override
    public Observable<MainActivityState> nextState() {
        // createLaunchState runs as soon as nextState() is called; delay(0) on the main scheduler
        // then delivers the state through that scheduler rather than during subscription.
        return Observable.<MainActivityState>just(this.machine.createLaunchState(this.intent))
                .delay(0, TimeUnit.MILLISECONDS, this.mainThreadScheduler);
    }

    /**
     * Fire loading, start and running state resets
     */
    @Override
    public Observable<Object> onResetAppState() {
        // A single null item is enough to trigger the resets.
        return Observable.just(null);
    }

    @Override
    public MainActivityState getStateToRestore() {
        // Nothing is saved for this state, so a restored machine builds a fresh StartState.
        return null;
    }

    @Override
    public Observable<Boolean> needsBackgroundProcesses() {
        return Observable.just(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // NOOP
    }
}
