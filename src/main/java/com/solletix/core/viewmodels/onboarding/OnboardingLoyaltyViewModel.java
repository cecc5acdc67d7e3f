/*
 * Backs the loyalty onboarding page: it serves texts, icons and per-USP strings from Resources and
 * the store's loyalty configuration, and turns button streams into navigation. bind stores the
 * join, decline and slide-over streams with analytics attached. slideOverFragments maps join
 * clicks to an account-creation fragment, and navigationRequests emits a BackRequest on decline or
 * when the current slide-over fragment's view model asks to go back. Both stream methods read
 * fields set by bind, so they must be called after bind and before its subscription is
 * unsubscribed.
 */
package com.solletix.core.viewmodels.onboarding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.onboarding.OnboardingLoyaltyFragment;
import com.solletix.core.jsonmodels.Usp;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.reactive.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CreateAccountAfterOnboardingNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class OnboardingLoyaltyViewModel implements FragmentViewModel {

    private final Resources resources;
    private final AnalyticsTracker analyticsTracker;
    private Observable<Object> joinClicks;
    private Observable<Object> declineClicks;
    private Observable<FragmentInterface> slideOverFragments;

    /**
     * Read once in the constructor, so later configuration changes are not seen by this instance.
     */
    private List<Usp> usps;

    @Inject
    public OnboardingLoyaltyViewModel(Resources resources, StoreConfiguration storeConfiguration, AnalyticsTracker analyticsTracker) {
        this.resources = resources;
        this.analyticsTracker = analyticsTracker;
        this.usps = storeConfiguration.getLoyaltyConfiguration().getUsps();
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

    public Bitmap getHeaderBitmap() {
        return resources.decodeBitmap(R.string.asset_onboarding_loyalty_header);
    }

    public Drawable getOnBoardingIcon() {
        return resources.getDrawable(new int[]{R.string.asset_onboarding_loyalty_icon});
    }

    public Drawable getOnboardingUspIcon() {
        return resources.getDrawable(new int[]{R.string.asset_onboarding_loyalty_icon_usp});
    }

    public String getLoyaltyTitle() {
        return resources.getString(R.string.onboarding_loyalty_title);
    }

    public String getUspTitle(OnboardingLoyaltyFragment.USP usp) {
        Usp uspObject = getUspObject(usp);
        return uspObject == null ? null : uspObject.getTitle();
    }

    public String getUspDescription(OnboardingLoyaltyFragment.USP usp) {
        Usp uspObject = getUspObject(usp);
        return uspObject == null ? null : uspObject.getSubtitle();
    }

    /**
     * Maps a fragment USP to its position in the configured list. A null list, a null usp or an
     * out-of-range index yields null. For example, with two USPs configured, index 2 gives null,
     * and the title and description getters then return null too.
     */
    private Usp getUspObject(OnboardingLoyaltyFragment.USP usp) {
        try {
            return usps.get(usp.getIndex());
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            return null;
        }
    }

    public String getYesButtonTitle() {
        return resources.getString(R.string.onboarding_loyalty_yes_button_title);
    }

    public String getNoButtonTitle() {
        return resources.getString(R.string.onboarding_loyalty_no_button_title);
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // The inner switch follows the newest slide-over fragment's view model and the outer one
        // follows its requests, so older fragments stop contributing. Only BackRequests pass;
        // other requests from the slide-over are dropped here.
        return Observable.merge(
                declineClicks.map(o -> BackRequest.INSTANCE),
                O.nullSkippingSwitchMap(
                        O.nullSkippingSwitchMap(
                                slideOverFragments,
                                HasFragmentViewModel::getFragmentViewModel),
                        FragmentViewModel::navigationRequests
                ).filter(r -> r instanceof BackRequest)
        );
    }

    public Observable<FragmentInterface> slideOverFragments() {
        return joinClicks.map(o -> CreateAccountAfterOnboardingNavigationRequest.INSTANCE.getFragment());
    }

    public Subscription bind(Observable<Object> joinClicks, Observable<Object> declineClicks, Observable<FragmentInterface> slideOverFragments) {
        // Analytics sits before share, so each click is tracked once no matter how many
        // subscribers the shared stream has, but only while at least one is subscribed.
        this.joinClicks = joinClicks
                .doOnNext(o -> analyticsTracker.eventOnboardingPageLoyaltyJoinButtonTapped())
                .share();
        this.declineClicks = declineClicks
                .doOnNext(o -> analyticsTracker.eventOnboardingPageLoyaltySkipButtonTapped())
                .share();
        this.slideOverFragments = slideOverFragments;

        return Subscriptions.create(() -> {
            this.joinClicks = null;
            this.declineClicks = null;
            this.slideOverFragments = null;
        });
    }

    /**
     * True when the list has an entry at the USP's index. For example, two configured USPs make
     * indexes 0 and 1 true and index 2 false.
     */
    public boolean hasUSP(OnboardingLoyaltyFragment.USP usp) {
        return usps.size() > usp.getIndex();
    }
}
