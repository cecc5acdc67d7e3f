/*
 * Turns a list of navigation items into one stream of classified navigation requests. Each
 * request, from the top item's fragment view model or from a subclass hook, either becomes a
 * NavigationController event (pop, pop-to-root or a subclass override) or is passed outward for a
 * parent to handle. bind must run first, because it stores the item stream and builds the shared
 * stream that navigationRequests and navigationEvents both split.
 */
package com.solletix.core.viewmodels.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.library.presentation.NavigationController;
import com.solletix.core.library.reactive.helpers.O;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.PopToRootNavigationRequest;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class NavigationControllerViewModel implements FragmentViewModel {
    private Observable<List<NavigationController.NavigationItem>> navigationItems;

    /**
     * Set by bind and null until then, so navigationRequests and navigationEvents throw a
     * NullPointerException if called earlier.
     */
    private Observable<Tuple<NavigationController.NavigationEvent, NavigationRequest>> classifiedRequests;

    public NavigationControllerViewModel() {

    }

    public Subscription bind(Observable<List<NavigationController.NavigationItem>> navigationItems) {
        this.navigationItems = navigationItems;

        // share lets the request and event outputs subscribe to one upstream chain, so each
        // request is classified once and reaches at most one of the two outputs.
        classifiedRequests = classifiedRequests().share();

        // Nothing is subscribed here, so the returned subscription has nothing to release.
        return Subscriptions.empty();
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        return classifiedRequests
                .map(t -> t.second)
                .filter(n -> n != null);
    }

    public Observable<NavigationController.NavigationEvent> navigationEvents(boolean wait) {
        return classifiedRequests
                .map(t -> t.first)
                .filter(n -> n != null);
    }

    private Observable<Tuple<NavigationController.NavigationEvent, NavigationRequest>> classifiedRequests() {
        Observable<FragmentViewModel> topViewModel = topFragmentViewModel().share();

        return Observable
                .merge(
                        O.nullSkippingSwitchMap(topViewModel, FragmentViewModel::navigationRequests),
                        internalNavigationRequests(topViewModel)
                )
                .withLatestFrom(navigationItems, (request, items) -> {
                    // A subclass override wins, then PopToRoot, then Back. For example, a
                    // BackRequest with two items in the list becomes a POP event, while with one
                    // item it falls through and is forwarded as a request. Requests arriving
                    // before navigationItems has emitted are dropped by withLatestFrom.
                    NavigationController.NavigationEvent override = eventOverrideForNavigationRequest(request, items);

                    if (override != null) {
                        return Tuple.create(override, null);
                    }
                    if (request instanceof PopToRootNavigationRequest) {
                        return Tuple.create(NavigationController.NavigationEvent.POP_TO_ROOT, null);
                    }
                    if (request instanceof BackRequest && items.size() > 1) {
                        return Tuple.create(NavigationController.NavigationEvent.POP, null);
                    }
                    return Tuple.create(null, request);
                });
    }

    protected Observable<NavigationRequest> internalNavigationRequests(Observable<FragmentViewModel> topViewModel) {
        return Observable.empty();
    }

    protected Observable<FragmentViewModel> topFragmentViewModel() {
        return this.navigationItems
                .switchMap(items -> {
                    // The last item is treated as the top. When there is none, null is emitted, so
                    // the switchMap drops the previous top's view-model stream.
                    NavigationController.NavigationItem navigationItem = F.last(items);
                    if (navigationItem != null) {
                        return navigationItem.fragment.getFragmentViewModel();
                    }
                    return Observable.just(null);
                });
    }

    public Observable<List<NavigationController.NavigationItem>> navigationItems() {
        return navigationItems;
    }

    protected NavigationController.NavigationEvent eventOverrideForNavigationRequest(NavigationRequest request, List<NavigationController.NavigationItem> items) {
        return null;
    }
}
