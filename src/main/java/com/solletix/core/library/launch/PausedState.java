/*
 * Holds the activity in a paused state and decides, on the next resume or launch event, whether to
 * return to the state it paused from or start over through RelaunchState. It starts over for a
 * deep-link launch, when developer settings changed since this state was created, or when at least
 * 30 minutes passed since the pause.
 */
package com.solletix.core.library.launch;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PausedState extends StateImpl {
    private final MainActivityState nextState;

    /**
     * Thirty minutes is 1,800,000 ms: paused at 1,000,000 and resumed at 2,900,000 gives
     * 1,900,000, which relaunches.
     */
    public final long FRESH_START_THRESHOLD = TimeUnit.MINUTES.toMillis(30);
    /**
     * Stays at Long.MIN_VALUE if reading the clock fails in the constructor.
     */
    private long pausedTime = Long.MIN_VALUE;
    private final Callable<Long> systemTime;

    public PausedState(Observable<MainActivityState.Event> events, MainActivityState.Machine machine, MainActivityState.LaunchParams launchParams,
                       MainActivityState nextState, Callable<Long> systemTime) {
        super(events, machine, launchParams);
        this.nextState = nextState;
        this.systemTime = systemTime;

        try {
            this.pausedTime = systemTime.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<MainActivityState> nextState() {
        return Observable.merge(
                this.events.ofType(MainActivityState.Event.OnResume.class).map(onResume -> stateForLaunchParams()),
                this.events.ofType(MainActivityState.Event.Launch.class).map(launch -> {
                    // A deep link relaunches with its intent so the link is handled; other
                    // launches behave like a resume.
                    if (launch.isDeeplink()) {
                        return this.machine.createRelaunchState(launch.intent);
                    }

                    return stateForLaunchParams();
                })
        );
    }

    private MainActivityState stateForLaunchParams() {
        // Either condition discards the paused-from state and relaunches without an intent.
        if (!Objects.equals(launchParams, this.machine.getCurrentLaunchParams()) || shouldFreshStart()) {
            return this.machine.createRelaunchState(null);
        }
        return this.nextState;
    }

    /**
     * Returns true if the activity should restart itself.
     */
    private boolean shouldFreshStart() {
        try {
            long now = this.systemTime.call();

            if (now - this.pausedTime >= FRESH_START_THRESHOLD) {
                this.pausedTime = Long.MIN_VALUE;
                return true;
            }
        } catch (Exception e) {
            // NOOP
        }

        return false;
    }

    @Override
    public Observable<Boolean> needsBackgroundProcesses() {
        return Observable.just(false);
    }

    @Override
    public MainActivityState getStateToRestore() {
        // Saving while paused saves the state that would be resumed, not the pause itself.
        return this.nextState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // NOOP
    }
}
