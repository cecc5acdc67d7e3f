package com.solletix.core.library.injection;
import android.content.Context;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.solletix.core.fragments.BarcodeScannerFragment;
import com.solletix.core.fragments.BarcodeScannerFragment_MembersInjector;
import com.solletix.core.fragments.ConfirmationDialogFragment;
import com.solletix.core.fragments.ConfirmationDialogFragment_MembersInjector;
import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.fragments.FullscreenOverlayFragment;
import com.solletix.core.fragments.FullscreenOverlayFragment_MembersInjector;
import com.solletix.core.fragments.HomeWallFragment;
import com.solletix.core.fragments.HomeWallFragment_MembersInjector;
import com.solletix.core.fragments.InAppBrowserFragment;
import com.solletix.core.fragments.InAppBrowserFragment_MembersInjector;
import com.solletix.core.fragments.SearchFragment;
import com.solletix.core.fragments.SearchFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountActivationFragment;
import com.solletix.core.fragments.accounts.AccountActivationFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountCreationFragment;
import com.solletix.core.fragments.accounts.AccountCreationFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountEditFragment;
import com.solletix.core.fragments.accounts.AccountEditFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountLoginFragment;
import com.solletix.core.fragments.accounts.AccountLoginFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountPasswordRecoveryFragment;
import com.solletix.core.fragments.accounts.AccountPasswordRecoveryFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment;
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment_MembersInjector;
import com.solletix.core.fragments.checkout.WebCheckoutFragment;
import com.solletix.core.fragments.checkout.WebCheckoutFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookDetailFragment;
import com.solletix.core.fragments.lookbooks.LookDetailFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookbookFragment;
import com.solletix.core.fragments.lookbooks.LookbookFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookbooksFragment;
import com.solletix.core.fragments.lookbooks.LookbooksFragment_MembersInjector;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.ExternalWebCheckoutStrategy;
import com.solletix.core.library.checkout.InternalWebCheckoutStrategy;
import com.solletix.core.library.checkout.WebCheckoutInitiator;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.viewmodels.ProductCoreInfoViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.ProductItemViewModel;
import com.solletix.core.viewmodels.accounts.AccountActivationViewModel;
import com.solletix.core.viewmodels.accounts.AccountCreationViewModel;
import com.solletix.core.viewmodels.accounts.AccountEditViewModel;
import com.solletix.core.viewmodels.accounts.AccountLoginViewModel;
import com.solletix.core.viewmodels.accounts.AccountPasswordRecoveryViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutCompletionViewModel;
import com.solletix.core.viewmodels.checkout.WebCheckoutToolbarViewModel;
import com.solletix.core.viewmodels.checkout.WebCheckoutViewModel;
import com.solletix.core.viewmodels.home.HomeWallViewModel;
import com.solletix.core.viewmodels.lookbooks.LookDetailItemLookViewModel;
import com.solletix.core.viewmodels.lookbooks.LookDetailViewModel;
import com.solletix.core.viewmodels.lookbooks.LookItemViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbookViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbooksItemViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbooksViewModel;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;
import com.solletix.core.viewmodels.search.BarcodeScannerViewModel;
import com.solletix.core.viewmodels.search.SearchViewModel;
import com.solletix.core.views.PricePairView;
import com.solletix.core.views.PricePairView_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that fills fragment and view fields through their MembersInjector helpers. Each
 * inject method sets members on the instance it receives and returns that same instance. Arguments
 * are evaluated left to right. If a module method returns null, Preconditions.checkNotNull throws
 * NullPointerException with the given message, and any members already set stay set, leaving the
 * object partly injected.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Fields passed as a Provider, not via get(), let the receiver create instances later and
     * possibly many times. Fields read with get() yield one value at injection time. Any scoping
     * or caching sits inside each Provider, not in this class.
     */
    private Provider<AccountManager> accountManagerProvider;
    private Provider<Analytics> analyticsProvider;
    private Provider<ApiService> apiServiceProvider;
    /**
     * Module methods are called directly at every use rather than through a Provider. Two calls in
     * one injection may return different objects unless the module itself reuses them.
     */
    private ApplicationModule applicationModule;
    private Provider<BarcodeScannerViewModel> barcodeScannerViewModelProvider;
    private Provider<DataCore> dataCoreProvider;
    private Provider<AccountCreationViewModel.Dependencies> dependenciesProvider12;
    private Provider<AccountLoginViewModel.Dependencies> dependenciesProvider13;
    private Provider<AccountPasswordRecoveryViewModel.Dependencies> dependenciesProvider14;
    private Provider<AccountActivationViewModel.Dependencies> dependenciesProvider15;
    private Provider<AccountEditViewModel.Dependencies> dependenciesProvider16;
    private Provider<ExternalWebCheckoutStrategy> externalWebCheckoutStrategyProvider;
    private Provider<CartCoordinator.Factory> factoryProvider7;
    private Provider<FullscreenOverlayViewModel> fullscreenOverlayViewModelProvider;
    private Provider<HomeWallViewModel> homeWallViewModelProvider;
    private Provider<ImageService> imageServiceProvider;
    private Provider<InternalWebCheckoutStrategy> internalWebCheckoutStrategyProvider;
    private Provider<ProductRepository> productRepositoryProvider;
    private Provider<Context> provideApplicationContextProvider;
    private Provider<ApplicationState> provideApplicationStateProvider;
    private Provider<SecurePreferences> provideSecurePreferencesProvider;
    private Provider<StoreConfiguration> provideStoreConfigurationProvider;
    private Provider<StoreTheme> provideStoreThemeProvider;
    private Provider<Cache> provideVideoCacheProvider;
    private Provider<Database> providesDatabaseProvider;
    private Provider<Resources> providesResourcesProvider;
    private Provider<SearchViewModel> searchViewModelProvider;
    private Provider<StorefrontApiController> storefrontApiControllerProvider;
    private Provider<ThemingEngine> themingEngineProvider;
    private Provider<UserProductListRepository> userProductListRepositoryProvider;

    private WebCheckoutFragment injectWebCheckoutFragment(WebCheckoutFragment webCheckoutFragment) {
        // Strategy providers are handed over unresolved, so a strategy is only created when the
        // initiator asks for it. Every other argument here is resolved now.
        // provideMainThreadScheduler() is called twice, once for the initiator factory and once
        // for the view model factory; whether both calls return the same scheduler is up to the
        // module.
        WebCheckoutFragment_MembersInjector.injectViewModelFactory(webCheckoutFragment, new WebCheckoutViewModel.Factory(new WebCheckoutInitiator.Factory(this.providesDatabaseProvider.get(), this.apiServiceProvider.get(), this.provideStoreConfigurationProvider.get(), this.internalWebCheckoutStrategyProvider, this.externalWebCheckoutStrategyProvider, Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method"), this.accountManagerProvider.get(), this.analyticsProvider.get()), this.factoryProvider7.get(), new WebCheckoutToolbarViewModel.Factory(this.providesResourcesProvider.get()), this.providesResourcesProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"), this.provideStoreConfigurationProvider.get()));
        // Theme and configuration are injected separately after the view model factory, which also
        // holds its own configuration reference.
        WebCheckoutFragment_MembersInjector.injectStoreTheme(webCheckoutFragment, this.provideStoreThemeProvider.get());
        WebCheckoutFragment_MembersInjector.injectStoreConfiguration(webCheckoutFragment, this.provideStoreConfigurationProvider.get());
        return webCheckoutFragment;
    }

    private CheckoutCompletionFragment injectCheckoutCompletionFragment(CheckoutCompletionFragment checkoutCompletionFragment) {
        // Cart coordinator comes from the module using the shared CartCoordinator.Factory.
        // CheckoutCompletionPreferences is created per injection around the SecurePreferences
        // value.
        CheckoutCompletionFragment_MembersInjector.injectViewModelFactory(checkoutCompletionFragment, new CheckoutCompletionViewModel.Factory(this.providesResourcesProvider.get(), this.accountManagerProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideDefaultCartCoordinator(this.factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), this.provideStoreConfigurationProvider.get(), Preconditions.checkNotNull(this.applicationModule.providesPackageName(), "Cannot return null from a non-@Nullable @Provides method"), new CheckoutCompletionPreferences(this.provideSecurePreferencesProvider.get()), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method")));
        return checkoutCompletionFragment;
    }

    private InAppBrowserFragment injectInAppBrowserFragment(InAppBrowserFragment inAppBrowserFragment) {
        // Only resources feed the view model factory. Theme, configuration and scheduler are set
        // directly on the fragment.
        InAppBrowserFragment_MembersInjector.injectViewModelFactory(inAppBrowserFragment, new InAppBrowserViewModel.Factory(this.providesResourcesProvider.get()));
        InAppBrowserFragment_MembersInjector.injectStoreTheme(inAppBrowserFragment, this.provideStoreThemeProvider.get());
        InAppBrowserFragment_MembersInjector.injectStoreConfiguration(inAppBrowserFragment, this.provideStoreConfigurationProvider.get());
        // Main thread scheduler comes straight from the module and fails with NullPointerException
        // if the module returns null.
        InAppBrowserFragment_MembersInjector.injectMainThread(inAppBrowserFragment, Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method"));
        return inAppBrowserFragment;
    }

    private ConfirmationDialogFragment injectConfirmationDialogFragment(ConfirmationDialogFragment confirmationDialogFragment) {
        // View model is built directly, not through a factory or Provider, so every injected
        // dialog owns a fresh ConfirmationDialogViewModel.
        ConfirmationDialogFragment_MembersInjector.injectViewModel(confirmationDialogFragment, new ConfirmationDialogViewModel(this.providesResourcesProvider.get()));
        return confirmationDialogFragment;
    }

    private HomeWallFragment injectHomeWallFragment(HomeWallFragment homeWallFragment) {
        // Fragment gets the Provider, not a view model, so it decides when and how often a
        // HomeWallViewModel is created.
        HomeWallFragment_MembersInjector.injectViewModelProvider(homeWallFragment, this.homeWallViewModelProvider);
        // Video cache is resolved once here and held by the fragment for its lifetime.
        HomeWallFragment_MembersInjector.injectCacheInstance(homeWallFragment, this.provideVideoCacheProvider.get());
        HomeWallFragment_MembersInjector.injectResources(homeWallFragment, this.providesResourcesProvider.get());
        return homeWallFragment;
    }

    private LookbooksFragment injectLookbooksFragment(LookbooksFragment lookbooksFragment) {
        LookbooksFragment_MembersInjector.injectResources(lookbooksFragment, this.providesResourcesProvider.get());
        // Lookbook screens build their own LookbookRepository with provideMainThreadScheduler3(),
        // not provideMainThreadScheduler(). Each injected fragment gets a separate repository
        // instance.
        LookbooksFragment_MembersInjector.injectVieModelFactory(lookbooksFragment, new LookbooksViewModel.Factory(new LookbookRepository(this.dataCoreProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), this.apiServiceProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")), this.providesResourcesProvider.get(), new LookbooksItemViewModel.Factory(this.imageServiceProvider.get(), this.providesResourcesProvider.get()), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method")));
        return lookbooksFragment;
    }

    private LookbookFragment injectLookbookFragment(LookbookFragment lookbookFragment) {
        // provideMainThreadScheduler3() is called twice, for the repository and for
        // LookItemViewModel.Factory, so the two may hold different schedulers.
        LookbookFragment_MembersInjector.injectViewModelFactory(lookbookFragment, new LookbookViewModel.Factory(new LookbookRepository(this.dataCoreProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), this.apiServiceProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")), new LookItemViewModel.Factory(this.imageServiceProvider.get(), this.providesResourcesProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method")), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), this.providesResourcesProvider.get()));
        LookbookFragment_MembersInjector.injectResources(lookbookFragment, this.providesResourcesProvider.get());
        return lookbookFragment;
    }

    private LookDetailFragment injectLookDetailFragment(LookDetailFragment lookDetailFragment) {
        // Analytics tracker is requested twice: once for ProductItemViewModel.Factory and once for
        // LookDetailViewModel.Factory. The repository, every nested factory and the price pair
        // factory are built anew on each injection; only Provider-backed values can be shared.
        LookDetailFragment_MembersInjector.injectViewModelFactory(lookDetailFragment, new LookDetailViewModel.Factory(new LookbookRepository(this.dataCoreProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), this.apiServiceProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")), this.productRepositoryProvider.get(), new LookDetailItemLookViewModel.Factory(this.imageServiceProvider.get(), this.providesResourcesProvider.get()), new ProductItemViewModel.Factory(this.provideStoreConfigurationProvider.get(), this.imageServiceProvider.get(), this.providesResourcesProvider.get(), new ProductInfoViewModel.Factory(new PricePairViewModel.Factory(this.providesResourcesProvider.get(), this.provideStoreConfigurationProvider.get()), new ProductCoreInfoViewModel.Factory(this.provideStoreConfigurationProvider.get())), this.userProductListRepositoryProvider.get(), this.storefrontApiControllerProvider.get(), this.provideApplicationContextProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method")), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), this.providesResourcesProvider.get(), this.imageServiceProvider.get()));
        LookDetailFragment_MembersInjector.injectResources(lookDetailFragment, this.providesResourcesProvider.get());
        return lookDetailFragment;
    }

    private SearchFragment injectSearchFragment(SearchFragment searchFragment) {
        // View model is created through the Provider when the fragment asks. The analytics tracker
        // is built from the current Analytics value at injection time.
        SearchFragment_MembersInjector.injectViewModelProvider(searchFragment, this.searchViewModelProvider);
        SearchFragment_MembersInjector.injectResources(searchFragment, this.providesResourcesProvider.get());
        SearchFragment_MembersInjector.injectAnalyticsTracker(searchFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        SearchFragment_MembersInjector.injectStoreConfiguration(searchFragment, this.provideStoreConfigurationProvider.get());
        SearchFragment_MembersInjector.injectStoreTheme(searchFragment, this.provideStoreThemeProvider.get());
        return searchFragment;
    }

    private FullscreenOverlayFragment injectFullscreenOverlayFragment(FullscreenOverlayFragment fullscreenOverlayFragment) {
        // Only the view model Provider is injected, and the fragment controls when a
        // FullscreenOverlayViewModel is made.
        FullscreenOverlayFragment_MembersInjector.injectViewModelProvider(fullscreenOverlayFragment, this.fullscreenOverlayViewModelProvider);
        return fullscreenOverlayFragment;
    }

    private BarcodeScannerFragment injectBarcodeScannerFragment(BarcodeScannerFragment barcodeScannerFragment) {
        // View model stays behind a Provider, while resources are resolved immediately.
        BarcodeScannerFragment_MembersInjector.injectViewModelProvider(barcodeScannerFragment, this.barcodeScannerViewModelProvider);
        BarcodeScannerFragment_MembersInjector.injectResources(barcodeScannerFragment, this.providesResourcesProvider.get());
        return barcodeScannerFragment;
    }

    private AccountCreationFragment injectAccountCreationFragment(AccountCreationFragment accountCreationFragment) {
        // FormComponentFragment.Dependencies is created per injection from resources, theming
        // engine and main thread scheduler. The other account fragments build it the same way.
        AccountCreationFragment_MembersInjector.injectFormComponentFragmentDeps(accountCreationFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        // View model dependencies stay behind a Provider, so they are resolved when the fragment
        // asks, not now.
        AccountCreationFragment_MembersInjector.injectViewModelDependenciesProvider(accountCreationFragment, this.dependenciesProvider12);
        AccountCreationFragment_MembersInjector.injectCrashReporter(accountCreationFragment, Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
        // Application state is read once at injection, and this fragment keeps that value.
        AccountCreationFragment_MembersInjector.injectAppState(accountCreationFragment, this.provideApplicationStateProvider.get());
        AccountCreationFragment_MembersInjector.injectAnalyticsTracker(accountCreationFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return accountCreationFragment;
    }

    /**
     * Injects a view rather than a fragment. The theming engine, resources and store configuration
     * are each read once from their providers.
     */
    private PricePairView injectPricePairView(PricePairView pricePairView) {
        PricePairView_MembersInjector.injectThemingEngine(pricePairView, this.themingEngineProvider.get());
        PricePairView_MembersInjector.injectResources(pricePairView, this.providesResourcesProvider.get());
        PricePairView_MembersInjector.injectStoreConfiguration(pricePairView, this.provideStoreConfigurationProvider.get());
        return pricePairView;
    }

    private AccountLoginFragment injectAccountLoginFragment(AccountLoginFragment accountLoginFragment) {
        // Login takes its view model dependencies from dependenciesProvider13. Each account
        // fragment uses its own numbered provider, and swapping them would hand a fragment the
        // wrong Dependencies type.
        AccountLoginFragment_MembersInjector.injectViewModelDependenciesProvider(accountLoginFragment, this.dependenciesProvider13);
        // Form dependencies are set after the view model provider here, whereas account creation
        // sets them first; either order works because neither inject call reads the other member.
        AccountLoginFragment_MembersInjector.injectFormComponentFragmentDependencies(accountLoginFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        AccountLoginFragment_MembersInjector.injectCrashReporter(accountLoginFragment, Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
        AccountLoginFragment_MembersInjector.injectAnalyticsTracker(accountLoginFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountLoginFragment_MembersInjector.injectAppState(accountLoginFragment, this.provideApplicationStateProvider.get());
        return accountLoginFragment;
    }

    private AccountPasswordRecoveryFragment injectAccountPasswordRecoveryFragment(AccountPasswordRecoveryFragment accountPasswordRecoveryFragment) {
        // Password recovery gets no crash reporter or application state, unlike creation and
        // login.
        AccountPasswordRecoveryFragment_MembersInjector.injectViewModelDependenciesProvider(accountPasswordRecoveryFragment, this.dependenciesProvider14);
        AccountPasswordRecoveryFragment_MembersInjector.injectAnalyticsTracker(accountPasswordRecoveryFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountPasswordRecoveryFragment_MembersInjector.injectFormComponentDependencies(accountPasswordRecoveryFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        return accountPasswordRecoveryFragment;
    }

    private AccountActivationFragment injectAccountActivationFragment(AccountActivationFragment accountActivationFragment) {
        // Activation receives only the view model provider, analytics tracker and form
        // dependencies.
        AccountActivationFragment_MembersInjector.injectViewModelDependenciesProvider(accountActivationFragment, this.dependenciesProvider15);
        AccountActivationFragment_MembersInjector.injectAnalyticsTracker(accountActivationFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountActivationFragment_MembersInjector.injectFormComponentDependencies(accountActivationFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        return accountActivationFragment;
    }

    private AccountEditFragment injectAccountEditFragment(AccountEditFragment accountEditFragment) {
        // Edit uses dependenciesProvider16 and, like recovery and activation, gets no crash
        // reporter or application state.
        AccountEditFragment_MembersInjector.injectViewModelDependenciesProvider(accountEditFragment, this.dependenciesProvider16);
        AccountEditFragment_MembersInjector.injectAnalyticsTracker(accountEditFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountEditFragment_MembersInjector.injectFormComponentDependencies(accountEditFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        return accountEditFragment;
    }
}
