package com.solletix.core.library.injection;
import com.solletix.core.extensions.SsoMethodExtension;
import com.solletix.core.extensions.SsoMethodExtensionPoint;
import com.solletix.core.extensions.forms.AccountCreationFormExtension;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint_Factory;
import com.solletix.core.extensions.forms.AccountEditFormExtension;
import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint;
import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint_Factory;
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtension;
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ApiUrlBuilder;
import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.barcodescanner.CameraWrapper;
import com.solletix.core.library.barcodescanner.CameraWrapper_Factory;
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec;
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec_Factory_Factory;
import com.solletix.core.library.checkout.ExternalWebCheckoutStrategy;
import com.solletix.core.library.checkout.ExternalWebCheckoutStrategy_Factory;
import com.solletix.core.library.checkout.InternalWebCheckoutStrategy_Factory;
import com.solletix.core.library.checkout.NativeCheckoutInitiator;
import com.solletix.core.library.checkout.NativeCheckoutInitiator_Factory_Factory;
import com.solletix.core.library.checkout.NativeCheckoutSessionController;
import com.solletix.core.library.checkout.NativeCheckoutSessionController_Factory_Factory;
import com.solletix.core.library.contentpages.ContentPagesApiController;
import com.solletix.core.library.contentpages.ContentPagesApiController_Factory;
import com.solletix.core.library.datacore.CategoriesParser;
import com.solletix.core.library.datacore.CategoriesParser_Factory;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.extensions.ExtensionManager_Factory;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences_Factory;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.CountriesApiController_Factory;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.CategoryRepository_Factory;
import com.solletix.core.repositories.HomeWallRepository;
import com.solletix.core.repositories.HomeWallRepository_Factory;
import com.solletix.core.repositories.HomeWallTilePreloadManager_Factory;
import com.solletix.core.repositories.OrderRepository_Factory;
import com.solletix.core.repositories.StoreRepository_Factory;
import com.solletix.core.viewmodels.AvatarViewModel;
import com.solletix.core.viewmodels.AvatarViewModel_Factory_Factory;
import com.solletix.core.viewmodels.CatalogBrowseViewModel;
import com.solletix.core.viewmodels.CatalogBrowseViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.StoreDetailViewModel;
import com.solletix.core.viewmodels.StoreDetailViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.accounts.AccountActivationViewModel;
import com.solletix.core.viewmodels.accounts.AccountActivationViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.accounts.AccountCreationViewModel;
import com.solletix.core.viewmodels.accounts.AccountCreationViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.accounts.AccountEditViewModel;
import com.solletix.core.viewmodels.accounts.AccountEditViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.accounts.AccountLoginViewModel;
import com.solletix.core.viewmodels.accounts.AccountLoginViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.accounts.AccountPasswordRecoveryViewModel;
import com.solletix.core.viewmodels.accounts.AccountPasswordRecoveryViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.accounts.AccountWebComponentViewModel;
import com.solletix.core.viewmodels.accounts.AccountWebComponentViewModel_Factory;
import com.solletix.core.viewmodels.accounts.AccountsMainViewModel;
import com.solletix.core.viewmodels.accounts.AccountsMainViewModel_Factory;
import com.solletix.core.viewmodels.accounts.ContentPagesListViewModel;
import com.solletix.core.viewmodels.accounts.ContentPagesListViewModel_Factory;
import com.solletix.core.viewmodels.accounts.SocialLoginViewModel;
import com.solletix.core.viewmodels.accounts.SocialLoginViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutCouponsViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutCouponsViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.PickUpPointsViewModel;
import com.solletix.core.viewmodels.checkout.PickUpPointsViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel_Factory;
import com.solletix.core.viewmodels.filters.SortingAndFilterListViewModel_Factory;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel_Factory_Factory;
import com.solletix.core.viewmodels.home.HomeWallViewModel;
import com.solletix.core.viewmodels.home.HomeWallViewModel_Factory;
import com.solletix.core.viewmodels.navigation.ContentViewModel;
import com.solletix.core.viewmodels.navigation.ContentViewModel_Factory_Factory;
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel;
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.onboarding.OnboardingLoyaltyViewModel_Factory;
import com.solletix.core.viewmodels.orders.OrderHistoryDetailViewModel;
import com.solletix.core.viewmodels.orders.OrderHistoryDetailViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.orders.OrderHistoryOverviewViewModel;
import com.solletix.core.viewmodels.orders.OrderHistoryOverviewViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel_Factory;
import com.solletix.core.viewmodels.search.BarcodeScannerViewModel;
import com.solletix.core.viewmodels.search.BarcodeScannerViewModel_Factory;
import com.solletix.core.viewmodels.search.CategoryNavigationTreeViewModel;
import com.solletix.core.viewmodels.search.CategoryNavigationTreeViewModel_Factory;
import com.solletix.core.viewmodels.search.SearchBarViewModel;
import com.solletix.core.viewmodels.search.SearchBarViewModel_Factory_Factory;
import com.solletix.core.viewmodels.search.SearchViewModel_Factory;
import com.solletix.core.viewmodels.search.StoreSearchViewModel;
import com.solletix.core.viewmodels.search.StoreSearchViewModel_Dependencies_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Application-wide component. Bindings wrapped in DoubleCheck.provider build one instance on first
 * get() and return it for the component's lifetime. All other providers here build a new object on
 * every get(), so two consumers of an unwrapped provider never share an instance.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private ApplicationModule applicationModule;
  private Provider<CatalogMenuController> catalogMenuControllerProvider;
  private Provider<LiveCatalogBrowseSpec.Factory> factoryProvider25;
  private Provider<CatalogBrowseViewModel.Dependencies> dependenciesProvider2;
  private Provider<FilterableProductListViewModel> filterableProductListViewModelProvider;
  private Provider<DataCore> dataCoreProvider;
  private Provider<AppStatusController> appStatusControllerProvider;
  private Provider<ContentPagesApiController> contentPagesApiControllerProvider;
  private Provider<AccountManager> accountManagerProvider;
  private Provider<ContentPagesListViewModel> contentPagesListViewModelProvider;
  private Provider<CountriesApiController> countriesApiControllerProvider;
  private Provider<Analytics> analyticsProvider;
  private Provider<AvatarViewModel.Factory> factoryProvider29;
  private Provider<AccountsMainViewModel> accountsMainViewModelProvider;
  private Provider<ContentViewModel.Factory> factoryProvider35;
  private Provider<ProductInfoViewModel.Factory> factoryProvider12;
  private Provider<ProductCartItemViewModel.Factory> factoryProvider31;
  private Provider<ApiService> apiServiceProvider;
  private Provider<NativeCheckoutInitiator.Factory> factoryProvider36;
  private Provider<NativeCheckoutSessionController.Factory> factoryProvider37;
  private Provider<CheckoutContainerViewModel.Dependencies> dependenciesProvider4;
  private Provider<ExtensionManager<
      NativeCheckoutAddressFormExtensionPoint,
      NativeCheckoutAddressFormExtension>>
      extensionManagerProvider4;
  private Provider<CheckoutAddressesViewModel.Dependencies> dependenciesProvider5;
  private Provider<CheckoutCouponsViewModel.Dependencies> dependenciesProvider7;
  private Provider<CheckoutCompletionPreferences> checkoutCompletionPreferencesProvider;
  private Provider<CheckoutOverviewViewModel.Dependencies> dependenciesProvider8;
  private Provider<CheckoutSelectMethodViewModel.Dependencies> dependenciesProvider9;
  private Provider<ApiUrlBuilder> apiUrlBuilderProvider;
  private Provider<Endpoints> endpointsProvider;
  private Provider<ExternalWebCheckoutStrategy> externalWebCheckoutStrategyProvider;
  private Provider<HomeWallRepository> homeWallRepositoryProvider;
  private Provider<HomeWallTileViewModel.Factory> factoryProvider44;
  private Provider<CategoriesParser> categoriesParserProvider;
  private Provider<CategoryRepository> categoryRepositoryProvider;
  private Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider;
  private Provider<HomeWallViewModel> homeWallViewModelProvider;
  private Provider<SearchBarViewModel.Factory> factoryProvider51;
  private Provider<CategoryNavigationTreeViewModel> categoryNavigationTreeViewModelProvider;
  private Provider<FullscreenOverlayViewModel> fullscreenOverlayViewModelProvider;
  private Provider<CameraWrapper> cameraWrapperProvider;
  private Provider<BarcodeScannerViewModel> barcodeScannerViewModelProvider;
  private Provider<AccountCreationFormExtensionPoint> accountCreationFormExtensionPointProvider;
  private Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>>
      extensionManagerProvider8;
  private Provider<ExtensionManager<SsoMethodExtensionPoint, SsoMethodExtension>>
      extensionManagerProvider9;
  private Provider<SocialLoginViewModel.Dependencies> dependenciesProvider11;
  private Provider<AccountCreationViewModel.Dependencies> dependenciesProvider12;
  private Provider<AccountLoginViewModel.Dependencies> dependenciesProvider13;
  private Provider<AccountPasswordRecoveryViewModel.Dependencies> dependenciesProvider14;
  private Provider<AccountActivationViewModel.Dependencies> dependenciesProvider15;
  private Provider<AccountEditFormExtensionPoint> accountEditFormExtensionPointProvider;
  private Provider<ExtensionManager<AccountEditFormExtensionPoint, AccountEditFormExtension>>
      extensionManagerProvider10;
  private Provider<AccountEditViewModel.Dependencies> dependenciesProvider16;
  private Provider<AccountWebComponentViewModel> accountWebComponentViewModelProvider;
  private Provider<PickUpPointsViewModel.Dependencies> dependenciesProvider17;
  private Provider<StoreSearchViewModel.Dependencies> dependenciesProvider18;
  private Provider<StoreLocatorViewModel.Dependencies> dependenciesProvider19;
  private Provider<StoreDetailViewModel.Dependencies> dependenciesProvider20;
  private Provider<OrderHistoryOverviewViewModel.Dependencies> dependenciesProvider21;
  private Provider<OrderHistoryDetailViewModel.Dependencies> dependenciesProvider22;

  /**
   * Wires the second batch of providers. Each create call stores the Provider references it is
   * handed at that moment, so every field passed in must already hold its provider. Fields not
   * assigned in this method must be set before it runs, and fields assigned here must stay above
   * their first use. Moving a line below one of its consumers leaves that consumer holding
   * whatever the field held then, typically null. That only fails when the object is first
   * requested, not here.
   */
  private void initialize2(Builder builder) {
    // Assigned first because dependenciesProvider2, the next line, takes it.
    this.factoryProvider25 =
        LiveCatalogBrowseSpec_Factory_Factory.create(catalogMenuControllerProvider);
    this.dependenciesProvider2 =
        CatalogBrowseViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            catalogMenuControllerProvider,
            provideAnalyticsTrackerProvider,
            factoryProvider25);
    this.filterableProductListViewModelProvider =
        FilterableProductListViewModel_Factory.create(
            productSelectionRepositoryProvider,
            providesResourcesProvider,
            provideMainThreadSchedulerProvider);
    this.sortingAndFilterListViewModelProvider =
        SortingAndFilterListViewModel_Factory.create(
            providesResourcesProvider,
            themingEngineProvider,
            provideStoreConfigurationProvider,
            productSelectionRepositoryProvider,
            provideCrashReporterProvider,
            provideMainThreadSchedulerProvider,
            provideAnalyticsTrackerProvider);
    this.onboardingLoyaltyViewModelProvider =
        OnboardingLoyaltyViewModel_Factory.create(
            providesResourcesProvider,
            provideStoreConfigurationProvider,
            provideAnalyticsTrackerProvider);
    // Module-backed bindings read the module from builder.applicationModule rather than the
    // applicationModule field. The builder must therefore carry its module when this method runs.
    // Memoized, so one application state object serves the whole component.
    this.provideApplicationStateProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationStateFactory.create(builder.applicationModule));
    // Memoized, so every consumer of the content pages API shares one controller. Must precede
    // contentPagesListViewModelProvider.
    this.contentPagesApiControllerProvider =
        DoubleCheck.provider(
            ContentPagesApiController_Factory.create(
                provideMainThreadSchedulerProvider,
                apiServiceProvider,
                dataCoreProvider,
                appStatusControllerProvider));
    // Not memoized, so accountsMainViewModelProvider receives a fresh list view model on each
    // get(). The list model still wraps the single shared API controller.
    this.contentPagesListViewModelProvider =
        ContentPagesListViewModel_Factory.create(
            contentPagesApiControllerProvider,
            accountManagerProvider,
            providesResourcesProvider);
    // Memoized and shared by the accounts main, native checkout initiator and account edit
    // bindings below. Must precede all three.
    this.countriesApiControllerProvider =
        DoubleCheck.provider(
            CountriesApiController_Factory.create(
                apiServiceProvider,
                storefrontApiControllerProvider,
                provideMainThreadSchedulerProvider));
    // Avatar view model factory, unmemoized. Must precede accountsMainViewModelProvider, which
    // takes it.
    this.factoryProvider29 =
        AvatarViewModel_Factory_Factory.create(
            imageServiceProvider, provideProfileImageManagerProvider);
    // Needs contentPagesListViewModelProvider, countriesApiControllerProvider and
    // factoryProvider29, all assigned above.
    this.accountsMainViewModelProvider =
        AccountsMainViewModel_Factory.create(
            providesResourcesProvider,
            accountManagerProvider,
            provideComputationSchedulerProvider,
            provideMainThreadSchedulerProvider,
            provideCrashReporterProvider,
            contentPagesListViewModelProvider,
            provideStoreConfigurationProvider,
            provideStoreThemeProvider,
            countriesApiControllerProvider,
            provideAnalyticsTrackerProvider,
            factoryProvider29,
            topLevelNavigationManagerProvider);
    // Memoized bottom tab binding built through the module. factoryProvider35 depends on it and
    // must follow.
    this.provideBottomTabProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBottomTabProviderFactory.create(
                builder.applicationModule,
                providesResourcesProvider,
                accountManagerProvider,
                provideStoreConfigurationProvider,
                topLevelNavigationManagerProvider));
    // Memoized, so one ContentViewModel.Factory is created for the component, and it holds the
    // single bottom tab provider above.
    this.factoryProvider35 =
        DoubleCheck.provider(
            ContentViewModel_Factory_Factory.create(
                providesResourcesProvider, provideBottomTabProvider));
    // Reads factoryProvider12, which must be set before this method runs. It must come before
    // factoryProvider36, which takes it.
    this.factoryProvider31 =
        ProductCartItemViewModel_Factory_Factory.create(
            provideApplicationContextProvider,
            providesResourcesProvider,
            factoryProvider12,
            imageServiceProvider);
    // Not memoized. Its inputs include factoryProvider31, assigned above, and
    // countriesApiControllerProvider, which is shared.
    this.factoryProvider36 =
        NativeCheckoutInitiator_Factory_Factory.create(
            providesDatabaseProvider,
            apiServiceProvider,
            provideStoreConfigurationProvider,
            provideMainThreadSchedulerProvider,
            accountManagerProvider,
            countriesApiControllerProvider,
            analyticsProvider,
            provideCrashReporterProvider,
            factoryProvider31);
    // Memoized, so the container, addresses, coupons, overview, select-method and pick-up-point
    // Dependencies below all receive the same NativeCheckoutSessionController.Factory. It needs
    // factoryProvider36, which in turn needs factoryProvider31, both assigned just above. Every
    // one of those checkout Dependencies must stay below this line.
    this.factoryProvider37 =
        DoubleCheck.provider(
            NativeCheckoutSessionController_Factory_Factory.create(
                factoryProvider36,
                provideDefaultCartCoordinatorProvider,
                accountManagerProvider,
                provideMainThreadSchedulerProvider));
    this.provideNativeCheckoutAnalyticsProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNativeCheckoutAnalyticsFactory.create(
                builder.applicationModule, analyticsProvider));
    // Takes the memoized factoryProvider37 and provideNativeCheckoutAnalyticsProvider. Both must
    // stay above this line.
    this.dependenciesProvider4 =
        CheckoutContainerViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            factoryProvider37,
            provideDefaultCartCoordinatorProvider,
            provideNativeCheckoutAnalyticsProvider,
            storefrontApiControllerProvider,
            accountManagerProvider,
            provideMainThreadSchedulerProvider,
            provideCrashReporterProvider);
    // Extension manager for native checkout address forms, passed to both the addresses and
    // overview Dependencies. It is not memoized, so each of those gets its own manager from each
    // get().
    this.extensionManagerProvider4 =
        ExtensionManager_Factory.create(provideExtensionProvider);
    // Needs factoryProvider37 and extensionManagerProvider4, both assigned above.
    this.dependenciesProvider5 =
        CheckoutAddressesViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            factoryProvider37,
            provideStoreConfigurationProvider,
            accountManagerProvider,
            provideCrashReporterProvider,
            provideMainThreadSchedulerProvider,
            provideNativeCheckoutAnalyticsProvider,
            extensionManagerProvider4);
    // Argument order differs from the other checkout Dependencies: the scheduler comes before
    // factoryProvider37. Keep positions as they are when editing. Must precede
    // dependenciesProvider8.
    this.dependenciesProvider7 =
        CheckoutCouponsViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            provideMainThreadSchedulerProvider,
            factoryProvider37,
            provideNativeCheckoutAnalyticsProvider,
            storefrontApiControllerProvider);
    // Reads provideSecurePreferencesProvider. Unmemoized, and must precede dependenciesProvider8.
    this.checkoutCompletionPreferencesProvider =
        CheckoutCompletionPreferences_Factory.create(
            provideSecurePreferencesProvider);
    // Takes dependenciesProvider7, so each overview Dependencies can draw its own coupon
    // Dependencies from that unmemoized provider. Also needs checkoutCompletionPreferencesProvider
    // and extensionManagerProvider4 set above.
    this.dependenciesProvider8 =
        CheckoutOverviewViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            provideNativeCheckoutAnalyticsProvider,
            provideStoreConfigurationProvider,
            apiServiceProvider,
            imageServiceProvider,
            dependenciesProvider7,
            factoryProvider37,
            provideMainThreadSchedulerProvider,
            provideCrashReporterProvider,
            checkoutCompletionPreferencesProvider,
            extensionManagerProvider4,
            provideDefaultCartCoordinatorProvider);
    this.dependenciesProvider9 =
        CheckoutSelectMethodViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            provideAnalyticsTrackerProvider,
            provideStoreConfigurationProvider,
            imageServiceProvider,
            factoryProvider37,
            provideMainThreadSchedulerProvider,
            provideCrashReporterProvider,
            provideNativeCheckoutAnalyticsProvider);
    // Reads endpointsProvider and apiUrlBuilderProvider, which must be set before this method
    // runs. The external strategy below takes the same two.
    this.internalWebCheckoutStrategyProvider =
        InternalWebCheckoutStrategy_Factory.create(
            apiServiceProvider,
            endpointsProvider,
            apiUrlBuilderProvider,
            providesResourcesProvider,
            analyticsProvider,
            provideSecurePreferencesProvider,
            provideCrashReporterProvider,
            storefrontApiControllerProvider,
            accountManagerProvider,
            provideMainThreadSchedulerProvider);
    this.externalWebCheckoutStrategyProvider =
        ExternalWebCheckoutStrategy_Factory.create(
            apiServiceProvider,
            endpointsProvider,
            apiUrlBuilderProvider,
            providesResourcesProvider,
            analyticsProvider);
    // Unmemoized, so each get() builds a new home wall repository. Takes
    // provideMainThreadScheduler3Provider, a different binding from
    // provideMainThreadSchedulerProvider; keep whichever one each factory is given. The store,
    // order and barcode bindings below also take it.
    this.homeWallRepositoryProvider =
        HomeWallRepository_Factory.create(
            dataCoreProvider,
            provideMainThreadScheduler3Provider,
            apiServiceProvider,
            provideCrashReporterProvider);
    // Reads horizontalProductListViewModelProvider and visitorManagerProvider, which must be set
    // before this method runs.
    this.factoryProvider44 =
        HomeWallTileViewModel_Factory_Factory.create(
            imageServiceProvider,
            providePreferencesProvider,
            provideApplicationContextProvider,
            storefrontApiControllerProvider,
            providesResourcesProvider,
            horizontalProductListViewModelProvider,
            visitorManagerProvider);
    // Memoized, so all home wall view models share one video cache.
    this.provideVideoCacheProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVideoCacheFactory.create(
                builder.applicationModule, provideApplicationContextProvider));
    // First link of a chain. The parser feeds categoryRepositoryProvider, which feeds
    // homeWallTilePreloadManagerProvider, which feeds homeWallViewModelProvider, so these four
    // must keep this order.
    this.categoriesParserProvider =
        CategoriesParser_Factory.create(dataCoreProvider);
    this.categoryRepositoryProvider =
        CategoryRepository_Factory.create(
            apiServiceProvider,
            dataCoreProvider,
            categoriesParserProvider,
            provideMainThreadSchedulerProvider,
            provideFireBasePerformanceProvider);
    this.homeWallTilePreloadManagerProvider =
        HomeWallTilePreloadManager_Factory.create(
            categoryRepositoryProvider,
            lookbookRepositoryProvider,
            productSelectionRepositoryProvider,
            productRepositoryProvider,
            detailedProductDatasourceFactoryProvider);
    // Needs homeWallRepositoryProvider, factoryProvider44, provideVideoCacheProvider and
    // homeWallTilePreloadManagerProvider, all assigned above.
    this.homeWallViewModelProvider =
        HomeWallViewModel_Factory.create(
            homeWallRepositoryProvider,
            factoryProvider44,
            provideVideoCacheProvider,
            provideAnalyticsTrackerProvider,
            providesResourcesProvider,
            userProductListRepositoryProvider,
            storefrontApiControllerProvider,
            homeWallTilePreloadManagerProvider,
            visitorManagerProvider);
    this.factoryProvider51 =
        SearchBarViewModel_Factory_Factory.create(
            providesResourcesProvider,
            provideStoreConfigurationProvider);
    this.categoryNavigationTreeViewModelProvider =
        CategoryNavigationTreeViewModel_Factory.create(
            catalogMenuControllerProvider,
            provideAnalyticsTrackerProvider,
            providesResourcesProvider);
    // Needs factoryProvider51 and categoryNavigationTreeViewModelProvider, set just above. The
    // tree view model is not memoized, so each search view model gets its own.
    this.searchViewModelProvider =
        SearchViewModel_Factory.create(
            providesResourcesProvider,
            factoryProvider51,
            provideAnalyticsTrackerProvider,
            categoryNavigationTreeViewModelProvider,
            horizontalProductListViewModelProvider,
            userProductListRepositoryProvider);
    this.fullscreenOverlayViewModelProvider =
        FullscreenOverlayViewModel_Factory.create(
            providesResourcesProvider,
            providesPackageNameProvider,
            provideComputationSchedulerProvider,
            provideMainThreadSchedulerProvider,
            accountManagerProvider,
            provideCrashReporterProvider,
            provideStoreThemeProvider);
    // Memoized with no inputs, so every barcode scanner view model shares one CameraWrapper. Must
    // precede barcodeScannerViewModelProvider.
    this.cameraWrapperProvider =
        DoubleCheck.provider(CameraWrapper_Factory.create());
    this.barcodeScannerViewModelProvider =
        BarcodeScannerViewModel_Factory.create(
            productSelectionRepositoryProvider,
            provideCrashReporterProvider,
            providesResourcesProvider,
            provideApplicationContextProvider,
            providesPackageNameProvider,
            provideMainThreadScheduler3Provider,
            cameraWrapperProvider,
            storefrontApiControllerProvider);
    this.accountCreationFormExtensionPointProvider =
        AccountCreationFormExtensionPoint_Factory.create(
            providesResourcesProvider,
            storefrontApiControllerProvider,
            provideCrashReporterProvider,
            provideStoreConfigurationProvider);
    // Built from the same provideExtensionProvider as extensionManagerProvider4. Only the type
    // arguments on the field tell these managers apart. Must stay above dependenciesProvider12.
    this.extensionManagerProvider8 =
        ExtensionManager_Factory.create(provideExtensionProvider);
    // Same source as the other extension managers, typed for SSO methods. Must stay above
    // dependenciesProvider11, which takes it.
    this.extensionManagerProvider9 =
        ExtensionManager_Factory.create(provideExtensionProvider);
    // Social login Dependencies, consumed by both account creation and account login below. It is
    // not memoized, so each of those receives its own instance.
    this.dependenciesProvider11 =
        SocialLoginViewModel_Dependencies_Factory.create(
            accountManagerProvider,
            storefrontApiControllerProvider,
            provideMainThreadSchedulerProvider,
            provideCrashReporterProvider,
            extensionManagerProvider9);
    // Needs accountCreationFormExtensionPointProvider, extensionManagerProvider8 and
    // dependenciesProvider11, all assigned above.
    this.dependenciesProvider12 =
        AccountCreationViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            accountManagerProvider,
            provideStoreConfigurationProvider,
            provideAnalyticsTrackerProvider,
            accountCreationFormExtensionPointProvider,
            extensionManagerProvider8,
            dependenciesProvider11,
            provideCrashReporterProvider);
    // Reuses dependenciesProvider11, so it must stay below that line.
    this.dependenciesProvider13 =
        AccountLoginViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            accountManagerProvider,
            provideAnalyticsTrackerProvider,
            dependenciesProvider11,
            provideMainThreadSchedulerProvider);
    this.dependenciesProvider14 =
        AccountPasswordRecoveryViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            accountManagerProvider,
            provideMainThreadSchedulerProvider,
            provideAnalyticsTrackerProvider);
    this.dependenciesProvider15 =
        AccountActivationViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            accountManagerProvider,
            provideMainThreadSchedulerProvider,
            provideAnalyticsTrackerProvider,
            provideCrashReporterProvider);
    this.accountEditFormExtensionPointProvider =
        AccountEditFormExtensionPoint_Factory.create(
            providesResourcesProvider,
            provideCrashReporterProvider,
            provideStoreConfigurationProvider);
    // Same source again, typed for account edit forms. Must stay above dependenciesProvider16.
    this.extensionManagerProvider10 =
        ExtensionManager_Factory.create(provideExtensionProvider);
    // Needs accountEditFormExtensionPointProvider and extensionManagerProvider10, assigned just
    // above, plus the shared countries controller.
    this.dependenciesProvider16 =
        AccountEditViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            accountManagerProvider,
            provideMainThreadSchedulerProvider,
            countriesApiControllerProvider,
            storefrontApiControllerProvider,
            accountEditFormExtensionPointProvider,
            extensionManagerProvider10,
            provideAnalyticsTrackerProvider);
    this.accountWebComponentViewModelProvider =
        AccountWebComponentViewModel_Factory.create(
            providesResourcesProvider,
            accountManagerProvider,
            storefrontApiControllerProvider,
            provideStoreConfigurationProvider,
            provideCrashReporterProvider);
    // Only needs the shared session controller factory and the scheduler.
    this.dependenciesProvider17 =
        PickUpPointsViewModel_Dependencies_Factory.create(
            factoryProvider37, provideMainThreadSchedulerProvider);
    // Unmemoized, so the store locator and store detail Dependencies below each get a separate
    // StoreRepository from every get(). Must precede both of them.
    this.storeRepositoryProvider =
        StoreRepository_Factory.create(
            dataCoreProvider,
            provideMainThreadScheduler3Provider,
            apiServiceProvider,
            provideCrashReporterProvider);
    this.dependenciesProvider18 =
        StoreSearchViewModel_Dependencies_Factory.create(providesResourcesProvider);
    // Needs storeRepositoryProvider and dependenciesProvider18, so both must stay above this line.
    this.dependenciesProvider19 =
        StoreLocatorViewModel_Dependencies_Factory.create(
            provideStoreThemeProvider,
            provideApplicationContextProvider,
            storeRepositoryProvider,
            dependenciesProvider18,
            provideStoreConfigurationProvider,
            providePreferencesProvider,
            providesResourcesProvider,
            storefrontApiControllerProvider,
            provideApplicationProvider);
    this.dependenciesProvider20 =
        StoreDetailViewModel_Dependencies_Factory.create(
            provideApplicationContextProvider,
            storeRepositoryProvider,
            imageServiceProvider,
            providesResourcesProvider,
            provideStoreThemeProvider,
            themingEngineProvider,
            provideCrashReporterProvider);
    // Memoized, unlike the home wall and store repositories, so the order history overview and
    // detail Dependencies share one OrderRepository.
    this.orderRepositoryProvider =
        DoubleCheck.provider(
            OrderRepository_Factory.create(
                dataCoreProvider,
                provideMainThreadScheduler3Provider,
                apiServiceProvider,
                provideCrashReporterProvider));
    this.dependenciesProvider21 =
        OrderHistoryOverviewViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            provideApplicationContextProvider,
            orderRepositoryProvider,
            imageServiceProvider,
            storefrontApiControllerProvider,
            provideStoreConfigurationProvider,
            provideMainThreadScheduler3Provider);
    // Reads productRepositoryProvider, which must be set before this method runs, along with the
    // shared orderRepositoryProvider assigned above.
    this.dependenciesProvider22 =
        OrderHistoryDetailViewModel_Dependencies_Factory.create(
            provideApplicationContextProvider,
            providesResourcesProvider,
            orderRepositoryProvider,
            productRepositoryProvider,
            imageServiceProvider,
            storefrontApiControllerProvider,
            provideStoreConfigurationProvider,
            accountManagerProvider,
            countriesApiControllerProvider,
            provideMainThreadScheduler3Provider);
  }
}
