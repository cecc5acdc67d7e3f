/*
 * Drives the onboarding container by reusing NavigationControllerViewModel's request
 * classification and adding a dismiss-button stream that turns each click into a BackRequest. Any
 * BackRequest leaving navigationRequests, from the button or forwarded from the item list, records
 * in Preferences that the loyalty onboarding was shown. Instances come only from the nested
 * Factory, since the constructor is private. bind with the dismiss clicks must run before
 * navigationRequests, which reads the stored stream at call time.
 */
package com.solletix.core.viewmodels.onboarding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.fragments.onboarding.OnboardingLoyaltyFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.presentation.NavigationController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.navigation.NavigationControllerViewModel;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class OnboardingContainerViewModel extends NavigationControllerViewModel {

    private final Resources resources;
    private final Preferences preferences;
    private final AnalyticsTracker analyticsTracker;
    /**
     * Set by bind and cleared when the returned subscription is unsubscribed.
     */
    private Observable<Object> sharedDismissClicks;

    private OnboardingContainerViewModel(Resources resources, Preferences preferences, AnalyticsTracker analyticsTracker) {
        this.resources = resources;
        this.preferences = preferences;
        this.analyticsTracker = analyticsTracker;
    }

    public Subscription bind(Observable<List<NavigationController.NavigationItem>> navigationItems, Observable<Object> dismissClicks) {
        Subscription superSubscription = super.bind(navigationItems);

        this.sharedDismissClicks = dismissClicks.share();

        // Unsubscribing releases the base class's subscription and drops the stored dismiss
        // stream. It does not end subscriptions already made to streams obtained from
        // navigationRequests.
        return Subscriptions.from(superSubscription, Subscriptions.create(() -> {
            this.sharedDismissClicks = null;
        }));
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // super.navigationRequests forwards a BackRequest only when it was not turned into a POP
        // event, that is, when one item or none is present. So a back press deeper in the list
        // never marks onboarding as dismissed. The analytics call and the preference write sit
        // after share, so they run once per subscriber.
        return Observable.merge(super.navigationRequests(),
                this.sharedDismissClicks
                        .doOnNext(o -> this.analyticsTracker.eventOnboardingDismissButtonTapped())
                        .map(o -> BackRequest.INSTANCE))
                .doOnNext(r -> {
                    if (r instanceof BackRequest) {
                        onOnBoardingDismissed();
                    }
                });
    }

    public Drawable getNavigationIcon() {
        return resources.getDrawable(new int[]{com.solletix.core.R.string.asset_clear});
    }

    /**
     * Emits the single LOYALTY spec and completes.
     */
    public Observable<OnboardingSpec> getOnboardingSpecs() {
        return Observable.just(OnboardingSpec.LOYALTY);
    }

    /**
     * Writes 1 under the loyalty-onboarding key, and repeated dismissals rewrite the same value.
     */
    public void onOnBoardingDismissed() {
        preferences.putInt("key_onboarding_loyalty_shown", 1);
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public static class Factory {
        private final Resources resources;
        private final Preferences preferences;
        private final AnalyticsTracker analyticsTracker;

        @Inject
        public Factory(Resources resources, Preferences preferences, AnalyticsTracker analyticsTracker) {
            this.resources = resources;
            this.preferences = preferences;
            this.analyticsTracker = analyticsTracker;
        }

        public OnboardingContainerViewModel create() {
            return new OnboardingContainerViewModel(resources, preferences, analyticsTracker);
        }
    }

    public static class OnboardingSpec {
        /**
         * getFragment builds a new OnboardingLoyaltyFragment on each call, while the request
         * object itself is one static instance.
         */
        public static final OnboardingSpec LOYALTY = new OnboardingSpec(
                new AccountNavigationRequest() {
                    @Override
                    public NavigationControllerFragmentInterface getFragment() {
                        return OnboardingLoyaltyFragment.newInstance();
                    }
                }
        );

        public final AccountNavigationRequest request;

        public OnboardingSpec(AccountNavigationRequest request) {
            this.request = request;
        }
    }
}
