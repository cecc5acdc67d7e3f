/*
 * Exposes the account screen's display data and navigation as Rx streams. It combines the
 * effective account, that account's stored info and the top-level navigation flags into a `State`.
 * From that state it derives the title, the welcome text, the initials, the email, loyalty data,
 * the content component and the navigation requests. `bind` must run before `navigationRequests`,
 * `getTitle` and the other state-based getters, because it stores the view, the back clicks and
 * the shared replayed state they all read. Unsubscribing the subscription that `bind` returns
 * clears the view, the content component and the pushed flag. The nested `State` holds store
 * feature flags plus account data and decides which rows show and how tall the header is.
 */
package com.solletix.core.viewmodels.accounts;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.StoreLocatorOverviewFragment;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.reactive.helpers.TimedPlaceholder;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.AccountInfo;
import com.solletix.core.models.loyalty.LoyaltyInfo;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.AvatarViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountCreationNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountEditNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentPagesNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.FavoritesNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.OrderHistoryOverviewNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.SettingsNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.StoreLocatorNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.WebComponentNavigationRequest;
import com.solletix.core.views.AccountsMainHeaderView;
import com.solletix.core.views.LoyaltyInfoView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Most collaborators for the screen are assigned in `bind` rather than in the constructor, so an
 * instance is only fully usable between a `bind` call and the unsubscription of its result.
 */
public class AccountsMainViewModel implements AccountsViewModel, LoyaltyInfoView.LoyaltyInfoViewModel {

    /**
     * Values emitted by `headerOpenAnimationTriggers`: prepare is emitted immediately and execute
     * follows 500 ms later.
     */
    public static final int OPEN_ANIMATION_TRIGGER_PREPARE = 0;
    public static final int OPEN_ANIMATION_TRIGGER_EXECUTE = 1;
    
    private final AccountManager accountManager;
    private final Resources resources;
    /**
     * Created in `bind` from the factory, fed with the initials and email streams, which are
     * derived from `sharedState`.
     */
    private AvatarViewModel avatarViewmodel;
    /**
     * Single replayed copy of `state()`, set in `bind`; it stays null until the first `bind`, so
     * every getter that maps it throws if called earlier.
     */
    private Observable<State> sharedState;
    /**
     * Back clicks handed in by `bind`; each one becomes a `BackRequest` in `navigationRequests`.
     */
    private Observable<Object> backClicks;
    private FormComponentHostView<?> view;
    /**
     * Set in `bind` and reset to false on unbind; while false, `refreshEffectiveAccount` and
     * `headerOpenAnimationTriggers` return empty streams.
     */
    private boolean isBeingPushed;
    private final Scheduler mainThread;
    private final ContentPagesListViewModel contentPagesListViewModel;
    private final CountriesApiController countriesController;
    private final AnalyticsTracker analyticsTracker;
    private final StoreConfiguration storeConfiguration;
    private final AvatarViewModel.Factory avatarViewModelFactory;
    /**
     * Latest content component built in `bind`; it is set back to null when the binding is
     * unsubscribed.
     */
    private Observable<AccountsMainContentComponent> contentComponent;
    private final CustomerCardViewModel customerCardViewModel;
    /**
     * Created once per instance and returned as-is by `getPermissionResultSubject`, so every
     * caller shares the same subject.
     */
    private PublishSubject<Boolean> permissionResultSubject = PublishSubject.create();
    private AccountsMainHeaderView.PermissionManager permissionManager;
    private TopLevelNavigationManager topLevelNavigationManager;

    @Inject
    public AccountsMainViewModel(final Resources resources,
                                 final AccountManager accountManager,
                                 @Named("computation") final Scheduler computationScheduler,
                                 @Named("mainThread") final Scheduler mainThreadScheduler,
                                 final CrashReporter crashReporter,
                                 final ContentPagesListViewModel contentPagesListViewModel,
                                 final StoreConfiguration storeConfiguration,
                                 final StoreTheme storeTheme,
                                 final CountriesApiController countriesController,
                                 final AnalyticsTracker analyticsTracker,
                                 final AvatarViewModel.Factory avatarViewModelFactory,
                                 final TopLevelNavigationManager topLevelNavigationManager) {
        // The customer card view model is built here with both schedulers but only receives data
        // when `bind` connects it to the barcode stream.
        this.customerCardViewModel = new CustomerCardViewModel(resources, storeTheme, crashReporter, computationScheduler, mainThreadScheduler);
        this.resources = resources;
        this.accountManager = accountManager;
        this.mainThread = mainThreadScheduler;
        this.contentPagesListViewModel = contentPagesListViewModel;
        this.storeConfiguration = storeConfiguration;
        this.countriesController = countriesController;
        this.analyticsTracker = analyticsTracker;
        this.avatarViewModelFactory = avatarViewModelFactory;
        this.topLevelNavigationManager = topLevelNavigationManager;
    }

    /**
     * The lifecycle callbacks are empty; all wiring happens in `bind`.
     */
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
        // Merges every click source of the bound view into one stream of navigation targets; it
        // reads `view`, `sharedState`, `contentComponent` and `backClicks`, so it must be called
        // after `bind`. Because `withLatestFrom` is used, an account click that arrives before any
        // `State` has been emitted is dropped, and a logged-in user goes to account editing while
        // anyone else goes to account creation.
        return Observable.merge(
                AccountsMainContentComponent.yourAccountClicks(this.view)
                        .withLatestFrom(this.sharedState, (click, state) -> state)
                        .map(state -> state.isUserLoggedIn()
                                ? AccountEditNavigationRequest.INSTANCE
                                : AccountCreationNavigationRequest.Companion.getINSTANCE()),
                AccountsMainContentComponent.favoritesClicks(this.view)
                        .map(click -> FavoritesNavigationRequest.Companion.create(true)),
                AccountsMainContentComponent.storeLocatorClicks(this.view)
                        .map(click -> new StoreLocatorNavigationRequest(resources.getString(R.string.store_locator_title), StoreLocatorOverviewFragment.ACCOUNT)),
                AccountsMainContentComponent.settingsClicks(this.view)
                        .map(click -> SettingsNavigationRequest.Companion.getINSTANCE()),
                AccountsMainContentComponent.loyaltyVouchersClicks(this.view)
                        .map(click -> new WebComponentNavigationRequest("vouchers")),
                AccountsMainContentComponent.orderHistoryClicks(this.view)
                        .map(click -> {
                            // The build flag picks the native order history screen; otherwise the
                            // web component is opened with the key "orders".
                            if (storeConfiguration.buildSupportsFeatureNativeOrderHistory()) {
                                return OrderHistoryOverviewNavigationRequest.INSTANCE;
                            } else {
                                return new WebComponentNavigationRequest("orders");
                            }
                        }),
                this.contentComponent
                        .switchMap(component -> component.contentPageItemClicks(this.view))
                        .map(item -> ContentPagesNavigationRequest.create(item)),
                this.backClicks.map(o -> BackRequest.INSTANCE)
        );
    }
    
    /**
     * Wires this view model to one view and returns a composite subscription; unsubscribing it
     * ends the logout, countries and customer card subscriptions and runs the cleanup that nulls
     * the view and content component.
     */
    public Subscription bind(final Context context, final FormComponentHostView<?> view, final boolean isBeingPushed, AccountsMainHeaderView.PermissionManager permissionManager, final Observable<Object> backClicks) {
        this.backClicks = backClicks;
        this.view = view;
        this.isBeingPushed = isBeingPushed;
        this.permissionManager = permissionManager;

        // `replay(1).refCount()` lets all getters share one upstream subscription to `state()` and
        // hands the last `State` to late subscribers; the upstream is released when the last
        // subscriber leaves.
        this.sharedState = this.state().replay(1).refCount();
        // Must come after `sharedState` is assigned, since `getUserInitials` and `getEmail` map
        // it.
        this.avatarViewmodel = this.avatarViewModelFactory.create(this.getUserInitials(), this.getEmail());
        
        // `combineLatest` emits nothing until both the content pages section and a `State` are
        // available, then rebuilds the component whenever either changes; the replay lets
        // `getContentComponent` and `navigationRequests` share it.
        this.contentComponent = Observable.combineLatest(
                this.getContentPagesSection(context),
                this.sharedState,
                (ContentPagesTableSectionComponent contentPagesSection, State state) -> {
                    return AccountsMainContentComponent.create(resources,
                            state,
                            contentPagesSection,
                            this.appVersion(context));
                }
        ).replay(1).refCount();

        CompositeSubscription subscriptions = new CompositeSubscription();
        
        // `first()` handles only the first logout click per binding. The analytics event fires
        // before the account is looked up. A click is dropped if `effectiveAccount` has not yet
        // emitted, and guest accounts are never logged out.
        subscriptions.add(
                AccountsMainContentComponent.logoutClicks(view)
                        .first()
                        .doOnNext(o -> this.analyticsTracker.eventAccountLogoutButtonTapped())
                        .withLatestFrom(accountManager.effectiveAccount(), (click, account) -> account)
                        .subscribe(account -> {
                            if (!account.isGuest()) {
                                this.accountManager.logout(account.getId());
                            }
                        })
        );
        
        // Requests the country list with `false` and ignores the result; the subscription only
        // keeps the request alive for the lifetime of the binding.
        subscriptions.add(
                this.countriesController.getCountries(false).subscribe()
        );

        // Runs when the composite subscription is unsubscribed.
        subscriptions.add(Subscriptions.create(() -> {
            this.contentComponent = null;
            this.isBeingPushed = false;
            this.view = null;
        }));

        // Feeds the customer card the optional membership barcode of each state's account.
        subscriptions.add(
                this.customerCardViewModel.bind(this.sharedState.map(state -> F.optionalMap(state.account, Account::getMembershipBarcode))));

        return subscriptions;
    }
    
    /**
     * Builds "versionName (versionCode)", for example "2.3 (45)" for name 2.3 and code 45. It uses
     * `Locale.US` so the number is formatted the same on every device, and it returns null when
     * the package info is missing or not found.
     */
    private String appVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                return String.format(Locale.US, "%s (%d)", info.versionName, info.versionCode);
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
    
    // region Title Data
    
    public Observable<String> getTitle() {
        // With the accounts feature disabled, the screen falls back to the content pages root
        // title.
        return this.sharedState.map(state -> {
            if (state.isAccountsFeatureEnabled()) {
                return this.resources.getString(R.string.accounts_main_title);
            } else {
                // account feature is disabled, so the content pages root default title is shown
                return this.resources.getString(R.string.content_pages_root_default_title);
            }
        });
    }

    /**
     * Builds the welcome text, including the user's first name when it is known
     *
     * @return Observable which returns the welcome text
     */
    public Observable<String> getUsername() {
        // Only a null first name triggers the no-name text; an empty first name is still inserted
        // into the greeting.
        return this.sharedState
                .map(state -> {
                    if(state.accountInfo != null && state.accountInfo.getFirstName() != null) {
                        return this.resources.getString(R.string.accounts_welcome, state.accountInfo.getFirstName());
                    }

                    return this.resources.getString(R.string.accounts_welcome_no_name);
                });
    }
    // endregion
    
    // region Account Data
    
    /**
     * Requests an Observable which returns the two chars to visualize the user:
     * the first char of the first name and the first char of the last name.
     * If either name is missing, an empty string is returned.
     *
     * @return Concatenated initials in uppercase
     */
    private Observable<String> getUserInitials() {
        // For first name "anna" and last name "berg", each name is upper-cased with the default
        // locale and its first char taken, giving "AB". If account info is missing, or either name
        // is null or empty, the result is "".
        return this.sharedState
                .map(state -> {
                    if (state.accountInfo == null || StringUtils.isEmpty(state.accountInfo.getFirstName()) || StringUtils.isEmpty(state.accountInfo.getLastName())) {
                        return "";
                    } else {
                        return String.format("%s%s", state.accountInfo.getFirstName().toUpperCase().charAt(0), state.accountInfo.getLastName().toUpperCase().charAt(0));
                    }
                });
        
    }

    /**
     * Requests an Observable which returns the E-Mail address of the user.
     *
     * @return Observable which returns the users email address
     */
    public Observable<String> getEmail() {
        // Missing account info or a null email yields an empty string, so subscribers never
        // receive null.
        return this.sharedState
                .map(state -> {
                    if (state.accountInfo == null || state.accountInfo.getEmail() == null) {
                        return "";
                    } else {
                        return state.accountInfo.getEmail();
                    }
                });
    }
    
    // endregion
    
    // region Loyalty Program
    
    @Override
    public Observable<LoyaltyInfo> getLoyaltyInfo() {
        // States without loyalty data are filtered out, so subscribers receive only non-null
        // `LoyaltyInfo`.
        return this.sharedState
                .map(state -> state.loyaltyInfo)
                .filter(info -> info != null);
    }
    
    /**
     * Null before the first `bind`.
     */
    public Observable<State> getState() {
        return this.sharedState;
    }

    /**
     * Null before `bind` and again after the binding is unsubscribed.
     */
    public Observable<AccountsMainContentComponent> getContentComponent() {
        return this.contentComponent;
    }
    
    /**
     * The root content page item is reloaded only when the authenticated flag (valid and not
     * guest) changes, thanks to `distinctUntilChanged`; `switchMap` drops a pending load for the
     * previous flag. The result is wrapped in `TimedPlaceholder` with the main thread scheduler,
     * 50, 1000 and a loading section component as the placeholder value.
     */
    private Observable<ContentPagesTableSectionComponent> getContentPagesSection(final Context context) {
        return this.sharedState
                .map(state -> state.account.isValid() && !state.account.isGuest())
                .distinctUntilChanged()
                .switchMap(isAuthenticated -> 
                        this.contentPagesListViewModel
                                .getRootItem(context, isAuthenticated))
                .map(item -> ContentPagesTableSectionComponent.create(item))
                .compose(new TimedPlaceholder<>(this.mainThread, 50, 1000, ContentPagesTableSectionComponent.createLoading()));
    }


    // endregion
    
    // region Accounts State Data

    public Observable<State> state() {
        // Pairs each effective account with the latest top-level navigation state and skips a pair
        // equal to the previous one. For each pair, it switches to the stored account info for
        // that account id, so info from an earlier account stops flowing. Loyalty data comes from
        // the account itself, not from the account info. Each call builds a new chain; `bind`
        // shares one through `sharedState`.
        return Observable.combineLatest(
                this.accountManager.effectiveAccount(),
                this.topLevelNavigationManager.getState(),
                Tuple::create
        )
        .distinctUntilChanged()
        .switchMap(tuple -> {
            Account account = tuple.first;
            TopLevelNavigationManager.State topLevelNavigationState = tuple.second;
            Observable<AccountInfo> accountInfoObservable = this.accountManager
                    .getStore()
                    .getAccountInfo(account.getId());

            return accountInfoObservable
                    .map(accountInfo -> new State(
                            storeConfiguration,
                            account,
                            accountInfo,
                            account.getLoyalty(),
                            topLevelNavigationState.getShowFavoritesInAccountView(),
                            topLevelNavigationState.getShowStoreLocatorInAccountView()
                    ));
        });
    }
    
    // endregion
    
    public Drawable getToolbarBackground() {
        return this.resources.getDrawable(R.string.asset_account_main_header_background);
    }

    /**
     * When the screen was not pushed, this completes immediately without touching the account
     * manager.
     */
    public Observable<Account> refreshEffectiveAccount() {
        if (!this.isBeingPushed) {
            return Observable.empty();
        } else {
            return this.accountManager.refreshEffectiveAccount();
        }
    }

    public CustomerCardViewModel getCustomerCardViewModel() {
        return this.customerCardViewModel;
    }

    public AvatarViewModel.Factory getAvatarViewModelFactory() {
        return avatarViewModelFactory;
    }

    @Override
    public Observable<Integer> headerOpenAnimationTriggers() {
        // A non-pushed screen gets no trigger at all. Otherwise it emits 0 at once and 1 after a
        // 500 ms main-thread timer, then completes.
        if (!this.isBeingPushed) {
            return Observable.empty();
        }
        return Observable.timer(500, TimeUnit.MILLISECONDS, this.mainThread)
                .map(o -> OPEN_ANIMATION_TRIGGER_EXECUTE)
                .startWith(OPEN_ANIMATION_TRIGGER_PREPARE);
    }

    public AvatarViewModel getAvatarViewmodel() {
        return avatarViewmodel;
    }

    public PublishSubject<Boolean> getPermissionResultSubject() {
        return permissionResultSubject;
    }

    public AccountsMainHeaderView.PermissionManager getPermissionManager() {
        return permissionManager;
    }

    // region Helper Classes

    public class State {
        
        /**
         * The feature flags are copied from the store configuration when the state is built, so
         * each `State` reflects the configuration at that moment.
         */
        final boolean isAccountsFeatureEnabled;
        final boolean isLoyaltyFeatureEnabled;
        final boolean isLoyaltyVouchersFeatureEnabled;
        final boolean isLoyaltyPointsBalanceFeatureEnabled;
        final boolean isOrderHistoryFeatureEnabled;
        final boolean showFavorites;
        final boolean showStoreLocator;
        final Account account;
        final AccountInfo accountInfo;
        final LoyaltyInfo loyaltyInfo;
        
        /**
         * Reads all five feature flags from the configuration and its loyalty configuration, then
         * delegates to the full constructor.
         */
        public State(
                final StoreConfiguration configuration,
                final Account account,
                final AccountInfo accountInfo,
                final LoyaltyInfo loyaltyInfo,
                boolean showFavorites,
                boolean showStoreLocator
        ) {
            this(
                    configuration.isAccountsFeatureEnabled(),
                    configuration.isLoyaltyFeatureEnabled(),
                    configuration.getLoyaltyConfiguration().isVouchersFeatureEnabled(),
                    configuration.getLoyaltyConfiguration().isPointsBalanceFeatureEnabled(),
                    configuration.isOrderHistoryFeatureEnabled(),
                    showFavorites,
                    showStoreLocator,
                    account,
                    accountInfo,
                    loyaltyInfo
            );
        }

        public State(
                boolean isAccountsFeatureEnabled,
                boolean isLoyaltyFeatureEnabled,
                boolean isLoyaltyVouchersFeatureEnabled,
                boolean isLoyaltyPointsBalanceFeatureEnabled,
                boolean isOrderHistoryFeatureEnabled,
                boolean showFavorites,
                boolean showStoreLocator,
                Account account,
                AccountInfo accountInfo,
                LoyaltyInfo loyaltyInfo
        ) {
            this.isAccountsFeatureEnabled = isAccountsFeatureEnabled;
            this.isLoyaltyFeatureEnabled = isLoyaltyFeatureEnabled;
            this.isLoyaltyVouchersFeatureEnabled = isLoyaltyVouchersFeatureEnabled;
            this.isLoyaltyPointsBalanceFeatureEnabled = isLoyaltyPointsBalanceFeatureEnabled;
            this.showFavorites = showFavorites;
            this.isOrderHistoryFeatureEnabled = isOrderHistoryFeatureEnabled;
            this.account = account;
            this.accountInfo = accountInfo;
            this.loyaltyInfo = loyaltyInfo;
            this.showStoreLocator = showStoreLocator;
        }

        public boolean isAccountsFeatureEnabled() {
            return this.isAccountsFeatureEnabled;
        }
        
        /**
         * Logged in means a valid, non-guest account; the logout row, order history row and header
         * height use the same test.
         */
        public boolean isUserLoggedIn() {
            return this.account.isValid() && !this.account.isGuest();
        }
        
        public boolean isLoyaltyFeatureEnabled() {
            return this.isLoyaltyFeatureEnabled;
        }
        
        public boolean hasUserLoyaltySubscription() {
            return this.loyaltyInfo != null;
        }
        
        /**
         * Loyalty info is shown when either the points balance or the membership level is present.
         */
        public boolean showLoyaltyInfo() {
            return this.showPointsBalance() || this.showMembershipLevel();
        }
        
        public boolean showPointsBalance() {
            return this.loyaltyInfo != null && this.loyaltyInfo.getPointsBalance() != null;
        }
        
        public boolean showMembershipLevel() {
            return this.loyaltyInfo != null && this.loyaltyInfo.getMembershipLevel() != null;
        }

        /**
         * Unlike most rows, the customer card does not require a non-guest account, only a valid
         * account with a non-null barcode.
         */
        public boolean showCustomerCard() {
            return this.account.isValid() && this.account.getMembershipBarcode() != null;
        }
        
        /**
         * The promo banner targets logged-out users while loyalty is enabled and no loyalty data
         * exists.
         */
        public boolean showLoyaltyPromoBanner() {
            return this.isLoyaltyFeatureEnabled() && !this.hasUserLoyaltySubscription() && !this.isUserLoggedIn();
        }
        
        public boolean showVouchersRow() {
            return this.isLoyaltyFeatureEnabled() && this.isLoyaltyVouchersFeatureEnabled;
        }

        public boolean showFavoritesRow() {
            return this.showFavorites;
        }

        public boolean showStoreLocatorRow() {
            return this.showStoreLocator;
        }
        
        public boolean showOrderHistoryRow() {
            // Requires both a logged-in user and the order history feature flag.
            return this.account.isValid() && !this.account.isGuest() && this.isOrderHistoryFeatureEnabled;
        }
        
        public boolean showLogoutRow() {
            return this.account.isValid() && !this.account.isGuest();
        }
        
        /**
         * The customer card is checked before the loyalty flag. For example, a logged-in user with
         * a barcode gets 276, one without a barcode but with loyalty enabled gets 244, any other
         * logged-in user gets 176, and a logged-out user gets 0.
         */
        public float getAppBarHeightDp() {
            if (this.isUserLoggedIn()) {
                if (this.showCustomerCard()) {
                    return 276.0f;
                } else if (this.isLoyaltyFeatureEnabled()) {
                    return 244.0f;
                } else {
                    return 176.0f;
                }
            } else {
                return 0.0f;
            }
        }
    }
    
    // endregion
}
