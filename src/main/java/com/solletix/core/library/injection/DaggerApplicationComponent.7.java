package com.solletix.core.library.injection;
import android.content.Context;
import com.solletix.core.fragments.CartPromotionPopoverFragment;
import com.solletix.core.fragments.CartPromotionPopoverFragment_MembersInjector;
import com.solletix.core.fragments.ComponentFragment;
import com.solletix.core.fragments.ComponentFragment_Dependencies_MembersInjector;
import com.solletix.core.fragments.StorefrontPickerFragment;
import com.solletix.core.fragments.StorefrontPickerFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountWebComponentFragment;
import com.solletix.core.fragments.accounts.AccountWebComponentFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutPickupPointsFragment;
import com.solletix.core.fragments.checkout.CheckoutPickupPointsFragment_MembersInjector;
import com.solletix.core.fragments.navigation.ContentItemContainerFragment;
import com.solletix.core.fragments.navigation.ContentItemContainerFragment_MembersInjector;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.middleware.AnalyticsService;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.presentation.OverlayPresentationController;
import com.solletix.core.library.presentation.OverlayPresentationController_Transition_MembersInjector;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.recommendations.PersonalRecommendations;
import com.solletix.core.library.recommendations.PersonalRecommendations_MembersInjector;
import com.solletix.core.library.resources.AndroidResources;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.repositories.RelatedProductsRepository;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.services.SolletixFirebaseMessagingService;
import com.solletix.core.services.SolletixFirebaseMessagingService_MembersInjector;
import com.solletix.core.ui.AutoResizeTextView;
import com.solletix.core.ui.AutoResizeTextView_MembersInjector;
import com.solletix.core.ui.SpinnerItem;
import com.solletix.core.ui.SpinnerItem_MembersInjector;
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.ProductCardItemViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel_MembersInjector;
import com.solletix.core.viewmodels.accounts.AccountWebComponentViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionPopoverViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerItemViewModel;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel_MembersInjector;
import com.solletix.core.viewmodels.checkout.PickUpPointsViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest_MembersInjector;
import com.solletix.core.views.AccountsMainHeaderView;
import com.solletix.core.views.AccountsMainHeaderView_MembersInjector;
import com.solletix.core.views.AvatarView;
import com.solletix.core.views.AvatarView_MembersInjector;
import com.solletix.core.views.CartPromotionsDrawerView;
import com.solletix.core.views.CartPromotionsDrawerView_MembersInjector;
import com.solletix.core.views.CategoryRecommendationsListView;
import com.solletix.core.views.CategoryRecommendationsListView_MembersInjector;
import com.solletix.core.views.HomeWallProductListTileView;
import com.solletix.core.views.HomeWallProductListTileView_MembersInjector;
import com.solletix.core.views.HorizontalProductListView;
import com.solletix.core.views.HorizontalProductListView_MembersInjector;
import com.solletix.core.views.LoyaltyInfoView;
import com.solletix.core.views.LoyaltyInfoView_MembersInjector;
import com.solletix.core.views.NotifyMePopoverView;
import com.solletix.core.views.NotifyMePopoverView_MembersInjector;
import com.solletix.core.views.OpeningTimesListView;
import com.solletix.core.views.OpeningTimesListView_MembersInjector;
import com.solletix.core.views.PickUpPointItemView;
import com.solletix.core.views.PickUpPointItemView_MembersInjector;
import com.solletix.core.views.PickUpPointSelectionView;
import com.solletix.core.views.PickUpPointSelectionView_MembersInjector;
import com.solletix.core.views.PopoverView;
import com.solletix.core.views.PopoverView_MembersInjector;
import com.solletix.core.views.ProductAnnotationLayout;
import com.solletix.core.views.ProductAnnotationLayout_MembersInjector;
import com.solletix.core.views.ProductLoadingErrorView;
import com.solletix.core.views.ProductLoadingErrorView_MembersInjector;
import com.solletix.core.views.StorefrontItemView;
import com.solletix.core.views.StorefrontItemView_MembersInjector;
import com.solletix.core.views.sorting.SortingSelectionView;
import com.solletix.core.views.sorting.SortingSelectionView_MembersInjector;
import com.solletix.core.workers.AnalyticsEventUploadWork;
import com.solletix.core.workers.AnalyticsEventUploadWork_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by filling each target's injected members from the provider
 * fields and applicationModule. Every field must be set before any inject method runs; an unset
 * field fails with NullPointerException on its first use.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * This is used for bindings called straight on the module: analytics tracker, crash reporter
     * and main thread scheduler. They are called on every injection, and their results are not
     * held anywhere in this class.
     */
    private ApplicationModule applicationModule;

    private Provider<ApiService> apiServiceProvider;

    private Provider<AccountManager> accountManagerProvider;

    private Provider<ProductRepository> productRepositoryProvider;

    private Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

    private Provider<ImageService> imageServiceProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<StoreTheme> provideStoreThemeProvider;

    private Provider<StoreConfiguration> provideStoreConfigurationProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<Resources> providesResourcesProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<ThemingEngine> themingEngineProvider;

    private Provider<NotificationsApiController> provideNotificationsApiControllerProvider;

    private Provider<UserProductListRepository> userProductListRepositoryProvider;

    private Provider<RelatedProductsRepository> relatedProductsRepositoryProvider;

    private Provider<DataCore> dataCoreProvider;

    private Provider<AccountWebComponentViewModel> accountWebComponentViewModelProvider;

    private Provider<VisitorManager> visitorManagerProvider;

    private Provider<CartCoordinator.Factory> factoryProvider7;

    private Provider<PickUpPointsViewModel.Dependencies> dependenciesProvider17;

    private Provider<CatalogMenuController> catalogMenuControllerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<StorefrontApiController> storefrontApiControllerProvider;

    private Provider<CountriesApiController> countriesApiControllerProvider;

    private Provider<HorizontalProductListViewModel>
            horizontalProductListViewModelProvider;

    private AccountWebComponentFragment injectAccountWebComponentFragment(
            AccountWebComponentFragment instance) {
        // The view model provider is passed without calling get, so the fragment decides when, and
        // how often, a view model is obtained. Calling get here instead would fix one view model
        // at injection time.
        AccountWebComponentFragment_MembersInjector.injectViewModelProvider(instance, accountWebComponentViewModelProvider);
        AccountWebComponentFragment_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
        // provideAnalyticsTracker is called on the module again for every injection, with the
        // current Analytics. If the module returns null, checkNotNull throws NullPointerException
        // with this message, so a null tracker never reaches the fragment's injector from here.
        AccountWebComponentFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    /**
     * Only the theming engine is set on ComponentFragment.Dependencies. Like every inject method
     * here, it returns the same instance it was given, so calls can be chained.
     */
    private ComponentFragment.Dependencies injectDependencies(
            ComponentFragment.Dependencies instance) {
        ComponentFragment_Dependencies_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
        return instance;
    }

    /**
     * The store theme is read once, when the transition is injected.
     */
    private OverlayPresentationController.Transition injectTransition(
            OverlayPresentationController.Transition instance) {
        OverlayPresentationController_Transition_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
        return instance;
    }

    private AccountsMainHeaderView injectAccountsMainHeaderView(AccountsMainHeaderView instance) {
        AccountsMainHeaderView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        // Each header view gets a fresh AndroidResources built from the application context and
        // store theme. It does not come from providesResourcesProvider, which the other views here
        // use.
        AccountsMainHeaderView_MembersInjector.injectResources(instance, new AndroidResources(provideApplicationContextProvider.get(), provideStoreThemeProvider.get()));
        return instance;
    }

    /**
     * Five members are set in this order. Each get runs at injection time, so the service keeps
     * the values that were current when it was injected.
     */
    private SolletixFirebaseMessagingService injectSolletixFirebaseMessagingService(
            SolletixFirebaseMessagingService instance) {
        SolletixFirebaseMessagingService_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        SolletixFirebaseMessagingService_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        SolletixFirebaseMessagingService_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
        // provideCrashReporter is invoked directly on the module each time, not through a held
        // provider. A null result stops the injection at this step, after resources, context and
        // store theme have already been set.
        SolletixFirebaseMessagingService_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
        SolletixFirebaseMessagingService_MembersInjector.injectNotificationsApiController(instance, provideNotificationsApiControllerProvider.get());
        return instance;
    }

    private SpinnerItem injectSpinnerItem(SpinnerItem instance) {
        SpinnerItem_MembersInjector.injectEngine(instance, themingEngineProvider.get());
        SpinnerItem_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
        SpinnerItem_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    private LoyaltyInfoView injectLoyaltyInfoView(LoyaltyInfoView instance) {
        LoyaltyInfoView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    private CheckoutPickupPointsFragment injectCheckoutPickupPointsFragment(
            CheckoutPickupPointsFragment instance) {
        // This is passed as a provider, not an instance, so the fragment obtains its view model
        // dependencies itself when it needs them.
        CheckoutPickupPointsFragment_MembersInjector.injectViewModelDependenciesProvider(instance, dependenciesProvider17);
        CheckoutPickupPointsFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    private PickUpPointItemView injectPickUpPointItemView(PickUpPointItemView instance) {
        PickUpPointItemView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        PickUpPointItemView_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
        return instance;
    }

    private PickUpPointSelectionView injectPickUpPointSelectionView(
            PickUpPointSelectionView instance) {
        PickUpPointSelectionView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    /**
     * Both API controllers are fetched at injection time. The item view model holds these
     * instances, not the providers.
     */
    private PickUpPointItemViewModel injectPickUpPointItemViewModel(
            PickUpPointItemViewModel instance) {
        PickUpPointItemViewModel_MembersInjector.injectCountriesApiController(instance, countriesApiControllerProvider.get());
        PickUpPointItemViewModel_MembersInjector.injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
        return instance;
    }

    private OpeningTimesListView injectOpeningTimesListView(OpeningTimesListView instance) {
        OpeningTimesListView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        OpeningTimesListView_MembersInjector.injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
        return instance;
    }

    private CatalogBrowseNavigationRequest injectCatalogBrowseNavigationRequest(
            CatalogBrowseNavigationRequest instance) {
        // A new Factory wraps the catalog menu controller for each navigation request.
        CatalogBrowseNavigationRequest_MembersInjector.injectLiveSpecFactory(instance, new LiveCatalogBrowseSpec.Factory(catalogMenuControllerProvider.get()));
        return instance;
    }

    private ProductDetailNavigationRequest injectProductDetailNavigationRequest(
            ProductDetailNavigationRequest instance) {
        // A new datasource factory is built for each navigation request. The arguments follow the
        // constructor order: selection repository, product repository, crash reporter, cart
        // coordinator factory, user list repository, related products repository.
        ProductDetailNavigationRequest_MembersInjector.injectDatasourceFactory(instance, new DetailedProductDatasourceFactory(productSelectionRepositoryProvider.get(), productRepositoryProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"), factoryProvider7.get(), userProductListRepositoryProvider.get(), relatedProductsRepositoryProvider.get()));
        return instance;
    }

    private LookbookNavigationRequest injectLookbookNavigationRequest(
            LookbookNavigationRequest instance) {
        // Each lookbook request gets its own repository. All four arguments are evaluated, and the
        // scheduler and crash reporter null-checked, before the constructor runs, so a null from
        // the module aborts injection before any repository exists.
        LookbookNavigationRequest_MembersInjector.injectRepository(instance, new LookbookRepository(dataCoreProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), apiServiceProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")));
        return instance;
    }

    /**
     * Six members are set; the analytics tracker comes last. A null tracker from the module leaves
     * the other five already assigned before the exception.
     */
    private StorefrontPickerFragment injectStorefrontPickerFragment(
            StorefrontPickerFragment instance) {
        StorefrontPickerFragment_MembersInjector.injectStoreFrontController(instance, storefrontApiControllerProvider.get());
        StorefrontPickerFragment_MembersInjector.injectApiService(instance, apiServiceProvider.get());
        StorefrontPickerFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        StorefrontPickerFragment_MembersInjector.injectAndroidPreferences(instance, providePreferencesProvider.get());
        StorefrontPickerFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
        StorefrontPickerFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private StorefrontItemView injectStorefrontItemView(StorefrontItemView instance) {
        StorefrontItemView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        StorefrontItemView_MembersInjector.injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
        return instance;
    }

    private SortingSelectionView injectSortingSelectionView(SortingSelectionView instance) {
        SortingSelectionView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    private HorizontalProductListView injectHorizontalProductListView(
            HorizontalProductListView instance) {
        HorizontalProductListView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
        HorizontalProductListView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        HorizontalProductListView_MembersInjector.injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
        // The card factory makes its own get calls for resources, storefront controller and
        // theming engine, separate from the ones injected into the view's fields above.
        HorizontalProductListView_MembersInjector.injectVmFactory(instance, new ProductCardItemViewModel.Factory(providesResourcesProvider.get(), userProductListRepositoryProvider.get(), storefrontApiControllerProvider.get(), themingEngineProvider.get()));
        HorizontalProductListView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private ProductListFragmentViewModel injectProductListFragmentViewModel(
            ProductListFragmentViewModel instance) {
        // The factory keeps the provider rather than a single view model, so it can request a
        // horizontal list view model each time it builds a recommendations list.
        ProductListFragmentViewModel_MembersInjector.injectRecommendedListViewModelFactory(instance, new CategoryRecommendationsListViewModel.Factory(horizontalProductListViewModelProvider));
        return instance;
    }

    private ProductLoadingErrorView injectProductLoadingErrorView(
            ProductLoadingErrorView instance) {
        ProductLoadingErrorView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
        ProductLoadingErrorView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
        return instance;
    }

    private CartPromotionPopoverFragment injectCartPromotionPopoverFragment(
            CartPromotionPopoverFragment instance) {
        // The drawer item factory is built first and then wrapped by the popover view model
        // factory. Both factories are new for each fragment.
        CartPromotionPopoverFragment_MembersInjector.injectViewModelFactory(instance, new CartPromotionPopoverViewModel.Factory(new CartPromotionsDrawerItemViewModel.Factory(providesResourcesProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), imageServiceProvider.get())));
        CartPromotionPopoverFragment_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
        CartPromotionPopoverFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private ContentItemContainerFragment injectContentItemContainerFragment(
            ContentItemContainerFragment instance) {
        ContentItemContainerFragment_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
        ContentItemContainerFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    private PopoverView injectPopoverView(PopoverView instance) {
        PopoverView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        PopoverView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    /**
     * NotifyMePopoverView goes through PopoverView's injector, so it is a PopoverView subtype. Its
     * inherited resources and tracker are set before its own notifications controller, which is
     * the supertype-first order that member injection follows. Drop either PopoverView call and
     * that inherited member is left unset.
     */
    private NotifyMePopoverView injectNotifyMePopoverView(NotifyMePopoverView instance) {
        PopoverView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        PopoverView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        // This runs only after both PopoverView members are in place.
        NotifyMePopoverView_MembersInjector.injectNotificationsApiController(instance, provideNotificationsApiControllerProvider.get());
        return instance;
    }

    private CartPromotionsDrawerView injectCartPromotionsDrawerView(
            CartPromotionsDrawerView instance) {
        CartPromotionsDrawerView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private HomeWallProductListTileView injectHomeWallProductListTileView(
            HomeWallProductListTileView instance) {
        HomeWallProductListTileView_MembersInjector.injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
        return instance;
    }

    private AutoResizeTextView injectAutoResizeTextView(AutoResizeTextView instance) {
        AutoResizeTextView_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private ProductAnnotationLayout injectProductAnnotationLayout(
            ProductAnnotationLayout instance) {
        ProductAnnotationLayout_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
        return instance;
    }

    /**
     * The worker receives the analytics service when it is injected, not when its work runs.
     */
    private AnalyticsEventUploadWork injectAnalyticsEventUploadWork(
            AnalyticsEventUploadWork instance) {
        AnalyticsEventUploadWork_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
        return instance;
    }

    private CategoryRecommendationsListView injectCategoryRecommendationsListView(
            CategoryRecommendationsListView instance) {
        CategoryRecommendationsListView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    /**
     * The visitor manager is set before the store configuration. Both are read from their
     * providers at injection time.
     */
    private PersonalRecommendations injectPersonalRecommendations(
            PersonalRecommendations instance) {
        PersonalRecommendations_MembersInjector.injectVisitorManager(instance, visitorManagerProvider.get());
        PersonalRecommendations_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
        return instance;
    }

}
