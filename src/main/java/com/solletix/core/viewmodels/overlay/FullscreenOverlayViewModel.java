/*
 * Drives the content of a full-screen overlay for empty, loading, failed, offline, maintenance and
 * forced-update states. Callers push a State through setState. The constructor turns those states
 * into one shared stream of StateChange items, and each text, icon and visibility getter maps that
 * stream's DID_CHANGE items into what the view shows. bind must run before the customer-card
 * subtitle, the card-visibility stream and navigationRequests are asked for, because it sets the
 * fields they read and clears them again when its subscription ends. The action button shows only
 * for a forced update, and its clicks become Play Store requests for this app's package.
 */
package com.solletix.core.viewmodels.overlay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.accounts.CustomerCardViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class FullscreenOverlayViewModel implements FragmentViewModel {
    private final Observable<StateChange> stateChanges;
    private final Resources resources;
    private final AccountManager accountManager;
    private final String packageName;
    private final CustomerCardViewModel cardVM;
    /**
     * Set by bind and reset to null when bind's subscription ends; navigationRequests reads it.
     */
    private Observable<Object> actionButtonClicks;
    /**
     * Shared last-used-account stream set by bind; replay(1) gives each late subscriber the latest
     * account, and the field is cleared together with actionButtonClicks.
     */
    private Observable<Account> lastUsedAccount;
    /**
     * Holds the latest State, starting at EMPTY, so the state stream always has a value to begin
     * from.
     */
    private BehaviorSubject<State> state;

    @Inject
    public FullscreenOverlayViewModel(Resources resources, @Named("packageName") String packageName, @Named("computation") Scheduler computation, @Named("mainThread") Scheduler mainThread, AccountManager accountManager, CrashReporter crashReporter, StoreTheme storeTheme) {
        this.resources = resources;
        this.packageName = packageName;
        this.accountManager = accountManager;
        // The chain below applies distinctUntilChanged, which uses State.equals. Setting an equal
        // state again emits nothing, while two maintenance states with different messages both
        // emit.
        this.state = BehaviorSubject.create(State.EMPTY);
        // The first state is shown without animation; animated changes emit a "will change" stage before "did change"
        this.stateChanges = this.state.distinctUntilChanged().doOnNext(state -> Log.d("HS", "Overlay: Going to state: " + state.kind.toString())).lift(new WithIndex<>()).map(tuple -> new Change<>(tuple.second, tuple.first != 0)).concatMap(change -> {
            // concatMap keeps each pair in order, so WILL_CHANGE always arrives before its
            // DID_CHANGE and before anything for a later state. The trailing replay(1).refCount()
            // shares one chain among subscribers and replays only the last item. After an animated
            // change, a late subscriber therefore gets the DID_CHANGE item but never the earlier
            // WILL_CHANGE.
            if (change.animated) {
                return Observable.just(new StateChange(change, StateChange.STAGE_WILL_CHANGE), new StateChange(change, StateChange.STAGE_DID_CHANGE));
            } else {
                return Observable.just(new StateChange(change, StateChange.STAGE_DID_CHANGE));
            }
        }).replay(1).refCount();
        // Built once here and bound only in bind, which feeds it the barcode stream.
        this.cardVM = new CustomerCardViewModel(resources, storeTheme, crashReporter, computation, mainThread);
    }

    /**
     * Can be called before or after bind, because the subject keeps the value; downstream only
     * reacts if the new state differs from the previous one.
     */
    public void setState(State state) {
        this.state.onNext(state);
    }

    /**
     * Builds the account stream again on each call, binds the card view model to its barcodes and
     * returns one composite. Unsubscribing the composite unbinds the card and nulls both fields.
     */
    public Subscription bind(Observable<Object> actionButtonClicks) {
        CompositeSubscription subscription = new CompositeSubscription();
        this.actionButtonClicks = actionButtonClicks;
        lastUsedAccount = this.accountManager.getLastUsedAccount().distinctUntilChanged().replay(1).refCount();
        subscription.add(cardVM.bind(getBarcodeString(lastUsedAccount)));
        subscription.add(Subscriptions.create(() -> {
            this.actionButtonClicks = null;
            this.lastUsedAccount = null;
        }));
        return subscription;
    }

    public String getCustomerCardTitle() {
        return resources.getString(R.string.fullscreen_overlay_loyalty_card_title);
    }

    public Observable<String> getCustomerCardSubtitle() {
        // switchMap drops a previous account's info stream when the account changes, and a null
        // account yields nothing. Null info is filtered out, so the subtitle keeps its last value
        // instead of showing a missing name.
        return lastUsedAccount.switchMap(account -> account == null ? Observable.empty() : accountManager.getStore().getAccountInfo(account.getId())).filter(info -> info != null).map(info -> resources.getString(R.string.fullscreen_overlay_loyalty_card_subtitle, info.getFirstName()));
    }

    public CustomerCardViewModel getCustomerCardViewModel() {
        return cardVM;
    }

    public Observable<Boolean> layoutWillChange() {
        // WILL_CHANGE items are only created for animated changes, so this stream only ever emits
        // true.
        return stateChanges.filter(change -> change.stage == StateChange.STAGE_WILL_CHANGE).map(change -> change.animated);
    }

    private Observable<State> onDidChangeState() {
        return stateChanges.filter(change -> change.stage == StateChange.STAGE_DID_CHANGE).map(change -> change.value);
    }

    public Observable<Drawable> getIcon() {
        // Whether a splash background exists is checked once, when this method is called, not for
        // each state.
        Drawable icon = null;

        if (getSplashBackground() == null) {
            icon = resources.getDrawable(new int[]{R.string.asset_brand_logo_fullscreen, R.string.asset_brand_logo_large, R.string.asset_brand_logo});
        }

        Drawable noInternetIcon = resources.getDrawable(new int[]{R.string.asset_no_connection});

        Drawable iconFinal = icon;
        // For example, with a splash background present the icon stays null. Every state other
        // than NO_INTERNET then emits null, and NO_INTERNET emits the no-connection drawable.
        return onDidChangeState().map(state -> state.kind != State.Kind.NO_INTERNET ? iconFinal : noInternetIcon);
    }

    public Drawable getSplashBackground() {
        return resources.getDrawable(new int[]{R.string.asset_splash_background});
    }

    public Observable<String> getTitleText() {
        // EMPTY and LOADING map to null, which the filter drops, so the last title shown stays in
        // place; a maintenance state with a null title is dropped the same way.
        return onDidChangeState().map(state -> {
            switch (state.kind) {
                case LOADING_FAILED:
                    return resources.getString(R.string.fullscreen_overlay_title_loading_failed);
                case NO_INTERNET:
                    return resources.getString(R.string.fullscreen_overlay_title_no_internet);
                case MAINTENANCE_MODE:
                    return state.maintenanceTitle;
                case FORCED_UPDATE:
                    return resources.getString(R.string.fullscreen_overlay_title_forced_update);

                case EMPTY:
                case LOADING:
                default:
                    return null;
            }
        }).filter(s -> s != null);
    }

    public Observable<String> getSubtitleText() {
        // Drops nulls the same way as the title; maintenance mode shows the message carried in the
        // state.
        return onDidChangeState().map(state -> {
            switch (state.kind) {
                case LOADING_FAILED:
                    return resources.getString(R.string.fullscreen_overlay_subtitle_loading_failed);
                case NO_INTERNET:
                    return resources.getString(R.string.fullscreen_overlay_subtitle_no_internet);
                case MAINTENANCE_MODE:
                    return state.maintenanceMessage;
                case FORCED_UPDATE:
                    return resources.getString(R.string.fullscreen_overlay_subtitle_forced_update);

                case EMPTY:
                case LOADING:
                default:
                    return null;
            }
        }).filter(s -> s != null);
    }

    public Observable<Boolean> isIconVisible() {
        // True for LOADING, MAINTENANCE_MODE, FORCED_UPDATE and NO_INTERNET; false for EMPTY and
        // LOADING_FAILED.
        return onDidChangeState().map(state -> state.kind == State.Kind.LOADING ||
                state.kind == State.Kind.MAINTENANCE_MODE ||
                state.kind == State.Kind.FORCED_UPDATE ||
                state.kind == State.Kind.NO_INTERNET);
    }

    public Observable<Boolean> isTitleVisible() {
        // True for LOADING_FAILED, NO_INTERNET, MAINTENANCE_MODE and FORCED_UPDATE.
        return onDidChangeState().map(state -> state.kind != State.Kind.LOADING && state.kind != State.Kind.EMPTY);
    }

    public Observable<Boolean> isSubtitleVisible() {
        // Uses the title rule, so the title and subtitle always show or hide together.
        return isTitleVisible();
    }

    public Observable<Boolean> isBackgroundVisible() {
        // Only LOADING shows the background.
        return onDidChangeState().map(state -> state.kind == State.Kind.LOADING);
    }

    public Observable<Boolean> isActionButtonVisible() {
        // Only FORCED_UPDATE shows the button whose clicks turn into navigation requests.
        return onDidChangeState().map(state -> state.kind == State.Kind.FORCED_UPDATE);
    }

    public Observable<Boolean> isCustomerCardVisible() {
        // combineLatest emits nothing until both a state and a barcode have arrived. The card
        // shows only when offline with a non-null barcode; for example, NO_INTERNET with a null
        // barcode gives false.
        return Observable.combineLatest(onDidChangeState(), getBarcodeString(lastUsedAccount), Tuple::create).map(tuple -> tuple.first.kind == State.Kind.NO_INTERNET && tuple.second != null);
    }

    public Observable<Boolean> isProgressIndicatorVisible() {
        // Like getIcon, this is decided once per call: with a splash background the progress
        // indicator never shows.
        if (getSplashBackground() == null) {
            return onDidChangeState().map(state -> state.kind == State.Kind.LOADING);
        } else {
            return Observable.just(false);
        }
    }

    public Observable<String> getActionButtonText() {
        // A single fixed value; whether the button shows is decided by isActionButtonVisible.
        return Observable.just(resources.getString(R.string.fullscreen_overlay_action_button_text_forced_update));
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // Each click becomes one request for this app's Play Store page, found by the injected
        // package name.
        return actionButtonClicks.map(o -> IntentNavigationRequest.createPlayStoreRequest(packageName));
    }

    /**
     * The lifecycle callbacks do nothing; all work goes through bind and the streams.
     */
    @Override
    public void onCreate(Fragment fragment, Bundle bundle) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Static, so it reads only the stream passed in; it maps each account to its membership
     * barcode, which can be null.
     */
    private static Observable<String> getBarcodeString(Observable<Account> account) {
        return account.map(Account::getMembershipBarcode);
    }

    /**
     * Non-static inner class that pairs a Change of State with a stage, so one stream can carry
     * both the before-layout signal and the after-layout signal.
     */
    public class StateChange extends Change<State> {
        public static final int STAGE_WILL_CHANGE = 0;
        public static final int STAGE_DID_CHANGE = 1;
        public final int stage;

        public StateChange(Change<State> change, int stage) {
            this(change.value, change.animated, stage);
        }

        public StateChange(State value, boolean animated, int stage) {
            super(value, animated);
            this.stage = stage;
        }
    }

    public static class State {
        /**
         * Shared instances for kinds that carry no text; because equals compares fields, a
         * separately built equal State counts as the same.
         */
        public static final State EMPTY = new State(Kind.EMPTY, null, null);
        public static final State LOADING = new State(Kind.LOADING, null, null);
        public static final State LOADING_FAILED = new State(Kind.LOADING_FAILED, null, null);
        public static final State NO_INTERNET = new State(Kind.NO_INTERNET, null, null);
        public static final State FORCED_UPDATE = new State(Kind.FORCED_UPDATE, null, null);
        public final Kind kind;
        public final String maintenanceTitle;
        public final String maintenanceMessage;

        /**
         * Private, so a MAINTENANCE_MODE state can only be made through createMaintenanceMode.
         */
        private State(Kind kind, String maintenanceTitle, String maintenanceMessage) {
            this.kind = kind;
            this.maintenanceTitle = maintenanceTitle;
            this.maintenanceMessage = maintenanceMessage;
        }

        public static State createMaintenanceMode(String title, String message) {
            return new State(Kind.MAINTENANCE_MODE, title, message);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            State state = (State) o;
            // All three fields are compared, so distinctUntilChanged lets a maintenance state
            // through again whenever its title or message changes.
            return Objects.equals(kind, state.kind) && Objects.equals(maintenanceTitle, state.maintenanceTitle) && Objects.equals(maintenanceMessage, state.maintenanceMessage);
        }

        @Override
        public int hashCode() {
            return Objects.hash(kind, maintenanceTitle, maintenanceMessage);
        }

        @Override
        public String toString() {
            // Prints only the kind, which is what the constructor's debug log shows.
            return kind.name();
        }

        public enum Kind {
            EMPTY, LOADING, LOADING_FAILED, NO_INTERNET, MAINTENANCE_MODE, FORCED_UPDATE
        }
    }
}
