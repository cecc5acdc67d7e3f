/*
 * Drives the launch step after a first navigation request has been chosen: it issues that request,
 * watches NavigationRequestResolved events and picks the next state. A failed non-home request is
 * retried once as HomeRequest. A success moves to the running state. A failed home request moves
 * to a failed state that retries with a new launch state. Both output streams read one shared,
 * replayed view of the resolution events.
 */
package com.solletix.core.library.launch;

import android.content.Intent;
import android.os.Bundle;

import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.Objects;

import rx.Observable;

public class LaunchNavigationResolvingState extends StateImpl {

    private final Observable<NavigationRequest> navigationRequests;
    private final Observable<MainActivityState> nextState;

    public LaunchNavigationResolvingState(
            final MainActivityState.Machine machine,
            final Observable<MainActivityState.Event> events,
            final MainActivityState.LaunchParams launchParams,
            final NavigationRequest initialNavigationRequest,
            final Intent intent
    ) {
        super(events, machine, launchParams);

        // replay().refCount() lets navigationRequests and nextState share a single subscription to
        // events while either is subscribed. Whichever of them subscribes second still receives
        // the results seen so far.
        final Observable<MainActivityState.Event.NavigationRequestResolved> navigationResults =
                events
                        .ofType(MainActivityState.Event.NavigationRequestResolved.class)
                        .replay()
                        .refCount();

        final Observable<NavigationRequest> navigationRequests =
                navigationResults
                        .switchMap(result -> {
                            if (result.succesful) {
                                // Nothing to do, the navigation has been resolved
                                return Observable.empty();
                            } else if (!Objects.equals(result.request, HomeRequest.INSTANCE)) {
                                // If we failed to resolve a deeplink,
                                // we should try resolve home
                                return Observable.just(HomeRequest.INSTANCE);
                            } else {
                                // If we failed to resolve home,
                                // we've ran out of opportunities, we transition to error state
                                return Observable.empty();
                            }
                        })
                        .cast(NavigationRequest.class);

        // Merged so the initial request goes out as soon as navigationRequest() is subscribed,
        // with any home fallback following later.
        this.navigationRequests = Observable.merge(
                navigationRequests,
                // Immediately send the initial navigation request
                Observable.just(initialNavigationRequest)
        );

        this.nextState =
                Observable.merge(
                        navigationResults
                                .switchMap(result -> {
                                    if (result.succesful) {
                                        // Proceed to a running state
                                        return Observable.just(machine.createRunningState());
                                    } else {
                                        // The failed state's retry target is a fresh launch state
                                        // built from the same intent.
                                        if (Objects.equals(result.request, HomeRequest.INSTANCE)) {
                                            // Fail, retrying with a fresh launch state
                                            return Observable.just(machine.createFailedState(machine.createLaunchState(intent)));
                                        } else {
                                            // Wait for an eventual event
                                            return Observable.empty();
                                        }
                                    }
                                }),

                        // Case for pause.
                        events
                                .ofType(MainActivityState.Event.OnPause.class)
                                .map(e -> machine.createPausedState(this))
                );
    }

    /**
     * Shows the machine's default loading overlay while the request is being resolved.
     */
    @Override
    public Observable<MainActivityState.FullscreenOverlayState> fullscreenOverlayState() {
        return machine.createDefaultLoadingFullScreenOverlayState();
    }

    @Override
    public Observable<MainActivityState> nextState() {
        return this.nextState;
    }

    @Override
    public Observable<NavigationRequest> navigationRequest() {
        return this.navigationRequests;
    }

    @Override
    public MainActivityState getStateToRestore() {
        // Restoration goes back to the start state rather than to this one, so the launch flow
        // begins again.
        return machine.createStartState();
    }

    /**
     * Nothing is written to the bundle; getStateToRestore needs no saved data.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
