/*
 * Initial launch-machine state that shows an empty fullscreen overlay until a launch event turns
 * into a launch state. It remembers that launch state so a later pause can restore it, and falls
 * back to a relaunch without an intent if the pause comes first.
 */
package com.solletix.core.library.launch;

import android.os.Bundle;

import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;

@SuppressWarnings("WeakerAccess")
public class StartState extends StateImpl {

    private final Scheduler mainThreadScheduler;
    /**
     * Null until a launch event is mapped in nextState; getStateToRestore reads it.
     */
    private MainActivityState stateToRestore = null;

    public StartState(Machine machine, Observable<Event> events, LaunchParams launchParams, Scheduler mainThreadScheduler) {
        super(events, machine, launchParams);

        this.mainThreadScheduler = mainThreadScheduler;
    }

    @Override public Observable<FullscreenOverlayState> fullscreenOverlayState() {
        return Observable.just(FullscreenOverlayState.show(FullscreenOverlayViewModel.State.EMPTY));
    }

    @Override public Observable<MainActivityState> nextState() {

        return Observable.merge(
            // When we receive a launch event, we should launch.
            events.ofType(Event.Launch.class).map(launch -> {
                // The zero delay below moves each launch-state emission onto the main-thread
                // scheduler instead of the thread that sent the event.
                stateToRestore = machine.createLaunchState(launch.intent);
                return stateToRestore;
            }).delay(0, TimeUnit.MILLISECONDS, mainThreadScheduler),
            // On pause, go to the paused state that restores the launch state later.
            events.ofType(Event.OnPause.class).map(e -> machine.createPausedState(getStateToRestore()))
        );
    }

    @Override public Observable<Object> onResetAppState() {
        // Each launch event emits this state as the reset signal.
        return events.ofType(Event.Launch.class).map(e -> this);
    }

    @Override
    public MainActivityState getStateToRestore() {
        if (stateToRestore != null) {
            return stateToRestore;
        }
        // No launch seen yet, so a pause restores into a relaunch with no intent.
        return machine.createRelaunchState(null);
    }

    @Override public void onSaveInstanceState(Bundle state) {
    }
}
