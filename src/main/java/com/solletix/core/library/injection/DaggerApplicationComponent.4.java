package com.solletix.core.library.injection;
import android.content.Context;
import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.SolletixApplication;
import com.solletix.core.SolletixApplication_MembersInjector;
import com.solletix.core.activities.MainActivity;
import com.solletix.core.activities.MainActivity_MembersInjector;
import com.solletix.core.fragments.CatalogBrowseFragment;
import com.solletix.core.fragments.CatalogBrowseFragment_MembersInjector;
import com.solletix.core.fragments.ContentExtensionFragment;
import com.solletix.core.fragments.ContentExtensionFragment_MembersInjector;
import com.solletix.core.fragments.FavoritesFragment;
import com.solletix.core.fragments.FavoritesFragment_MembersInjector;
import com.solletix.core.fragments.FilterableProductListFragment;
import com.solletix.core.fragments.FilterableProductListFragment_MembersInjector;
import com.solletix.core.fragments.ProductDetailFragment;
import com.solletix.core.fragments.ProductDetailFragment_MembersInjector;
import com.solletix.core.fragments.ProductListFragment;
import com.solletix.core.fragments.ProductListFragment_MembersInjector;
import com.solletix.core.fragments.SettingsFragment;
import com.solletix.core.fragments.SettingsFragment_MembersInjector;
import com.solletix.core.fragments.SortingAndFilterListFragment;
import com.solletix.core.fragments.SortingAndFilterListFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountContainerFragment;
import com.solletix.core.fragments.accounts.AccountContainerFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountsMainFragment;
import com.solletix.core.fragments.accounts.AccountsMainFragment_MembersInjector;
import com.solletix.core.fragments.navigation.ContentItemContainerFragment_MembersInjector;
import com.solletix.core.fragments.navigation.LookbookContainerFragment;
import com.solletix.core.fragments.navigation.LookbookContainerFragment_MembersInjector;
import com.solletix.core.fragments.navigation.ShopContainerFragment;
import com.solletix.core.fragments.navigation.ShopContainerFragment_MembersInjector;
import com.solletix.core.fragments.onboarding.OnboardingContainerFragment;
import com.solletix.core.fragments.onboarding.OnboardingContainerFragment_MembersInjector;
import com.solletix.core.fragments.onboarding.OnboardingLoyaltyFragment;
import com.solletix.core.fragments.onboarding.OnboardingLoyaltyFragment_MembersInjector;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.CategoriesParser;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.viewmodels.CatalogBrowseViewModel;
import com.solletix.core.viewmodels.ContentExtensionViewModel;
import com.solletix.core.viewmodels.FavoritesViewModel;
import com.solletix.core.viewmodels.FullscreenGalleryActivityViewModel;
import com.solletix.core.viewmodels.FullscreenGalleryActivityViewModel_MembersInjector;
import com.solletix.core.viewmodels.GalleryItemViewModel;
import com.solletix.core.viewmodels.GalleryViewModel;
import com.solletix.core.viewmodels.MainActivityViewModel;
import com.solletix.core.viewmodels.ProductDetailViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel_MembersInjector;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.SettingsViewModel;
import com.solletix.core.viewmodels.accounts.AccountContainerViewModel;
import com.solletix.core.viewmodels.accounts.AccountsMainViewModel;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel;
import com.solletix.core.viewmodels.filters.SortingAndFilterListViewModel;
import com.solletix.core.viewmodels.onboarding.OnboardingContainerViewModel;
import com.solletix.core.viewmodels.onboarding.OnboardingLoyaltyViewModel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Wires the object graph by passing each dependency into the member injectors of activities,
 * fragments and view models. Every Provider field and applicationModule must be assigned before
 * any inject method runs. None of them is null-checked, so an unset field fails with a
 * NullPointerException on first use.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<CatalogMenuController> catalogMenuControllerProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<StorefrontApiController> storefrontApiControllerProvider;

  private Provider<DeveloperPreferences> provideDeveloperPreferencesProvider;

  private Provider<NotificationsApiController> provideNotificationsApiControllerProvider;

  private Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider;

  private Provider<DataCore> dataCoreProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<ProductRepository> productRepositoryProvider;

  private Provider<ThemingEngine> themingEngineProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<FirebasePerformance> provideFireBasePerformanceProvider;

  /**
   * This is the module instance itself, not a Provider. Its provide methods run again on every
   * injection that needs them, so a scheduler, crash reporter or analytics tracker taken from it
   * is fetched per call and never cached in this class.
   */
  private ApplicationModule applicationModule;

  private Provider<Resources> providesResourcesProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<CatalogBrowseViewModel.Dependencies> dependenciesProvider2;

  private Provider<StoreTheme> provideStoreThemeProvider;

  private Provider<ExtensionProvider> provideExtensionProvider;

  private Provider<StoreConfiguration> provideStoreConfigurationProvider;

  private Provider<AccountsMainViewModel> accountsMainViewModelProvider;

  private Provider<FilterableProductListViewModel> filterableProductListViewModelProvider;

  private Provider<SortingAndFilterListViewModel> sortingAndFilterListViewModelProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<ApplicationState> provideApplicationStateProvider;

  private Provider<ProductListFragmentViewModel> productListFragmentViewModelProvider;

  private Provider<UserProductListRepository> userProductListRepositoryProvider;

  private Provider<ProductDetailViewModel> productDetailViewModelProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<OnboardingLoyaltyViewModel> onboardingLoyaltyViewModelProvider;

  private Provider<GalleryItemViewModel.Factory> factoryProvider8;

  /**
   * Sets every injected member of the application object and returns the same instance. The
   * repositories built here with new belong to the application alone. ShopContainerFragment and
   * LookbookContainerFragment each receive their own separate CategoryRepository and
   * LookbookRepository.
   */
  private SolletixApplication injectSolletixApplication(
      SolletixApplication instance) {
    SolletixApplication_MembersInjector.injectMenuController(
        instance, catalogMenuControllerProvider.get());
    SolletixApplication_MembersInjector.injectHttpClient(
        instance, provideHttpClientProvider.get());
    SolletixApplication_MembersInjector.injectThemingEngine(
        instance, themingEngineProvider.get());
    // The repository and its CategoriesParser each call dataCoreProvider.get(). They share one
    // DataCore only when that binding returns the same object on repeated gets. The scheduler
    // comes from a method not marked @Nullable, so a null return throws here with the given
    // message rather than reaching the repository.
    SolletixApplication_MembersInjector.injectCategoryRepository(
        instance,
        new CategoryRepository(
            apiServiceProvider.get(),
            dataCoreProvider.get(),
            new CategoriesParser(dataCoreProvider.get()),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler(),
                "Cannot return null from a non-@Nullable @Provides method"),
            provideFireBasePerformanceProvider.get()));
    SolletixApplication_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    SolletixApplication_MembersInjector.injectStorefrontApiController(
        instance, storefrontApiControllerProvider.get());
    SolletixApplication_MembersInjector.injectNotificationsApiController(
        instance, provideNotificationsApiControllerProvider.get());
    SolletixApplication_MembersInjector.injectDeveloperPreferences(
        instance, provideDeveloperPreferencesProvider.get());
    // Both places that build a LookbookRepository take provideMainThreadScheduler3, while every
    // other consumer in this class takes provideMainThreadScheduler.
    SolletixApplication_MembersInjector.injectLookbookRepository(
        instance,
        new LookbookRepository(
            dataCoreProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler3(),
                "Cannot return null from a non-@Nullable @Provides method"),
            apiServiceProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideCrashReporter(),
                "Cannot return null from a non-@Nullable @Provides method")));
    SolletixApplication_MembersInjector.injectTopLevelNavigationManager(
        instance, topLevelNavigationManagerProvider.get());
    return instance;
  }

  /**
   * Passes the Provider rather than a view model, so no MainActivityViewModel is built during
   * injection; the activity decides when to call get(). The theme, resources and notifications
   * controller are resolved now.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectViewModelProvider(instance, mainActivityViewModelProvider);
    MainActivity_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    // Each use calls provideAnalyticsTracker again with a fresh analyticsProvider.get(). A null
    // tracker fails at injection time with the message, not later inside the activity.
    MainActivity_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    MainActivity_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    MainActivity_MembersInjector.injectNotificationsApiController(
        instance, provideNotificationsApiControllerProvider.get());
    return instance;
  }

  /**
   * Sets only store configuration and resources; no other ProductInfoViewModel member is touched
   * by this method.
   */
  private ProductInfoViewModel injectProductInfoViewModel(ProductInfoViewModel instance) {
    ProductInfoViewModel_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    ProductInfoViewModel_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  /**
   * A new GalleryViewModel.Factory is built on every injection. It receives factoryProvider8 as a
   * Provider, so GalleryItemViewModel.Factory instances are obtained only when the gallery factory
   * asks for them.
   */
  private FullscreenGalleryActivityViewModel injectFullscreenGalleryActivityViewModel(
      FullscreenGalleryActivityViewModel instance) {
    FullscreenGalleryActivityViewModel_MembersInjector.injectGalleryViewModelFactory(
        instance,
        new GalleryViewModel.Factory(
            factoryProvider8, storefrontApiControllerProvider.get()));
    FullscreenGalleryActivityViewModel_MembersInjector.injectProductRepository(
        instance, productRepositoryProvider.get());
    FullscreenGalleryActivityViewModel_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideCrashReporter(),
            "Cannot return null from a non-@Nullable @Provides method"));
    FullscreenGalleryActivityViewModel_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * The view model is supplied through its Provider and built only when the fragment calls get().
   * Theme and tracker are resolved immediately.
   */
  private ProductDetailFragment injectProductDetailFragment(ProductDetailFragment instance) {
    ProductDetailFragment_MembersInjector.injectViewModelProvider(
        instance, productDetailViewModelProvider);
    ProductDetailFragment_MembersInjector.injectStoreTheme(
        instance, provideStoreThemeProvider.get());
    ProductDetailFragment_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Receives dependenciesProvider2 as a Provider, so CatalogBrowseViewModel.Dependencies are
   * assembled only on demand, not during injection.
   */
  private CatalogBrowseFragment injectCatalogBrowseFragment(CatalogBrowseFragment instance) {
    CatalogBrowseFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider2);
    CatalogBrowseFragment_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    CatalogBrowseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Creates two separate CssThemingSubject.Factory objects for one fragment: one inside the view
   * model factory and one passed to injectCssFactory. Both wrap the StoreTheme from the same
   * provider but are distinct objects. The scheduler, crash reporter and tracker are each
   * null-checked before the factory is built.
   */
  private ContentExtensionFragment injectContentExtensionFragment(
      ContentExtensionFragment instance) {
    ContentExtensionFragment_MembersInjector.injectViewModelFactory(
        instance,
        new ContentExtensionViewModel.Factory(
            provideApplicationContextProvider.get(),
            providesResourcesProvider.get(),
            apiServiceProvider.get(),
            new CssThemingSubject.Factory(provideStoreThemeProvider.get()),
            themingEngineProvider.get(),
            provideExtensionProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler(),
                "Cannot return null from a non-@Nullable @Provides method"),
            Preconditions.checkNotNull(
                applicationModule.provideCrashReporter(),
                "Cannot return null from a non-@Nullable @Provides method"),
            Preconditions.checkNotNull(
                applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method")));
    ContentExtensionFragment_MembersInjector.injectStoreTheme(
        instance, provideStoreThemeProvider.get());
    ContentExtensionFragment_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    ContentExtensionFragment_MembersInjector.injectThemingEngine(
        instance, themingEngineProvider.get());
    ContentExtensionFragment_MembersInjector.injectExtensionProvider(
        instance, provideExtensionProvider.get());
    ContentExtensionFragment_MembersInjector.injectCssFactory(
        instance, new CssThemingSubject.Factory(provideStoreThemeProvider.get()));
    return instance;
  }

  /**
   * Configuration is resolved now; the view model is left to its Provider.
   */
  private FilterableProductListFragment injectFilterableProductListFragment(
      FilterableProductListFragment instance) {
    FilterableProductListFragment_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    FilterableProductListFragment_MembersInjector.injectViewModelProvider(
        instance, filterableProductListViewModelProvider);
    return instance;
  }

  /**
   * The view model is deferred through its Provider. The scheduler and tracker are resolved and
   * null-checked immediately.
   */
  private SortingAndFilterListFragment injectSortingAndFilterListFragment(
      SortingAndFilterListFragment instance) {
    SortingAndFilterListFragment_MembersInjector.injectViewModelProvider(
        instance, sortingAndFilterListViewModelProvider);
    SortingAndFilterListFragment_MembersInjector.injectMainThreadScheduler(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideMainThreadScheduler(),
            "Cannot return null from a non-@Nullable @Provides method"));
    SortingAndFilterListFragment_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * A new OnboardingContainerViewModel.Factory is built per injection from already resolved
   * resources, preferences and tracker.
   */
  private OnboardingContainerFragment injectOnboardingContainerFragment(
      OnboardingContainerFragment instance) {
    OnboardingContainerFragment_MembersInjector.injectViewModelFactory(
        instance,
        new OnboardingContainerViewModel.Factory(
            providesResourcesProvider.get(),
            providePreferencesProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method")));
    return instance;
  }

  /**
   * The tracker is set before the view model Provider. Neither step reads the other, so swapping
   * them changes nothing in this method.
   */
  private OnboardingLoyaltyFragment injectOnboardingLoyaltyFragment(
      OnboardingLoyaltyFragment instance) {
    OnboardingLoyaltyFragment_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    OnboardingLoyaltyFragment_MembersInjector.injectViewModelProvider(
        instance, onboardingLoyaltyViewModelProvider);
    return instance;
  }

  /**
   * Members declared on ContentItemContainerFragment are set first, then those of
   * ShopContainerFragment. AccountContainerFragment and LookbookContainerFragment follow the same
   * base-first order, so base members are already assigned when subclass members are.
   */
  private ShopContainerFragment injectShopContainerFragment(ShopContainerFragment instance) {
    ContentItemContainerFragment_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideCrashReporter(),
            "Cannot return null from a non-@Nullable @Provides method"));
    ContentItemContainerFragment_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    ShopContainerFragment_MembersInjector.injectProductRepository(
        instance, productRepositoryProvider.get());
    // Builds a CategoryRepository separate from the application's one, with the same argument
    // list. A change to its constructor has to be mirrored in both places.
    ShopContainerFragment_MembersInjector.injectCategoryRepository(
        instance,
        new CategoryRepository(
            apiServiceProvider.get(),
            dataCoreProvider.get(),
            new CategoriesParser(dataCoreProvider.get()),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler(),
                "Cannot return null from a non-@Nullable @Provides method"),
            provideFireBasePerformanceProvider.get()));
    return instance;
  }

  private AccountContainerFragment injectAccountContainerFragment(
      AccountContainerFragment instance) {
    ContentItemContainerFragment_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideCrashReporter(),
            "Cannot return null from a non-@Nullable @Provides method"));
    ContentItemContainerFragment_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    // The view model factory receives resolved objects, not providers. The AccountManager,
    // configuration, application state, tracker, scheduler and crash reporter are therefore fixed
    // for that factory at injection time.
    AccountContainerFragment_MembersInjector.injectVmFactory(
        instance,
        new AccountContainerViewModel.Factory(
            accountManagerProvider.get(),
            provideStoreConfigurationProvider.get(),
            provideApplicationStateProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler(),
                "Cannot return null from a non-@Nullable @Provides method"),
            Preconditions.checkNotNull(
                applicationModule.provideCrashReporter(),
                "Cannot return null from a non-@Nullable @Provides method")));
    return instance;
  }

  private LookbookContainerFragment injectLookbookContainerFragment(
      LookbookContainerFragment instance) {
    ContentItemContainerFragment_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideCrashReporter(),
            "Cannot return null from a non-@Nullable @Provides method"));
    ContentItemContainerFragment_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    // Separate from the application's LookbookRepository; both use the same constructor arguments
    // and scheduler method.
    LookbookContainerFragment_MembersInjector.injectLookbookRepository(
        instance,
        new LookbookRepository(
            dataCoreProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler3(),
                "Cannot return null from a non-@Nullable @Provides method"),
            apiServiceProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideCrashReporter(),
                "Cannot return null from a non-@Nullable @Provides method")));
    return instance;
  }

  /**
   * The view model comes through its Provider. The theming engine, tracker and store theme are
   * resolved now.
   */
  private AccountsMainFragment injectAccountsMainFragment(AccountsMainFragment instance) {
    AccountsMainFragment_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    AccountsMainFragment_MembersInjector.injectViewModelProvider(
        instance, accountsMainViewModelProvider);
    AccountsMainFragment_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    AccountsMainFragment_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    return instance;
  }

  /**
   * A new SettingsViewModel.Dependencies is built per injection. The analytics tracker is
   * requested twice, once for Dependencies and once for the fragment, through two separate
   * provideAnalyticsTracker calls.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectViewModelDependencies(
        instance,
        new SettingsViewModel.Dependencies(
            providesResourcesProvider.get(),
            provideNotificationsApiControllerProvider.get(),
            storefrontApiControllerProvider.get(),
            providePreferencesProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"),
            provideStoreConfigurationProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler(),
                "Cannot return null from a non-@Nullable @Provides method")));
    SettingsFragment_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    SettingsFragment_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * The view model is deferred through its Provider; store configuration is resolved immediately.
   */
  private ProductListFragment injectProductListFragment(ProductListFragment instance) {
    ProductListFragment_MembersInjector.injectViewModelProvider(
        instance, productListFragmentViewModelProvider);
    ProductListFragment_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    return instance;
  }

  /**
   * A new FavoritesViewModel.Factory is built per injection with the resolved
   * UserProductListRepository. The factory does not see later changes to which repository the
   * provider returns.
   */
  private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
    FavoritesFragment_MembersInjector.injectVmFactory(
        instance,
        new FavoritesViewModel.Factory(
            providesResourcesProvider.get(),
            userProductListRepositoryProvider.get(),
            Preconditions.checkNotNull(
                applicationModule.provideMainThreadScheduler(),
                "Cannot return null from a non-@Nullable @Provides method")));
    FavoritesFragment_MembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }
}
