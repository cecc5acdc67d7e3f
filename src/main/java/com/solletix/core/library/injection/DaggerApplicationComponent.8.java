package com.solletix.core.library.injection;

import android.content.Context;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.solletix.core.adapters.ProductCardListAdapter;
import com.solletix.core.fragments.StoreLocatorDetailFragment;
import com.solletix.core.fragments.StoreLocatorDetailFragment_MembersInjector;
import com.solletix.core.fragments.StoreLocatorOverviewFragment;
import com.solletix.core.fragments.StoreLocatorOverviewFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookbookVideoFragment;
import com.solletix.core.fragments.lookbooks.LookbookVideoFragment_MembersInjector;
import com.solletix.core.fragments.orders.OrderHistoryDetailFragment;
import com.solletix.core.fragments.orders.OrderHistoryDetailFragment_MembersInjector;
import com.solletix.core.fragments.orders.OrderHistoryOverviewFragment;
import com.solletix.core.fragments.orders.OrderHistoryOverviewFragment_MembersInjector;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.MiddlewareAnalytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.datasources.ProductDatasourceFactory;
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.forms.ValidationError_ServerSideValidationError_MembersInjector;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.presentation.OverlayPresentationController;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.repositories.RelatedProductsRepository;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.ui.FilterButton;
import com.solletix.core.ui.FilterButton_MembersInjector;
import com.solletix.core.viewmodels.CatalogBrowsePageViewModel;
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.viewmodels.ProductCoreInfoViewModel;
import com.solletix.core.viewmodels.ProductDetailViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.ProductItemViewModel;
import com.solletix.core.viewmodels.ProductListViewModel;
import com.solletix.core.viewmodels.StoreDetailViewModel;
import com.solletix.core.viewmodels.StoreLocatorItemViewModel;
import com.solletix.core.viewmodels.StoreLocatorItemViewModel_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookVideoNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookVideoNavigationRequest_MembersInjector;
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductDrawerViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductItemViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbookVideoViewModel;
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel;
import com.solletix.core.viewmodels.orders.OrderHistoryDetailViewModel;
import com.solletix.core.viewmodels.orders.OrderHistoryOverviewViewModel;
import com.solletix.core.views.BackButton;
import com.solletix.core.views.BackButton_MembersInjector;
import com.solletix.core.views.BonusProductPopoverView;
import com.solletix.core.views.BonusProductPopoverView_MembersInjector;
import com.solletix.core.views.BuyProductView;
import com.solletix.core.views.PopoverView_MembersInjector;
import com.solletix.core.views.ProductCardItemView;
import com.solletix.core.views.StoreLocatorItemsViewModel;
import com.solletix.core.views.StoreLocatorItemsViewModel_MembersInjector;
import com.solletix.core.views.StoreLocatorSwitchNavigationView;
import com.solletix.core.views.StoreLocatorSwitchNavigationView_MembersInjector;
import com.solletix.core.views.VideoActionsView;
import com.solletix.core.views.VideoActionsView_MembersInjector;
import com.solletix.core.views.lookbooks.LookbookVideoProductItemView;
import com.solletix.core.views.lookbooks.LookbookVideoProductItemView_MembersInjector;
import com.solletix.core.views.lookbooks.LookbookVideoView;
import com.solletix.core.views.lookbooks.LookbookVideoView_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Module methods called directly on this field are not wrapped in providers, so each use calls
   * the module method again.
   */
  private ApplicationModule applicationModule;

  private Provider<ApiService> apiServiceProvider;

  private Provider<ImageService> imageServiceProvider;

  private Provider<DataCore> dataCoreProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<UserProductListRepository> userProductListRepositoryProvider;

  private Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider;

  private Provider<StoreConfiguration> provideStoreConfigurationProvider;

  private Provider<Resources> providesResourcesProvider;

  private Provider<StoreTheme> provideStoreThemeProvider;

  private Provider<Cache> provideVideoCacheProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<StorefrontApiController> storefrontApiControllerProvider;

  private Provider<ProductRepository> productRepositoryProvider;

  private Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

  private Provider<CartCoordinator.Factory> factoryProvider7;

  private Provider<RelatedProductsRepository> relatedProductsRepositoryProvider;

  private Provider<ThemingEngine> themingEngineProvider;

  private Provider<StoreLocatorViewModel.Dependencies> dependenciesProvider19;

  private Provider<StoreDetailViewModel.Dependencies> dependenciesProvider20;

  private Provider<OrderHistoryOverviewViewModel.Dependencies> dependenciesProvider21;

  private Provider<OrderHistoryDetailViewModel.Dependencies> dependenciesProvider22;

  @Override
  public void inject(ProductCardListAdapter.ProductCardViewHolder productCardViewHolder) {
  }

  @Override
  public void inject(MiddlewareAnalytics analytics) {
  }

  @Override
  public void inject(CheckoutCompletionPreferences checkoutCompletionPreferences) {
  }

  @Override
  public void inject(OverlayPresentationController overlayPresentationController) {
  }

  @Override
  public void inject(BuyProductView buyProductView) {
  }

  @Override
  public void inject(PricePairViewModel pricePairViewModel) {
  }

  @Override
  public void inject(CategoryRecommendationsListViewModel categoryRecommendationsListViewModel) {
  }

  @Override
  public void inject(
      CategoryProductSelection categoryProductSelection) {
  }

  @Override
  public void inject(CatalogBrowsePageViewModel catalogBrowsePageViewModel) {
  }

  @Override
  public void inject(ProductDetailViewModel productDetailViewModel) {
  }

  @Override
  public void inject(ProductItemViewModel productItemViewModel) {
  }

  @Override
  public void inject(ProductListViewModel productListViewModel) {
  }

  @Override
  public void inject(ProductCardItemView productCardItemView) {
  }

  private StoreLocatorOverviewFragment injectStoreLocatorOverviewFragment(
      StoreLocatorOverviewFragment instance) {
    // Passes the Provider itself, not a resolved value, so the fragment decides when to obtain a
    // Dependencies instance and can ask for one more than once.
    StoreLocatorOverviewFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider19);
    // Unlike the dependencies, the theme is resolved here at injection time.
    StoreLocatorOverviewFragment_MembersInjector.injectStoreTheme(
        instance, provideStoreThemeProvider.get());
    return instance;
  }

  /**
   * Resolves each dependency once with get() at injection time and stores the result on the view
   * model. The same instance is returned so the call can be used inline.
   */
  private StoreLocatorItemViewModel injectStoreLocatorItemViewModel(
      StoreLocatorItemViewModel instance) {
    StoreLocatorItemViewModel_MembersInjector.injectThemingEngine(
        instance, themingEngineProvider.get());
    StoreLocatorItemViewModel_MembersInjector.injectImageService(
        instance, imageServiceProvider.get());
    StoreLocatorItemViewModel_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    StoreLocatorItemViewModel_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    StoreLocatorItemViewModel_MembersInjector.injectContext(
        instance, provideApplicationContextProvider.get());
    return instance;
  }

  private StoreLocatorDetailFragment injectStoreLocatorDetailFragment(
      StoreLocatorDetailFragment instance) {
    // Hands over the Provider, not a resolved value, so the fragment controls when Dependencies
    // are created.
    StoreLocatorDetailFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider20);
    return instance;
  }

  /**
   * Sets only the resources field and returns the same instance.
   */
  private StoreLocatorItemsViewModel injectStoreLocatorItemsViewModel(
      StoreLocatorItemsViewModel instance) {
    StoreLocatorItemsViewModel_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private OrderHistoryOverviewFragment injectOrderHistoryOverviewFragment(
      OrderHistoryOverviewFragment instance) {
    // Hands over the Provider unresolved so the fragment controls when Dependencies are created.
    OrderHistoryOverviewFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider21);
    return instance;
  }

  private OrderHistoryDetailFragment injectOrderHistoryDetailFragment(
      OrderHistoryDetailFragment instance) {
    // Hands over the Provider unresolved so the fragment controls when Dependencies are created.
    OrderHistoryDetailFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider22);
    return instance;
  }

  /**
   * Sets only the resources field and returns the same instance.
   */
  private FilterButton injectFilterButton(FilterButton instance) {
    FilterButton_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private BonusProductPopoverView injectBonusProductPopoverView(
      BonusProductPopoverView instance) {
    PopoverView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    // The tracker is derived from analyticsProvider.get() through the module on each call, so
    // every popover triggers a fresh provideAnalyticsTracker call. A null result throws
    // NullPointerException before the later fields are set.
    PopoverView_MembersInjector.injectAnalyticsTracker(
        instance, Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    // The Provider is handed over unresolved, so the popover creates list view models on demand
    // rather than receiving one at injection time.
    BonusProductPopoverView_MembersInjector.injectProductListViewModelProvider(
        instance, horizontalProductListViewModelProvider);
    BonusProductPopoverView_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    return instance;
  }

  /**
   * Sets only the resources field on the error and returns the same instance.
   */
  private ValidationError.ServerSideValidationError injectServerSideValidationError(
      ValidationError.ServerSideValidationError instance) {
    ValidationError_ServerSideValidationError_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    return instance;
  }

  private LookbookVideoNavigationRequest injectLookbookVideoNavigationRequest(
      LookbookVideoNavigationRequest instance) {
    // A fresh LookbookRepository is built here for each request and is not shared with the ones
    // made for the fragment or the delegate.
    LookbookVideoNavigationRequest_MembersInjector.injectRepository(
        instance,
            new LookbookRepository(dataCoreProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), apiServiceProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")));
    return instance;
  }

  private LookbookVideoView injectLookbookVideoView(LookbookVideoView instance) {
    LookbookVideoView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private LookbookVideoFragment injectLookbookVideoFragment(
      LookbookVideoFragment instance) {
    // Builds a whole new factory graph on every injection, so each fragment gets its own
    // LookbookRepository and nested factories. Every checkNotNull around a module call throws
    // NullPointerException with the given message if that module method returns null, which stops
    // injection partway through.
    LookbookVideoFragment_MembersInjector.injectViewModelFactory(
        instance, new LookbookVideoViewModel.Factory(new LookbookRepository(dataCoreProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), apiServiceProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideComputationScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), provideVideoCacheProvider.get(), provideApplicationContextProvider.get(), new LookbookVideoProductDrawerViewModel.Factory(new LookbookVideoProductItemViewModel.Factory(imageServiceProvider.get(), providesResourcesProvider.get(), provideApplicationContextProvider.get(), storefrontApiControllerProvider.get(), Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), new ProductInfoViewModel.Factory(new PricePairViewModel.Factory(providesResourcesProvider.get(), provideStoreConfigurationProvider.get()), new ProductCoreInfoViewModel.Factory(provideStoreConfigurationProvider.get())), userProductListRepositoryProvider.get()), new ProductDatasourceFactory(productSelectionRepositoryProvider.get(), new DetailedProductDatasourceFactory(productSelectionRepositoryProvider.get(), productRepositoryProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"), factoryProvider7.get(), userProductListRepositoryProvider.get(), relatedProductsRepositoryProvider.get())))));
    return instance;
  }

  private LookbookVideoProductItemView injectLookbookVideoProductItemView(
      LookbookVideoProductItemView instance) {
    LookbookVideoProductItemView_MembersInjector.injectThemingEngine(
        instance, themingEngineProvider.get());
    LookbookVideoProductItemView_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    return instance;
  }

  private VideoActionsView injectVideoActionsView(VideoActionsView instance) {
    VideoActionsView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private LookbookNavigationRequestDelegate injectLookbookNavigationRequestDelegate(
      LookbookNavigationRequestDelegate instance) {
    // Same construction as for the video navigation request, giving each delegate its own
    // repository instance.
    LookbookNavigationRequestDelegate_MembersInjector.injectRepository(
        instance,
            new LookbookRepository(dataCoreProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), apiServiceProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")));
    return instance;
  }

  private StoreLocatorSwitchNavigationView injectStoreLocatorSwitchNavigationView(
      StoreLocatorSwitchNavigationView instance) {
    StoreLocatorSwitchNavigationView_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    return instance;
  }

  private BackButton injectBackButton(BackButton instance) {
    BackButton_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    /**
     * Private, so a Builder cannot be created with new outside this class.
     */
    private Builder() {
    }

    /**
     * Fails fast: a null module throws NullPointerException here instead of later in build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The module must be set before this call; otherwise it throws IllegalStateException naming
     * the module class.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
