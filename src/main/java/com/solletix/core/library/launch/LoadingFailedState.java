/*
 * Shows the loading-failed overlay and waits for the activity to come back. A resume moves to
 * retryState. A pause moves to a paused state built around retryState rather than around this
 * failure state. Restoring also goes straight to retryState.
 */
package com.solletix.core.library.launch;

import android.os.Bundle;

import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;

import rx.Observable;

public class LoadingFailedState extends StateImpl {

    private final MainActivityState retryState;

    public LoadingFailedState(
            final MainActivityState.Machine machine,
            final Observable<MainActivityState.Event> events,
            final MainActivityState.LaunchParams launchParams,
            final MainActivityState retryState
    ) {
        super(events, machine, launchParams);
        this.retryState = retryState;
    }

    @Override
    public Observable<MainActivityState.FullscreenOverlayState> fullscreenOverlayState() {
        return Observable.just(MainActivityState.FullscreenOverlayState.show(FullscreenOverlayViewModel.State.LOADING_FAILED));
    }

    @Override
    public Observable<MainActivityState> nextState() {
        // A new merged stream is built on every call, and each one subscribes to events afresh.
        return Observable.merge(
                // Once we've resumed the app, reattempt the previous state
                events
                        .ofType(MainActivityState.Event.OnResume.class)
                        .map(e -> retryState),

                // Case for pause.
                events
                        .ofType(MainActivityState.Event.OnPause.class)
                        .map(e -> machine.createPausedState(retryState))
        );
    }

    @Override
    public MainActivityState getStateToRestore() {
        return retryState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
