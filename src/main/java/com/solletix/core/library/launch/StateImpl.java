/*
 * Base for launch-machine states that holds the shared event stream, the machine and the launch
 * params, and gives every optional stream an empty default. Subclasses override only the streams
 * they use; a stream without an override completes at once without emitting.
 */
package com.solletix.core.library.launch;

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import rx.Observable;

@SuppressWarnings("WeakerAccess")
public abstract class StateImpl implements MainActivityState {

    /**
     * Shared stream that subclasses filter by event type to pick their next state.
     */
    protected final Observable<Event> events;
    protected final Machine machine;
    protected final LaunchParams launchParams;

    protected StateImpl(Observable<Event> events, Machine machine, LaunchParams launchParams) {
        this.events = events;
        this.machine = machine;
        this.launchParams = launchParams;
    }

    @Override
    public Observable<NavigationRequest> navigationRequest() {
        return Observable.empty();
    }

    @Override
    public Observable<FullscreenOverlayState> fullscreenOverlayState() {
        return Observable.empty();
    }

    @Override
    public Observable<? extends Boolean> onLaunchDidFinish() {
        return Observable.empty();
    }


    @Override
    public Observable<Object> onResetAppState() {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> needsBackgroundProcesses() {
        return Observable.empty();
    }
}
