package com.solletix.core.library.injection;

import android.app.Application;
import android.content.Context;
import com.solletix.core.extensions.AnalyticsExtension;
import com.solletix.core.extensions.AnalyticsExtensionPoint;
import com.solletix.core.extensions.BuyProductViewExtension;
import com.solletix.core.extensions.BuyProductViewExtensionPoint;
import com.solletix.core.extensions.ProductDescriptionExtension;
import com.solletix.core.extensions.ProductDescriptionExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.AccountManager_Factory;
import com.solletix.core.library.accounts.AccountStore;
import com.solletix.core.library.accounts.AccountStore_Factory;
import com.solletix.core.library.accounts.VisitorManager_Factory;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.analytics.Analytics_Factory;
import com.solletix.core.library.analytics.MiddlewareAnalytics;
import com.solletix.core.library.analytics.MiddlewareAnalytics_Factory;
import com.solletix.core.library.analytics.SessionManager_Factory;
import com.solletix.core.library.analytics.middleware.AnalyticsService;
import com.solletix.core.library.analytics.middleware.AnalyticsService_Dependencies_Factory;
import com.solletix.core.library.analytics.middleware.AnalyticsService_Factory;
import com.solletix.core.library.analytics.middleware.AnalyticsStorage;
import com.solletix.core.library.analytics.middleware.AnalyticsStorage_Factory;
import com.solletix.core.library.analytics.middleware.AnalyticsUploader;
import com.solletix.core.library.analytics.middleware.AnalyticsUploader_Factory;
import com.solletix.core.library.api.ApiResources;
import com.solletix.core.library.api.ApiResources_Factory;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ApiService_Factory;
import com.solletix.core.library.api.ApiUrlBuilder;
import com.solletix.core.library.api.ApiUrlBuilder_Factory;
import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.api.Endpoints_Factory;
import com.solletix.core.library.api.GlobalScope;
import com.solletix.core.library.api.GlobalScope_Factory;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.api.ImageService_Factory;
import com.solletix.core.library.api.SessionScope;
import com.solletix.core.library.api.SessionScope_Factory_Factory;
import com.solletix.core.library.api.StorefrontScope;
import com.solletix.core.library.api.StorefrontScope_Factory_Factory;
import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.appstatus.AppStatusController_Factory;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.cart.CartCoordinator_Factory_Factory;
import com.solletix.core.library.cart.CartServerOperation;
import com.solletix.core.library.cart.CartServerOperation_Factory_Factory;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.datacore.CacheController_Factory;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.DataCore_Factory;
import com.solletix.core.library.datacore.ProductParser;
import com.solletix.core.library.datacore.ProductParser_Factory;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory_Factory;
import com.solletix.core.library.datasources.ProductDatasourceFactory;
import com.solletix.core.library.datasources.ProductDatasourceFactory_Factory;
import com.solletix.core.library.deeplinks.DeeplinkApiController;
import com.solletix.core.library.deeplinks.DeeplinkApiController_Factory;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.experiments.ExperimentManager_Factory;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.extensions.ExtensionManager_Factory;
import com.solletix.core.library.launch.MainActivityState;
import com.solletix.core.library.launch.MainActivityState_Machine_Factory;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.menu.CatalogMenuController_Factory;
import com.solletix.core.library.productdetail.description.DefaultDescriptionItemProvider;
import com.solletix.core.library.productdetail.description.DefaultDescriptionItemProvider_Factory;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.push.NotificationsApiController_Factory_Factory;
import com.solletix.core.library.reactive.RxOkHttpWrapper_Factory;
import com.solletix.core.library.stores.StorefrontApiController_Factory;
import com.solletix.core.library.theming.ThemingEngine_Factory;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.library.theming.subjects.CssThemingSubject_Factory_Factory;
import com.solletix.core.library.util.DeviceIdentityManager;
import com.solletix.core.library.util.DeviceIdentityManager_Factory;
import com.solletix.core.library.util.TopLevelNavigationManager_Factory;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.cart.ProductCartItem_Factory_Factory;
import com.solletix.core.models.cart.VoucherCartItem;
import com.solletix.core.models.cart.VoucherCartItem_Factory_Factory;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.repositories.LookbookRepository_Factory;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.ProductRepository_Factory;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.repositories.ProductSelectionRepository_Factory;
import com.solletix.core.repositories.RelatedProductsRepository_Factory;
import com.solletix.core.repositories.UserProductListRepository_Factory;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel;
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel_Factory_Factory;
import com.solletix.core.viewmodels.GalleryItemViewModel;
import com.solletix.core.viewmodels.GalleryItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.GalleryViewModel;
import com.solletix.core.viewmodels.GalleryViewModel_Factory_Factory;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.HorizontalProductListViewModel_Factory;
import com.solletix.core.viewmodels.MainActivityViewModel;
import com.solletix.core.viewmodels.MainActivityViewModel_Factory;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.viewmodels.PricePairViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ProductCardItemViewModel;
import com.solletix.core.viewmodels.ProductCardItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ProductCoreInfoViewModel;
import com.solletix.core.viewmodels.ProductCoreInfoViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ProductDetailItemViewModel;
import com.solletix.core.viewmodels.ProductDetailItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ProductDetailViewModel;
import com.solletix.core.viewmodels.ProductDetailViewModel_Factory;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ProductItemViewModel;
import com.solletix.core.viewmodels.ProductItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel_Factory;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel_Factory_Factory;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel_Factory_Factory;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel_Factory_Factory;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory_Factory;
import com.solletix.core.viewmodels.detail.BuyProductConfigurationButtonViewModel;
import com.solletix.core.viewmodels.detail.BuyProductConfigurationButtonViewModel_Factory_Factory;
import com.solletix.core.viewmodels.detail.BuyProductViewModel;
import com.solletix.core.viewmodels.detail.BuyProductViewModel_Factory_Factory;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionStackViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionStackViewModel_Factory_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Object graph behind ApplicationComponent. All wiring happens in initialize, which only connects
 * providers to each other and builds no application object. An object is built the first time
 * something calls get() on its provider, or on a provider that depends on it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AccountManager> accountManagerProvider;

  private Provider<AccountStore> accountStoreProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<AnalyticsStorage> analyticsStorageProvider;

  private Provider<AnalyticsUploader> analyticsUploaderProvider;

  private Provider<ApiResources> apiResourcesProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<ApiUrlBuilder> apiUrlBuilderProvider;

  private Provider<AppStatusController> appStatusControllerProvider;

  private ApplicationModule applicationModule;

  private Provider<CacheController> cacheControllerProvider;

  private Provider<CatalogMenuController> catalogMenuControllerProvider;

  private Provider<DataCore> dataCoreProvider;

  private Provider<DeeplinkApiController> deeplinkApiControllerProvider;

  private Provider<DefaultDescriptionItemProvider> defaultDescriptionItemProvider;

  private Provider<AnalyticsService.Dependencies> dependenciesProvider;

  private Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider;

  private Provider<Endpoints> endpointsProvider;

  private Provider<ExperimentManager> experimentManagerProvider;

  /**
   * The three ExtensionManager providers differ only in their type arguments. All three are built
   * from the same provideExtensionProvider, so the extension source is shared, but each manager
   * type is its own binding.
   */
  private Provider<ExtensionManager<AnalyticsExtensionPoint, AnalyticsExtension>> extensionManagerProvider;

  private Provider<ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension>> extensionManagerProvider2;

  private Provider<ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension>> extensionManagerProvider3;

  private Provider<StorefrontScope.Factory> factoryProvider;

  private Provider<PricePairViewModel.Factory> factoryProvider10;

  private Provider<ProductCoreInfoViewModel.Factory> factoryProvider11;

  private Provider<ProductInfoViewModel.Factory> factoryProvider12;

  private Provider<CssThemingSubject.Factory> factoryProvider13;

  private Provider<ProductDescriptionGlanceItemViewModel.Factory> factoryProvider14;

  private Provider<ProductItemViewModel.Factory> factoryProvider15;

  private Provider<ProductCardItemViewModel.Factory> factoryProvider16;

  private Provider<CategoryRecommendationsListViewModel.Factory> factoryProvider17;

  private Provider<ProductDescriptionStackViewModel.Factory> factoryProvider18;

  private Provider<BuyProductConfigurationButtonViewModel.Factory> factoryProvider19;

  private Provider<SessionScope.Factory> factoryProvider2;

  private Provider<BuyProductViewModel.Factory> factoryProvider20;

  private Provider<ConfigurableItemOptionViewModel.Factory> factoryProvider21;

  private Provider<ConfigurationSheetPageViewModel.Factory> factoryProvider22;

  private Provider<ConfigurationSheetViewModel.Factory> factoryProvider23;

  private Provider<ProductDetailItemViewModel.Factory> factoryProvider24;

  private Provider<NotificationsApiController.Factory> factoryProvider3;

  private Provider<ProductCartItem.Factory> factoryProvider4;

  private Provider<VoucherCartItem.Factory> factoryProvider5;

  private Provider<CartServerOperation.Factory> factoryProvider6;

  private Provider<CartCoordinator.Factory> factoryProvider7;

  private Provider<GalleryItemViewModel.Factory> factoryProvider8;

  private Provider<GalleryViewModel.Factory> factoryProvider9;

  private Provider<GlobalScope> globalScopeProvider;

  private Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider;

  private Provider<ImageService> imageServiceProvider;

  private Provider<LookbookRepository> lookbookRepositoryProvider;

  private Provider<MainActivityState.Machine> machineProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<MiddlewareAnalytics> middlewareAnalyticsProvider;

  private Provider<DeviceIdentityManager> deviceIdentityManagerProvider;

  private Provider<ProductConfiguratorFactory> productConfiguratorFactoryProvider;

  private Provider<ProductDatasourceFactory> productDatasourceFactoryProvider;

  private Provider<ProductDetailViewModel> productDetailViewModelProvider;

  private Provider<ProductListFragmentViewModel> productListFragmentViewModelProvider;

  private Provider<ProductParser> productParserProvider;

  private Provider<ProductRepository> productRepositoryProvider;

  private Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Scheduler> provideComputationSchedulerProvider;

  private Provider<CrashReporter> provideCrashReporterProvider;

  /**
   * Wires every provider field. The order of the statements is a rule, not a style choice. Each
   * create(...) call receives the current value of the provider fields passed to it. So a field
   * must be assigned before any later line passes it on, or the dependent factory is left holding
   * null and fails at its first get(). When moving a line, check that everything it passes is
   * assigned above it.
   */
  private void initialize(final Builder builder) {
    // Wrapping in DoubleCheck.provider makes the binding a lazy single instance. The first get()
    // builds the object under a lock, and every later get() returns that same object. A provider
    // left unwrapped, such as provideMainThreadSchedulerProvider just below, builds or fetches a
    // new value on every get().
    this.themingEngineProvider = DoubleCheck.provider(ThemingEngine_Factory.create());
    this.dataCoreProvider = DoubleCheck.provider(DataCore_Factory.create());
    this.provideMainThreadSchedulerProvider = ApplicationModule_ProvideMainThreadSchedulerFactory.create(builder.applicationModule);
    this.catalogMenuControllerProvider = DoubleCheck.provider(CatalogMenuController_Factory.create(dataCoreProvider, provideMainThreadSchedulerProvider));
    this.provideStoreConfigurationProvider = DoubleCheck.provider(ApplicationModule_ProvideStoreConfigurationFactory.create(builder.applicationModule));
    this.provideStoreThemeProvider = DoubleCheck.provider(ApplicationModule_ProvideStoreThemeFactory.create(builder.applicationModule));
    this.providesResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvidesResourcesFactory.create(builder.applicationModule, provideStoreThemeProvider));
    this.provideDeveloperPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideDeveloperPreferencesFactory.create(builder.applicationModule, provideStoreConfigurationProvider, providesResourcesProvider));
    this.providePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesFactory.create(builder.applicationModule));
    // Not wrapped, so each get() calls the module again. In this method it is handed only to
    // DeviceIdentityManager, which is wrapped and therefore built once. That one build is the only
    // time it is read through this wiring.
    this.providesUUIDProvider = ApplicationModule_ProvidesUUIDFactory.create(builder.applicationModule);
    this.deviceIdentityManagerProvider = DoubleCheck.provider(DeviceIdentityManager_Factory.create(providePreferencesProvider, providesUUIDProvider));
    // The HTTP client depends on developer preferences, the store configuration, resources and the
    // device identity manager. All four must be assigned above this line. It is a single instance,
    // so those inputs are read once, when the client is first requested.
    this.provideHttpClientProvider = DoubleCheck.provider(ApplicationModule_ProvideHttpClientFactory.create(builder.applicationModule, provideDeveloperPreferencesProvider, provideStoreConfigurationProvider, providesResourcesProvider, deviceIdentityManagerProvider));
    this.apiUrlBuilderProvider = DoubleCheck.provider(ApiUrlBuilder_Factory.create(provideStoreConfigurationProvider));
    this.endpointsProvider = DoubleCheck.provider(Endpoints_Factory.create());
    this.apiResourcesProvider = DoubleCheck.provider(ApiResources_Factory.create(apiUrlBuilderProvider, endpointsProvider));
    // The crash reporter binding is not wrapped, so each consumer's get() goes back to the module.
    // Whether that returns a shared object depends on the module method, not on this wiring.
    this.provideCrashReporterProvider = ApplicationModule_ProvideCrashReporterFactory.create(builder.applicationModule);
    this.provideFireBasePerformanceProvider = DoubleCheck.provider(ApplicationModule_ProvideFireBasePerformanceFactory.create(builder.applicationModule));
    // GlobalScope is the first API scope. StorefrontApiController needs it, and so do ApiService
    // and AccountManager further down. Keep it above all three.
    this.globalScopeProvider = DoubleCheck.provider(GlobalScope_Factory.create(provideHttpClientProvider, apiResourcesProvider, provideStoreConfigurationProvider, provideDeveloperPreferencesProvider, provideCrashReporterProvider, provideFireBasePerformanceProvider));
    this.storefrontApiControllerProvider = DoubleCheck.provider(StorefrontApiController_Factory.create(globalScopeProvider, providesResourcesProvider, provideMainThreadSchedulerProvider, provideDeveloperPreferencesProvider, provideCrashReporterProvider, providePreferencesProvider));
    // The StorefrontScope factory is not wrapped, so each get() yields a fresh
    // StorefrontScope.Factory. It must stay above accountManagerProvider and apiServiceProvider,
    // which both take it.
    this.factoryProvider = StorefrontScope_Factory_Factory.create(apiResourcesProvider, storefrontApiControllerProvider, provideMainThreadSchedulerProvider, provideCrashReporterProvider, provideFireBasePerformanceProvider);
    this.providesRealmProvider = DoubleCheck.provider(ApplicationModule_ProvidesRealmFactory.create(builder.applicationModule));
    // The account database and the general database below are two bindings built from the same
    // Realm provider. Because providesRealmProvider is a single instance, both are created from
    // one Realm value.
    this.providesAccountDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidesAccountDatabaseFactory.create(builder.applicationModule, providesRealmProvider));
    this.provideSecurePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSecurePreferencesFactory.create(builder.applicationModule));
    this.accountStoreProvider = DoubleCheck.provider(AccountStore_Factory.create(providesAccountDatabaseProvider, provideSecurePreferencesProvider));
    this.provideSystemUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideSystemUtilProviderFactory.create(builder.applicationModule));
    this.providesDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidesDatabaseFactory.create(builder.applicationModule, providesRealmProvider));
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.provideProfileImageManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideProfileImageManagerFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // AccountManager depends on both GlobalScope and the StorefrontScope factory. That fixes the
    // order: the storefront scope is wired first, then AccountManager, then the SessionScope
    // factory, which needs AccountManager. Moving the SessionScope line above this one would pass
    // it a null accountManagerProvider.
    this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(accountStoreProvider, globalScopeProvider, factoryProvider, storefrontApiControllerProvider, provideStoreConfigurationProvider, provideMainThreadSchedulerProvider, provideSecurePreferencesProvider, provideSystemUtilProvider, provideCrashReporterProvider, providesDatabaseProvider, providePreferencesProvider, provideProfileImageManagerProvider));
    this.factoryProvider2 = SessionScope_Factory_Factory.create(accountManagerProvider, apiResourcesProvider, provideMainThreadSchedulerProvider, provideCrashReporterProvider, provideFireBasePerformanceProvider);
    // ApiService receives all three scope providers: global, storefront and session. It is the
    // last point in that chain. Every repository and controller below that takes
    // apiServiceProvider must stay after this line.
    this.apiServiceProvider = DoubleCheck.provider(ApiService_Factory.create(globalScopeProvider, factoryProvider, factoryProvider2));
    // The factories above were given builder.applicationModule directly, so they do not depend on
    // this assignment. The field holds the same module instance on the component itself.
    this.applicationModule = builder.applicationModule;
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    this.provideExtensionProvider = DoubleCheck.provider(ApplicationModule_ProvideExtensionProviderFactory.create(builder.applicationModule));
    // Not wrapped. Each get() creates a new ExtensionManager over the shared extension provider.
    this.extensionManagerProvider = ExtensionManager_Factory.create(provideExtensionProvider);
    this.visitorManagerProvider = DoubleCheck.provider(VisitorManager_Factory.create(accountManagerProvider, accountStoreProvider, apiServiceProvider, provideMainThreadSchedulerProvider));
    this.provideMainThreadScheduler3Provider = ApplicationModule_ProvideMainThreadScheduler3Factory.create(builder.applicationModule);
    this.providesPackageVersionNameProvider = ApplicationModule_ProvidesPackageVersionNameFactory.create(builder.applicationModule);
    this.providesPackageNameProvider = ApplicationModule_ProvidesPackageNameFactory.create(builder.applicationModule);
    this.providesPackageVersionCodeProvider = ApplicationModule_ProvidesPackageVersionCodeFactory.create(builder.applicationModule);
    this.providesSystemTimeProvider = ApplicationModule_ProvidesSystemTimeFactory.create(builder.applicationModule);
    this.sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(providePreferencesProvider, providesSystemTimeProvider));
    // The analytics dependency bundle is not wrapped. Each get() assembles a new
    // AnalyticsService.Dependencies from the same single-instance inputs. The uploader, the
    // storage and the service each receive this provider, not a shared bundle object.
    this.dependenciesProvider = AnalyticsService_Dependencies_Factory.create(provideApplicationContextProvider, provideMainThreadScheduler3Provider, provideStoreConfigurationProvider, apiServiceProvider, providePreferencesProvider, providesPackageVersionNameProvider, providesPackageNameProvider, providesPackageVersionCodeProvider, sessionManagerProvider);
    this.analyticsUploaderProvider = DoubleCheck.provider(AnalyticsUploader_Factory.create(dependenciesProvider));
    this.analyticsStorageProvider = DoubleCheck.provider(AnalyticsStorage_Factory.create(dependenciesProvider));
    // AnalyticsService is created once and is built from the uploader and storage providers above.
    // Those two are also single instances, so the service and any other holder of them see the
    // same uploader and storage.
    this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create(dependenciesProvider, analyticsUploaderProvider, analyticsStorageProvider));
    // Not wrapped. Each get() creates a new MiddlewareAnalytics, but every one of them wraps the
    // single AnalyticsService instance.
    this.middlewareAnalyticsProvider = MiddlewareAnalytics_Factory.create(analyticsServiceProvider);
    this.analyticsProvider = DoubleCheck.provider(Analytics_Factory.create(provideApplicationProvider, provideStoreConfigurationProvider, storefrontApiControllerProvider, extensionManagerProvider, accountManagerProvider, visitorManagerProvider, middlewareAnalyticsProvider, provideFireBasePerformanceProvider));
    // The tracker binding is not wrapped, while the Analytics instance it is built from is. It
    // must stay above the many factories below that take provideAnalyticsTrackerProvider,
    // including the notifications, cart, experiment and view-model factories.
    this.provideAnalyticsTrackerProvider = ApplicationModule_ProvideAnalyticsTrackerFactory.create(builder.applicationModule, analyticsProvider);
    // Here the factory object itself is a single instance, unlike most of the other *.Factory
    // bindings in this method. The notifications controller binding on the next line is also
    // wrapped, so the module turns this one factory into one controller.
    this.factoryProvider3 = DoubleCheck.provider(NotificationsApiController_Factory_Factory.create(apiServiceProvider, provideMainThreadSchedulerProvider, storefrontApiControllerProvider, accountManagerProvider, provideApplicationContextProvider, providesResourcesProvider, providePreferencesProvider, provideAnalyticsTrackerProvider, provideCrashReporterProvider));
    this.provideNotificationsApiControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationsApiControllerFactory.create(builder.applicationModule, factoryProvider3));
    // LookbookRepository is not wrapped. TopLevelNavigationManager, the only consumer in this
    // method, is a single instance, so it is wired against this one provider once.
    this.lookbookRepositoryProvider = LookbookRepository_Factory.create(dataCoreProvider, provideMainThreadScheduler3Provider, apiServiceProvider, provideCrashReporterProvider);
    this.topLevelNavigationManagerProvider = DoubleCheck.provider(TopLevelNavigationManager_Factory.create(storefrontApiControllerProvider, lookbookRepositoryProvider, provideStoreConfigurationProvider));
    this.rxOkHttpWrapperProvider = RxOkHttpWrapper_Factory.create(provideHttpClientProvider);
    this.provideComputationSchedulerProvider = ApplicationModule_ProvideComputationSchedulerFactory.create(builder.applicationModule);
    this.appStatusControllerProvider = DoubleCheck.provider(AppStatusController_Factory.create(rxOkHttpWrapperProvider, provideStoreConfigurationProvider, provideComputationSchedulerProvider, provideMainThreadSchedulerProvider));
    this.deeplinkApiControllerProvider = DoubleCheck.provider(DeeplinkApiController_Factory.create(apiServiceProvider));
    this.productParserProvider = ProductParser_Factory.create(providesResourcesProvider, provideCrashReporterProvider);
    // ProductRepository is a single instance, but the ProductParser provider it receives is not
    // wrapped. Parser instances are therefore created per get(), while the repository stays
    // shared.
    this.productRepositoryProvider = DoubleCheck.provider(ProductRepository_Factory.create(apiServiceProvider, dataCoreProvider, productParserProvider, provideComputationSchedulerProvider, provideMainThreadSchedulerProvider, provideFireBasePerformanceProvider));
    this.productConfiguratorFactoryProvider = DoubleCheck.provider(ProductConfiguratorFactory_Factory.create(dataCoreProvider, productRepositoryProvider, provideStoreConfigurationProvider));
    this.factoryProvider4 = ProductCartItem_Factory_Factory.create(providesDatabaseProvider, productRepositoryProvider, productConfiguratorFactoryProvider);
    this.factoryProvider5 = VoucherCartItem_Factory_Factory.create(providesDatabaseProvider);
    this.factoryProvider6 = CartServerOperation_Factory_Factory.create(apiServiceProvider, providesDatabaseProvider, provideMainThreadScheduler3Provider);
    // The CartCoordinator factory is a single instance. It needs the product-item, voucher-item
    // and server-operation factories from the three lines above, plus AccountManager and the
    // tracker. It is also passed straight to DetailedProductDatasourceFactory further down.
    this.factoryProvider7 = DoubleCheck.provider(CartCoordinator_Factory_Factory.create(providesDatabaseProvider, provideMainThreadScheduler3Provider, factoryProvider4, factoryProvider5, factoryProvider6, accountManagerProvider, provideAnalyticsTrackerProvider));
    // Not wrapped. Each get() asks the module for the default coordinator from the single
    // CartCoordinator factory. Whether the same coordinator comes back each time depends on the
    // module method.
    this.provideDefaultCartCoordinatorProvider = ApplicationModule_ProvideDefaultCartCoordinatorFactory.create(builder.applicationModule, factoryProvider7);
    // CacheController needs the catalog menu, the cart coordinator binding, the HTTP client and
    // the crash reporter. It is then passed to both the main-activity state machine and
    // MainActivityViewModel, so it must stay above both.
    this.cacheControllerProvider = DoubleCheck.provider(CacheController_Factory.create(dataCoreProvider, catalogMenuControllerProvider, provideDefaultCartCoordinatorProvider, provideHttpClientProvider, provideCrashReporterProvider));
    this.experimentManagerProvider = DoubleCheck.provider(ExperimentManager_Factory.create(provideStoreConfigurationProvider, apiServiceProvider, storefrontApiControllerProvider, provideSystemUtilProvider, providesPackageVersionNameProvider, provideAnalyticsTrackerProvider, providePreferencesProvider, provideDeveloperPreferencesProvider));
    this.provideDeferredLinkClientProvider = DoubleCheck.provider(ApplicationModule_ProvideDeferredLinkClientFactory.create(builder.applicationModule));
    // The state machine binding is not wrapped and takes the widest set of inputs in this method,
    // including the deferred-link client assigned just above. Every provider it lists must already
    // be assigned.
    this.machineProvider = MainActivityState_Machine_Factory.create(provideApplicationContextProvider, providePreferencesProvider, providesResourcesProvider, provideStoreConfigurationProvider, appStatusControllerProvider, storefrontApiControllerProvider, deeplinkApiControllerProvider, provideMainThreadSchedulerProvider, cacheControllerProvider, provideCrashReporterProvider, provideAnalyticsTrackerProvider, provideDeveloperPreferencesProvider, experimentManagerProvider, accountManagerProvider, providesSystemTimeProvider, provideDeferredLinkClientProvider);
    // MainActivityViewModel is not wrapped, so each get() builds a new view model. It receives the
    // machine provider, not a machine instance.
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(machineProvider, providePreferencesProvider, accountManagerProvider, visitorManagerProvider, provideNotificationsApiControllerProvider, provideAnalyticsTrackerProvider, provideDeveloperPreferencesProvider, provideCrashReporterProvider, provideProfileImageManagerProvider, storefrontApiControllerProvider, cacheControllerProvider, provideMainThreadSchedulerProvider);
    this.provideGlideProvider = DoubleCheck.provider(ApplicationModule_ProvideGlideFactory.create(builder.applicationModule, provideApplicationContextProvider));
    this.imageServiceProvider = DoubleCheck.provider(ImageService_Factory.create(provideGlideProvider, providesResourcesProvider, provideStoreConfigurationProvider, provideCrashReporterProvider));
    this.factoryProvider8 = GalleryItemViewModel_Factory_Factory.create(provideApplicationContextProvider, imageServiceProvider, providesResourcesProvider, provideFireBasePerformanceProvider);
    this.factoryProvider9 = GalleryViewModel_Factory_Factory.create(factoryProvider8, storefrontApiControllerProvider);
    this.factoryProvider10 = PricePairViewModel_Factory_Factory.create(providesResourcesProvider, provideStoreConfigurationProvider);
    this.factoryProvider11 = ProductCoreInfoViewModel_Factory_Factory.create(provideStoreConfigurationProvider);
    this.factoryProvider12 = ProductInfoViewModel_Factory_Factory.create(factoryProvider10, factoryProvider11);
    this.factoryProvider13 = CssThemingSubject_Factory_Factory.create(provideStoreThemeProvider);
    this.factoryProvider14 = ProductDescriptionGlanceItemViewModel_Factory_Factory.create(provideApplicationContextProvider, themingEngineProvider, provideStoreConfigurationProvider, providesResourcesProvider, factoryProvider13, provideExtensionProvider);
    // The user product list repository is a single instance shared by the item, card,
    // horizontal-list, detail-item and detail view models below. It must be assigned before
    // factoryProvider15, its first consumer.
    this.userProductListRepositoryProvider = DoubleCheck.provider(UserProductListRepository_Factory.create(providesDatabaseProvider, productRepositoryProvider));
    this.factoryProvider15 = ProductItemViewModel_Factory_Factory.create(provideStoreConfigurationProvider, imageServiceProvider, providesResourcesProvider, factoryProvider12, userProductListRepositoryProvider, storefrontApiControllerProvider, provideApplicationContextProvider, provideAnalyticsTrackerProvider);
    this.productSelectionRepositoryProvider = DoubleCheck.provider(ProductSelectionRepository_Factory.create(apiServiceProvider, dataCoreProvider, productParserProvider, provideMainThreadSchedulerProvider, provideFireBasePerformanceProvider));
    this.relatedProductsRepositoryProvider = DoubleCheck.provider(RelatedProductsRepository_Factory.create(dataCoreProvider, provideMainThreadScheduler3Provider, apiServiceProvider, provideCrashReporterProvider, productParserProvider));
    // Not wrapped. It combines the selection, product and related-products repositories with the
    // cart coordinator factory. ProductDatasourceFactory and ProductDetailViewModel both take this
    // provider.
    this.detailedProductDatasourceFactoryProvider = DetailedProductDatasourceFactory_Factory.create(productSelectionRepositoryProvider, productRepositoryProvider, provideCrashReporterProvider, factoryProvider7, userProductListRepositoryProvider, relatedProductsRepositoryProvider);
    this.productDatasourceFactoryProvider = ProductDatasourceFactory_Factory.create(productSelectionRepositoryProvider, detailedProductDatasourceFactoryProvider);
    this.factoryProvider16 = ProductCardItemViewModel_Factory_Factory.create(providesResourcesProvider, userProductListRepositoryProvider, storefrontApiControllerProvider, themingEngineProvider);
    this.horizontalProductListViewModelProvider = HorizontalProductListViewModel_Factory.create(factoryProvider15, factoryProvider16, productDatasourceFactoryProvider, userProductListRepositoryProvider, providesResourcesProvider, provideAnalyticsTrackerProvider);
    // Recommendations lists receive the HorizontalProductListViewModel provider, which is not
    // wrapped. Each list can therefore obtain its own horizontal list view model.
    this.factoryProvider17 = CategoryRecommendationsListViewModel_Factory_Factory.create(horizontalProductListViewModelProvider);
    this.productListFragmentViewModelProvider = ProductListFragmentViewModel_Factory.create(factoryProvider15, productDatasourceFactoryProvider, factoryProvider17);
    // The default description items depend on the product list fragment view model provider. Both
    // are unscoped, so new instances come from each get().
    this.defaultDescriptionItemProvider = DefaultDescriptionItemProvider_Factory.create(provideStoreConfigurationProvider, providesResourcesProvider, factoryProvider14, productListFragmentViewModelProvider, provideAnalyticsTrackerProvider);
    // The second ExtensionManager binding is for product descriptions. It must be assigned before
    // the description stack factory that takes it.
    this.extensionManagerProvider2 = ExtensionManager_Factory.create(provideExtensionProvider);
    this.factoryProvider18 = ProductDescriptionStackViewModel_Factory_Factory.create(defaultDescriptionItemProvider, providesResourcesProvider, extensionManagerProvider2, storefrontApiControllerProvider, relatedProductsRepositoryProvider);
    this.factoryProvider19 = BuyProductConfigurationButtonViewModel_Factory_Factory.create(providesResourcesProvider);
    // The third ExtensionManager binding is for the buy-product view. It must be assigned before
    // the buy-product view model factory that takes it.
    this.extensionManagerProvider3 = ExtensionManager_Factory.create(provideExtensionProvider);
    this.factoryProvider20 = BuyProductViewModel_Factory_Factory.create(providesResourcesProvider, storefrontApiControllerProvider, factoryProvider19, extensionManagerProvider3, provideStoreConfigurationProvider);
    this.factoryProvider21 = ConfigurableItemOptionViewModel_Factory_Factory.create(provideApplicationContextProvider, providesResourcesProvider, imageServiceProvider, provideStoreConfigurationProvider, factoryProvider10, storefrontApiControllerProvider);
    this.factoryProvider22 = ConfigurationSheetPageViewModel_Factory_Factory.create(factoryProvider21, providesResourcesProvider, storefrontApiControllerProvider);
    this.factoryProvider23 = ConfigurationSheetViewModel_Factory_Factory.create(factoryProvider22, provideMainThreadSchedulerProvider);
    // The product detail item factory draws on nearly every view-model factory wired above:
    // gallery, info, description stack, buy product and configuration sheet. It also takes the
    // configurator factory and the cart coordinator. That is why it is one of the last statements.
    this.factoryProvider24 = ProductDetailItemViewModel_Factory_Factory.create(providesResourcesProvider, factoryProvider9, factoryProvider12, factoryProvider18, factoryProvider20, productConfiguratorFactoryProvider, factoryProvider23, provideDefaultCartCoordinatorProvider, userProductListRepositoryProvider, provideStoreThemeProvider, provideAnalyticsTrackerProvider, provideStoreConfigurationProvider);
    // Last step. ProductDetailViewModel is not wrapped and receives the detail item factory and
    // the detailed datasource factory, both assigned above. Any new dependency added here must be
    // wired earlier in this method.
    this.productDetailViewModelProvider = ProductDetailViewModel_Factory.create(providesResourcesProvider, factoryProvider24, factoryProvider12, detailedProductDatasourceFactoryProvider, provideAnalyticsTrackerProvider, userProductListRepositoryProvider);
  }
}
