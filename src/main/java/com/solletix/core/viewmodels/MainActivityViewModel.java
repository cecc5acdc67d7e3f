/*
 * Coordinates the main screen by merging navigation requests from the activity's state machine and
 * from the view models of the content, cart, slide-over and fullscreen-overlay fragments into one
 * shared stream. Each kind of request is then routed to an activity start, a relaunch, a
 * slide-over push or dismissal, a cart open or close signal, a dialog, or the content fragment,
 * and the outcome goes back to the state machine. bind must be called first, because
 * navigationRequests, slideOverFragments and mainActivity are only set there and most public
 * observables read them. Activity results go to a single pending callback, fragment result
 * handlers are held weakly per origin, and lifecycle and save/restore calls are forwarded to the
 * state machine.
 */
package com.solletix.core.viewmodels;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.solletix.core.activities.DeveloperMenuActivity;
import com.solletix.core.activities.MainActivity;
import com.solletix.core.fragments.CartFragment;
import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.FragmentResultHandler;
import com.solletix.core.fragments.FragmentResultProvider;
import com.solletix.core.fragments.FullscreenOverlayFragment;
import com.solletix.core.fragments.checkout.WebCheckoutFragment;
import com.solletix.core.fragments.navigation.ContentFragment;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.launch.MainActivityState;
import com.solletix.core.library.launch.RunningState;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.base.ActivityViewModel;
import com.solletix.core.viewmodels.cart.CartNavigationRequest;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.ActivityNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.AnnotatedNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.AnnotatedRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CreateAccountAfterCheckoutCompletionNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.DeveloperCrashNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.HasFragmentResultHandler;
import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.OnboardNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.RelaunchNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.SelectTabNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.SlideOverNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.WebCheckoutNavigationRequest;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;
import com.solletix.core.views.AccountsMainHeaderView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func3;
import rx.subscriptions.Subscriptions;

public class MainActivityViewModel implements ActivityViewModel {
    public static final int POP_ONCE = 1;
    public static final int POP_ROOT = 2;


    //region Constants
    //--------------------------------------------------------------------------------------------------
    // keys for notification intents
    public static final String EXTRA_ORIGIN_NOTIFICATION = "extra_origin_notification";
    /**
     * Extra key for the push payload map; performLaunch reads it as a serializable HashMap only
     * when EXTRA_ORIGIN_NOTIFICATION is true.
     */
    public static final String EXTRA_NOTIFICATION_FULL_PAYLOAD_MAP = "extra_notification_full_payload_data";
    public static final int REQUEST_LAST_VIEWED_INDEX = 0;

    public static final String KEY_RESULT_HANDLER = "key_result_handler";
    public static final String KEY_RESULT_PROVIDER = "key_result_provider";
    //endregion

    //region Dependencies
    //--------------------------------------------------------------------------------------------------
    private final MainActivityState.Machine stateMachine;
    private final AccountManager accountManager;
    private final VisitorManager visitorManager;
    private final Preferences preferences;
    private final NotificationsApiController notificationsApiController;
    private final DeveloperPreferences developerPreferences;

    /**
     * Field-injected rather than passed to the constructor; it is the scheduler for the ten-second
     * home timeout and the 20 ms close-cart delay, so it must be injected before those streams are
     * subscribed.
     */
    @Inject
    @Named("mainThread")
    Scheduler mainThread;

    private final AnalyticsTracker analyticsTracker;
    private CrashReporter crashReporter;
    /**
     * At most one handler/provider pair per origin: put replaces an earlier pair, and a close
     * request removes the entry under the closing request's origin. Both sides are weak
     * references, so this map alone does not keep a fragment or handler reachable.
     */
    private HashMap<NavigationRequestOrigin,
            Tuple<WeakReference<FragmentResultHandler>, WeakReference<FragmentResultProvider>>> fragmentResultMap;

    private ProfileImageManager profileImageManager;
    private StorefrontApiController storeFrontApiController;
    private final CacheController cacheController;
    //endregion

    //region IO
    //--------------------------------------------------------------------------------------------------
    private Observable<AnnotatedNavigationRequest<NavigationRequestOrigin>> navigationRequests;

    /**
     * Null until bind runs; only the overlay branch of onInterceptBackPressed checks it, and every
     * other use assumes bind has run.
     */
    private MainActivity mainActivity;
    private Observable<FragmentInterface> slideOverFragments;
    private Observable<FragmentInterface> slideOverFragmentSubject;

    /**
     * Only one pending for-result callback exists; a second startActivityForResult replaces the
     * first before its result arrives.
     */
    private Func3<Integer, Integer, Intent, Object> callback;

    /**
     * Tags where a request came from; SELF marks requests from the state machine and the ones this
     * class creates itself, such as SelectTab and Home.
     */
    public enum NavigationRequestOrigin {
        SLIDE_OVER, CONTENT, CART, OVERLAY, SELF
    }
    //endregion

    //region Initialization
    //--------------------------------------------------------------------------------------------------
    @Inject
    public MainActivityViewModel(MainActivityState.Machine stateMachine,
                                 Preferences preferences,
                                 AccountManager accountManager,
                                 VisitorManager visitorManager,
                                 NotificationsApiController notificationsApiController,
                                 AnalyticsTracker analyticsTracker,
                                 DeveloperPreferences developerPreferences,
                                 CrashReporter crashReporter,
                                 ProfileImageManager profileImageManager,
                                 StorefrontApiController storeFrontApiController,
                                 CacheController cacheController) {
        // Only stores dependencies and creates the empty result-handler map; no streams exist
        // until bind.
        this.stateMachine = stateMachine;
        this.accountManager = accountManager;
        this.visitorManager = visitorManager;
        this.preferences = preferences;
        this.notificationsApiController = notificationsApiController;
        this.analyticsTracker = analyticsTracker;
        this.developerPreferences = developerPreferences;
        this.crashReporter = crashReporter;
        this.fragmentResultMap = new HashMap<>();
        this.profileImageManager = profileImageManager;
        this.storeFrontApiController = storeFrontApiController;
        this.cacheController = cacheController;
    }


    //endregion

    //region Public API
    //--------------------------------------------------------------------------------------------------
    @SuppressWarnings({"unchecked", "CodeBlock2Expr", "Convert2MethodRef"})
    public Subscription bind(MainActivity mainActivity,
                             Observable<ContentFragment> contentFragment,
                             Observable<CartFragment> cartFragment,
                             Observable<FragmentInterface> slideOverNavigationFragment,
                             Observable<FullscreenOverlayFragment> fullscreenOverlayFragment) {
        // Stores the activity before anything else, because the routing below reads it when
        // requests arrive.
        this.mainActivity = mainActivity;
        Bundle data = mainActivity.getIntent().getExtras();
        // The whole extras bundle is handed over, but only when a "key_storefront" string is
        // present.
        if (data != null && data.getString("key_storefront") != null) {
            storeFrontApiController.setForcedStorefront(data);
        }
        this.slideOverFragmentSubject = slideOverNavigationFragment;
        // The machine is started before the streams are built, and its subscription is part of the
        // returned composite, so unbinding stops it too.
        Subscription mainSubscription = stateMachine.start();
        // switchMap keeps only the current state's request stream. share() makes every filter
        // below a subscriber of one upstream, so each fragment view model is listened to once, not
        // once per filter.
        navigationRequests = Observable.merge(stateMachine.state().switchMap(MainActivityState::navigationRequest).map(it -> {
            return new AnnotatedNavigationRequest<>(NavigationRequestOrigin.SELF, it);
        }), toNavRequests(contentFragment, NavigationRequestOrigin.CONTENT),
                toNavRequests(cartFragment, NavigationRequestOrigin.CART),
                toNavRequests(slideOverNavigationFragment, NavigationRequestOrigin.SLIDE_OVER),
                toNavRequests(fullscreenOverlayFragment, NavigationRequestOrigin.OVERLAY)).share();

        // Slide-over requests become fragments to push, and close requests become null, meaning
        // dismiss. throttleFirst drops a second push within one second of the first, but doOnNext
        // and map run before it, so a dropped request has already notified its observer and
        // registered its handler.
        slideOverFragments = Observable.merge(navigationRequests
                .filter(event -> event.request instanceof SlideOverNavigationRequest)
                .doOnNext(event -> {
                    if (event.request instanceof WebCheckoutNavigationRequest) {
                        WebCheckoutNavigationRequest navigationRequest = (WebCheckoutNavigationRequest) event.request;
                        // The checkout request observes the shown slide-over fragment: leading
                        // nulls are skipped, and the stream completes as soon as the shown
                        // fragment is not a WebCheckoutFragment. A dismissal emits null, which
                        // fails the instanceof test and ends it.
                        navigationRequest.notifyCompletionObserver(slideOverFragmentSubject.skipWhile(fragment -> fragment == null)
                                .takeWhile(fragment -> fragment instanceof WebCheckoutFragment)
                                .cast(WebCheckoutFragment.class));
                    }
                }).map(event -> {
                    SlideOverNavigationRequest navRequest = (SlideOverNavigationRequest) event.request;
                    FragmentInterface fragment = navRequest.getFragment();
                    if (event.request instanceof HasFragmentResultHandler) {
                        HasFragmentResultHandler handler = (HasFragmentResultHandler) event.request;
                        // The pushed fragment is cast to FragmentResultProvider, so any request
                        // carrying a result handler must supply such a fragment, or the cast
                        // throws ClassCastException.
                        registerResulthandler(event.origin, (FragmentResultProvider) fragment, handler.getFragmentResultHandler());
                    }
                    return fragment;
                }).throttleFirst(1, TimeUnit.SECONDS), closeSlideOverRequests().map(it -> {
                    // Clears the handler registered under the closing request's origin; a Home
                    // request from CONTENT removes the CONTENT entry, not the SLIDE_OVER one.
                    fragmentResultMap.remove(it.origin);
                    return null;
                })).share();

        // Unsubscribing this composite stops the state machine and every route below, and the last
        // entry clears the two stream fields.
        return Subscriptions.from(
                mainSubscription,
                navigationRequests
                        .filter(it -> it.request instanceof ActivityNavigationRequest)
                        .subscribe(naviEvent -> {
                            ActivityNavigationRequest request = (ActivityNavigationRequest) naviEvent.request;
                            // With no callback the activity is started directly; otherwise
                            // startActivityForResult records the callback so onActivityResult can
                            // route the result.
                            if (request.getCallback() == null) {
                                mainActivity.startActivity(request.getIntent(mainActivity));
                            } else {
                                startActivityForResult(request);
                            }
                        }),

                navigationRequests
                        .filter(it -> it.request instanceof RelaunchNavigationRequest)
                        .subscribe(it -> performLaunch(((RelaunchNavigationRequest) it.request).intent)),

                Observable.merge(
                        navigationRequests
                                .switchMap(event -> {
                                    // Pushing a slide-over or opening the cart also sends a
                                    // SelectTab request from SELF through the content path below;
                                    // every other request yields nothing here.
                                    if (event.request instanceof SlideOverNavigationRequest || event.request instanceof CartNavigationRequest) {
                                        return Observable.just(new AnnotatedNavigationRequest<>(NavigationRequestOrigin.SELF, SelectTabNavigationRequest.INSTANCE));
                                    } else {
                                        return Observable.empty();
                                    }
                                }),

                        navigationRequests
                                .switchMap(it -> {
                                    // Relaunch requests are handled only by performLaunch, and
                                    // activity requests only by the activity start above. A
                                    // create-account-after-checkout request is resolved as a Home
                                    // request instead.
                                    if (it.request instanceof RelaunchNavigationRequest || it.request instanceof ActivityNavigationRequest) {
                                        return Observable.empty();
                                    } else if (it.request instanceof CreateAccountAfterCheckoutCompletionNavigationRequest) {
                                        // Resolved as a Home request from SELF, so it travels the
                                        // Home path below and also closes the cart and any
                                        // slide-over.
                                        return Observable.just(new AnnotatedNavigationRequest<NavigationRequestOrigin>(NavigationRequestOrigin.SELF, HomeRequest.INSTANCE));
                                    } else {
                                        return Observable.just(it);
                                    }
                                }))
                        .withLatestFrom(contentFragment.startWith((ContentFragment) null), Tuple::create)
                        .flatMap(it -> {
                            // withLatestFrom pairs each request with the newest content fragment;
                            // startWith(null) makes a request that arrives before any fragment see
                            // null and throw below, instead of being dropped silently.
                            NavigationRequest request = it.first.request;
                            // Resolved as successful at once, because the fragment itself is
                            // pushed through slideOverFragments and not through the content
                            // fragment.
                            if (request instanceof SlideOverNavigationRequest) {
                                return Observable.just(Tuple.create(request, true));
                            }
                            ContentFragment fragment = it.second;
                            if (fragment == null) {
                                // Requests reach here only after onLaunchDidFinish; the ones the
                                // launch overlay sends (such as the store page of a forced update)
                                // are activity requests, left out above.
                                throw new IllegalStateException("NavRequest emitted while contentfragment is null. Should only emit after onLaunchDidFinish");
                            }
                            // The flag is false while the cart is open or for a tab selection,
                            // true otherwise; for example, a content request with the cart closed
                            // gets true.
                            AnnotatedRequest annotatedRequest = new AnnotatedRequest(request, !(mainActivity.isCartOpen() || (request instanceof SelectTabNavigationRequest)));
                            // switchMap means a newer didNavigate value from the same handle call
                            // cancels a Home wait that is still pending.
                            return fragment.handle(annotatedRequest).switchMap(didNavigate -> {
                                if (request instanceof ContentNavigationRequest) {
                                    // A content request the fragment did not navigate for resolves
                                    // as failed; one that did navigate falls through to success.
                                    if (!didNavigate) {
                                        return Observable.just(new Tuple<>(request, false));
                                    }
                                } else if (request instanceof HomeRequest) {
                                    // In this branch the request cannot be a
                                    // ContentNavigationRequest, since that case was taken first,
                                    // so the mapped value is always true once loadingSucceeded
                                    // emits. With no emission within ten seconds, a non-fatal is
                                    // reported and the request still resolves as true.
                                    return fragment.loadingSucceeded().take(1).map(success -> new Tuple<>(request, success || !(request instanceof ContentNavigationRequest)))
                                            .timeout(10, TimeUnit.SECONDS, mainThread)
                                            .onErrorReturn(throwable -> {
                                                crashReporter.reportNonFatal(new IllegalStateException("Resolving of navigation request failed to complete within reasonable time", throwable));
                                                return Tuple.create(request, true);
                                            });
                                }
                                return Observable.just(new Tuple<>(request, true));
                            });
                        })
                        .subscribe(tuple -> {
                            // Every routed request is reported back exactly once per resolution as
                            // (request, success), which drives the next state.
                            stateMachine.emit(MainActivityState.Event.navigationRequestResolved(tuple.first, tuple.second));
                        }),


                Observable.combineLatest(fullscreenOverlayFragment
                        .switchMap(fragment -> {
                            // A null overlay fragment maps to a null view model so combineLatest
                            // keeps emitting and the overlay state stream stays live.
                            if (fragment != null) {
                                return fragment.getFragmentViewModel();

                            } else {
                                return Observable.just(null);
                            }
                        }), stateMachine.state().switchMap(MainActivityState::fullscreenOverlayState),
                        Tuple::create).subscribe(it -> {

                    // State is applied only while the overlay is shown and a view model exists;
                    // the cast assumes the overlay fragment's view model is a
                    // FullscreenOverlayViewModel.
                    if (it.second.show && it.first != null) {
                        ((FullscreenOverlayViewModel) it.first).setState(it.second.state);
                    }
                }),


                onboardFinished().subscribe(__ -> incrementAppStartedCount()),

                Observable.combineLatest(
                        Observable.merge(onCloseCart().map(event -> false),
                                onOpenCart().map(event -> true)).startWith(false),

                        onPushSlideOverNavigationFragment().startWith((FragmentInterface) null).map(it -> it != null),
                        onShowFullscreenOverlayFragment().startWith(new Change<>(false, false)).map(it -> it.value),
                        (cartOpen, slideOverOpen, overlayOpen) -> !(cartOpen || slideOverOpen || overlayOpen)).distinctUntilChanged()
                        .withLatestFrom(contentFragment, Tuple::create).subscribe(it -> {

                    // True only when cart, slide-over and overlay are all closed. The startWith
                    // values make the first combination true, and distinctUntilChanged calls each
                    // transition once per change: opening the cart gives false, then closing it
                    // gives true.
                    boolean visibility = it.first;
                    ContentFragment fragment = it.second;
                    // withLatestFrom has no startWith here, so changes before the first content
                    // fragment are dropped; a null fragment is skipped as well.
                    if (fragment == null) {
                        return;
                    }
                    if (visibility) {
                        fragment.onAppearTransitionStart();

                    } else {
                        fragment.onDisappearTransitionStart();
                    }
                }),
                Subscriptions.create(() -> {
                    // After unbinding, any method that reads these fields needs a new bind first.
                    navigationRequests = null;
                    slideOverFragmentSubject = null;
                }));


    }

    /**
     * Each fragment emission switches to that fragment's view model and then to its requests. A
     * null fragment or view model emits nothing and, through switchMap, also stops listening to
     * the previous one. Every request is then tagged with the given origin.
     */
    private static Observable<AnnotatedNavigationRequest<NavigationRequestOrigin>> toNavRequests(Observable<? extends FragmentInterface> fragmentObs, NavigationRequestOrigin origin) {
        return fragmentObs.switchMap(it -> {
            if (it != null) {
                return it.getFragmentViewModel();

            } else {
                return Observable.just(null);
            }

        }).switchMap(it -> {

            if (it != null) {
                return it.navigationRequests();
            } else {
                return Observable.empty();
            }

        }).map(it -> new AnnotatedNavigationRequest<>(origin, it));
    }


    /**
     * Null before bind. A non-null value asks the activity to push that fragment, and null asks it
     * to dismiss the current one.
     */
    public Observable<FragmentInterface> onPushSlideOverNavigationFragment() {
        return slideOverFragments;
    }


    /**
     * A slide-over closes on back or cart requests from the slide-over itself, on Home from any
     * origin, and on any content navigation. Each call builds new filters over the shared stream.
     */
    private Observable<AnnotatedNavigationRequest<NavigationRequestOrigin>> closeSlideOverRequests() {
        return Observable.merge(
                navigationRequests.filter(event -> ((event.request instanceof BackRequest
                        || (event.request instanceof CartNavigationRequest))
                        && event.origin == NavigationRequestOrigin.SLIDE_OVER)),
                navigationRequests.filter(event -> event.request instanceof HomeRequest),
                navigationRequests.filter(event -> event.request instanceof ContentNavigationRequest));
    }

    private void registerResulthandler(NavigationRequestOrigin origin, FragmentResultProvider provider, FragmentResultHandler handler) {
        // The provider reports through a callback that holds the handler weakly, so a finished
        // handler simply stops receiving results.
        provider.setResultCallback(new FragmentResultCallback(handler));
        fragmentResultMap.put(origin, Tuple.create(new WeakReference<>(handler), new WeakReference<>(provider)));
    }

    /**
     * Dialog requests from any origin, unwrapped from their annotation.
     */
    public Observable<ConfirmationDialogRequest> onShowDialog() {
        return navigationRequests.map(it -> it.request).ofType(ConfirmationDialogRequest.class);
    }

    /**
     * Emits only when the overlay's show flag changes; each Change carries the new value and true.
     */
    public Observable<Change<Boolean>> onShowFullscreenOverlayFragment() {
        return stateMachine.state().switchMap(MainActivityState::fullscreenOverlayState)
                .map(it -> it.show).distinctUntilChanged().map(it -> new Change<>(it, true));
    }

    public Observable<Object> onOpenCart() {
        // Any cart request opens the cart, including one from the slide-over, which also closes
        // the slide-over through closeSlideOverRequests.
        return navigationRequests.filter(it -> it.request instanceof CartNavigationRequest).cast(Object.class);

    }

    /**
     * The cart closes on back from the cart itself, on Home from anywhere, and on content
     * navigation, which is delayed by 20 ms on the main thread.
     */
    public Observable<Object> onCloseCart() {
        return Observable.merge(
                navigationRequests.filter(it -> {
                    return it.origin == MainActivityViewModel.NavigationRequestOrigin.CART && (it.request instanceof BackRequest);
                }),
                navigationRequests.filter(it -> it.request instanceof HomeRequest),
                navigationRequests.filter(it -> it.request instanceof ContentNavigationRequest).delay(20, TimeUnit.MILLISECONDS, mainThread));
    }


    public Observable<AnnotatedNavigationRequest<NavigationRequestOrigin>> onDeveloperCrash() {
        return navigationRequests.filter(it -> it.request instanceof DeveloperCrashNavigationRequest);
    }

    /**
     * Back is offered in order to the presented overlay, the slide-over sheet, the open cart, and
     * then the content fragment; true means the press was consumed.
     */
    public boolean onInterceptBackPressed(FragmentInterface sheetFragment,
                                          CartFragment cartFragment,
                                          ContentFragment contentFragment,
                                          FullscreenOverlayFragment presentedFragment) {

        // With an overlay presented, the whole activity finishes after its transition instead of
        // the overlay closing alone.
        if (presentedFragment != null) {

            if (mainActivity != null) {
                mainActivity.finishAfterTransition();
            }
            return true;
        }

        if (sheetFragment != null) {
            // The sheet handles back first; if it declines, it is dismissed, and the press counts
            // as consumed either way.
            boolean handled = sheetFragment.onInterceptBackPressed();
            if (!handled) {
                mainActivity.dismissSlideOverFragment(true);
            }
            return true;
        }

        // Only reached with no sheet; the cart must be both open and present, and if it declines
        // back it is told it will disappear before it closes.
        if (mainActivity.isCartOpen() && cartFragment != null) {
            boolean handled = cartFragment.onInterceptBackPressed();

            if (!handled) {
                cartFragment.onWillDisAppear();
                mainActivity.closeCart();
            }
            return true;
        }

        if (contentFragment != null) {
            // The content fragment decides; with none, the press goes back to the activity's
            // default handling.
            return contentFragment.onInterceptBackPressed();

        } else {
            return false;
        }
    }

    public void performLaunch(Intent intent) {
        // The analytics event is sent before the launch event; a missing payload extra passes null
        // to the tracker.
        if (intent.getBooleanExtra(EXTRA_ORIGIN_NOTIFICATION, false)) {
            analyticsTracker.eventPushNotificationOpened((HashMap) intent.getSerializableExtra(EXTRA_NOTIFICATION_FULL_PAYLOAD_MAP));
        }
        stateMachine.emit(MainActivityState.Event.launch(intent));
    }

    public void onResume() {
        stateMachine.emit(MainActivityState.Event.ON_RESUME);
    }

    public void onPause() {
        stateMachine.emit(MainActivityState.Event.ON_PAUSE);

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The profile-picture code always goes to the image manager, even with a callback pending.
        // Any other code goes to the pending callback: a pending callback for 5 receiving 5 is
        // called and cleared, one for 7 receiving 5 throws and stays. With no callback the result
        // is ignored.
        if (callback != null && requestCode != AccountsMainHeaderView.CHOOSE_PROFILE_PICTURE) {
            callback.call(requestCode, resultCode, data);
        } else if(requestCode == AccountsMainHeaderView.CHOOSE_PROFILE_PICTURE) {
            profileImageManager.processData(data);
        }
    }

    public void startActivityForResult(ActivityNavigationRequest request) {
        // The request supplies intent, code and callback; the intent is built against the bound
        // activity.
        startActivityForResult(request.getIntent(mainActivity), request.getRequestCode(), request.getCallback());
    }


    @SuppressWarnings({"CodeBlock2Expr", "Convert2MethodRef"})
    public void startActivityForResult(Intent intent, int requestCode, Func3<Integer, Integer, Intent, Object> callBack) {
        // Wraps the caller's callback so it only accepts the code it was started with and clears
        // itself after one delivery.
        this.callback = new Func3<Integer, Integer, Intent, Object>() {
            final int validRequestCode = requestCode;


            @Override
            public Object call(Integer requestCode, Integer resultCode, Intent data) {
                if (requestCode == validRequestCode) {
                    callBack.call(requestCode, resultCode, data);
                    // This names the outer field, so the wrapper removes itself after calling the
                    // caller's callback.
                    callback = null;
                } else {
                    throw new IllegalArgumentException(String.format(Locale.US,
                            "Request code %d did not match expected value %d", requestCode, validRequestCode));
                }
                return null;
            }
        };
        // The callback is stored before the activity starts, so a returning result always finds
        // it.
        mainActivity.startActivityForResult(intent, requestCode);
    }

    public Observable<Boolean> onLaunchDidFinish() {
        // Always reads the current state, because switchMap drops the signal of a replaced state.
        return stateMachine.state().switchMap(MainActivityState::onLaunchDidFinish);
    }

    public Observable<Object> onboardFinished() {
        // Emits once, after at least one onboard request and at least one close-slide-over request
        // have both been seen in either order, then completes; bind uses it to count an app start.
        return Observable.combineLatest(
                navigationRequests.filter(it -> it.request instanceof OnboardNavigationRequest),
                closeSlideOverRequests(), (onboard, close) -> new Object()).take(1);
    }

    public Observable<Snackbar> snackbars(View parentView) {
        return developerPreferences.getSnackbars(stateMachine, parentView).doOnNext(it -> {
            // The action opens the developer menu through the for-result path, so its result goes
            // through onActivityResult.
            it.setAction("Open Settings", view -> {
                Intent devSettings = new Intent(mainActivity, DeveloperMenuActivity.class);
                startActivityForResult(new IntentNavigationRequest(devSettings));
            });
        });
    }

    private void incrementAppStartedCount() {
        // Read, add one, write: with no stored value the default of 0 stores 1.
        int appStarted = preferences.getInt("key_app_started_count", 0);
        preferences.putInt("key_app_started_count", appStarted + 1);
    }

    public Observable<Object> onResetAppState() {
        // The cache and storefront side effects run once per reset signal, and only while someone
        // is subscribed.
        return stateMachine.state().switchMap(MainActivityState::onResetAppState).doOnNext(it -> {
            storeFrontApiController.invalidateCurrentStorefront();
            cacheController.forceCacheClearOnLaunch();
        });
    }

    public Observable<Boolean> needsSession() {
        // distinctUntilChanged keeps repeated equal values from restarting or re-pausing the
        // services, and share() makes the side effects run once per emission for all subscribers
        // of this returned stream; each call builds a separate stream.
        return stateMachine.state().switchMap(MainActivityState::needsBackgroundProcesses).distinctUntilChanged().doOnNext(needs -> {
            if (needs) {
                accountManager.startSession();
                visitorManager.startSession();
                notificationsApiController.start();

            } else {
                accountManager.pauseSession();
                visitorManager.pauseSession();
                notificationsApiController.stop();
            }
        }).share();
    }


    public void onSaveInstanceState(Bundle data) {
        // Saved state belongs entirely to the state machine.
        stateMachine.onSaveInstanceState(data);
    }

    public void onRestoreInstanceState(Bundle data, FragmentManager fragmentManager) {
        // Only the bundle is forwarded; the restore is done by the state machine.
        stateMachine.onRestoreInstanceState(data);
    }

    public boolean shouldRestoreSavedInstanceState() {
        // Reads a static flag, so the answer is shared by all instances in the process.
        return RunningState.reached;
    }

    /**
     * Given to result providers so a result reaches its handler without the provider keeping the
     * handler reachable.
     */
    public static class FragmentResultCallback {

        private WeakReference<FragmentResultHandler> handlerRef;

        public FragmentResultCallback(FragmentResultHandler handler) {
            this.handlerRef = new WeakReference<>(handler);
        }

        public void setResult(Object result) {
            // A result is dropped without error when the handler has already been collected.
            if (handlerRef.get() != null) {
                handlerRef.get().onResult(result);
            }
        }
    }
}
