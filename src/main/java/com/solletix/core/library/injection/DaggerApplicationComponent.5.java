package com.solletix.core.library.injection;

import android.content.Context;
import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.fragments.CartFragment;
import com.solletix.core.fragments.CartFragment_MembersInjector;
import com.solletix.core.fragments.CartQuantityDialogFragment;
import com.solletix.core.fragments.CartQuantityDialogFragment_MembersInjector;
import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.fragments.checkout.CheckoutAddressesFragment;
import com.solletix.core.fragments.checkout.CheckoutAddressesFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutContainerFragment;
import com.solletix.core.fragments.checkout.CheckoutContainerFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutLoadingFragment;
import com.solletix.core.fragments.checkout.CheckoutLoadingFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutOverviewFragment;
import com.solletix.core.fragments.checkout.CheckoutOverviewFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutSelectMethodFragment;
import com.solletix.core.fragments.checkout.CheckoutSelectMethodFragment_MembersInjector;
import com.solletix.core.fragments.contentpages.ContentPagesTocFragment;
import com.solletix.core.fragments.contentpages.ContentPagesTocFragment_MembersInjector;
import com.solletix.core.fragments.navigation.ContentFragment;
import com.solletix.core.fragments.navigation.ContentFragment_MembersInjector;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.contentpages.ContentPagesApiController;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.resources.LottieManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.ui.DateInputText;
import com.solletix.core.ui.DateInputText_MembersInjector;
import com.solletix.core.ui.Spinner;
import com.solletix.core.ui.Spinner_MembersInjector;
import com.solletix.core.ui.TextToolbar;
import com.solletix.core.ui.TextToolbar_MembersInjector;
import com.solletix.core.ui.TextViewWithImages;
import com.solletix.core.ui.TextViewWithImages_MembersInjector;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.ui.Toolbar_MembersInjector;
import com.solletix.core.util.SystemUtilProvider;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.viewmodels.ProductCoreInfoViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.accounts.ContentPagesListViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerItemViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerViewModel;
import com.solletix.core.viewmodels.cart.CartQuantityDialogViewModel;
import com.solletix.core.viewmodels.cart.CartTotalsViewModel;
import com.solletix.core.viewmodels.cart.CartViewModel;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;
import com.solletix.core.viewmodels.contentpages.ContentPagesTocViewModel;
import com.solletix.core.viewmodels.navigation.ContentViewModel;
import com.solletix.core.views.BuyProductConfigurationButtonView;
import com.solletix.core.views.BuyProductConfigurationButtonView_MembersInjector;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.CartButton_MembersInjector;
import com.solletix.core.views.CartTotalsView;
import com.solletix.core.views.CartTotalsView_MembersInjector;
import com.solletix.core.views.ConfigurableItemOptionView;
import com.solletix.core.views.ConfigurableItemOptionView_MembersInjector;
import com.solletix.core.views.LoyaltyPromoBannerView;
import com.solletix.core.views.LoyaltyPromoBannerView_MembersInjector;
import com.solletix.core.views.ProductCartItemView;
import com.solletix.core.views.ProductCartItemView_MembersInjector;
import com.solletix.core.views.ProductDetailItemView;
import com.solletix.core.views.ProductDetailItemView_MembersInjector;
import com.solletix.core.views.ProductInfoView;
import com.solletix.core.views.ProductInfoView_MembersInjector;
import com.solletix.core.views.ProductItemView;
import com.solletix.core.views.ProductItemView_MembersInjector;
import com.solletix.core.views.gallery.GalleryViewPager;
import com.solletix.core.views.gallery.GalleryViewPager_MembersInjector;
import com.solletix.core.views.productdescription.ProductDescriptionGlanceItemViewable;
import com.solletix.core.views.productdescription.ProductDescriptionGlanceItemViewable_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Bindings without a provider field are fetched by calling this module directly at each use.
   * Whether two uses share an instance therefore depends only on what the module method returns.
   */
  private ApplicationModule applicationModule;

  /**
   * Each Provider.get() below is a separate request. Whether repeated requests return one shared
   * object depends on the scope of the binding, not on this class.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<SystemUtilProvider> provideSystemUtilProvider;

  private Provider<StoreConfiguration> provideStoreConfigurationProvider;

  private Provider<Resources> providesResourcesProvider;

  private Provider<FirebasePerformance> provideFireBasePerformanceProvider;

  /**
   * Not injected directly. It is always passed to applicationModule.provideDefaultCartCoordinator,
   * which turns the factory into the cart coordinator used by the cart screens and the cart
   * button.
   */
  private Provider<CartCoordinator.Factory> factoryProvider7;

  private Provider<ImageService> imageServiceProvider;

  /**
   * Passed on as a Provider rather than a value, so ConfigurationSheetPageViewModel.Factory
   * decides when and how often option view models are created.
   */
  private Provider<ConfigurableItemOptionViewModel.Factory> factoryProvider21;

  private Provider<StoreTheme> provideStoreThemeProvider;

  private Provider<ExtensionProvider> provideExtensionProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<StorefrontApiController> storefrontApiControllerProvider;

  private Provider<ThemingEngine> themingEngineProvider;

  private Provider<ExperimentManager> experimentManagerProvider;

  private Provider<ContentViewModel.Factory> factoryProvider35;

  /**
   * The checkout dependency providers are handed to fragments unresolved. Each fragment obtains
   * its dependencies only when it calls get(), not when it is injected.
   */
  private Provider<CheckoutContainerViewModel.Dependencies> dependenciesProvider4;

  private Provider<CheckoutAddressesViewModel.Dependencies> dependenciesProvider5;

  private Provider<CheckoutOverviewViewModel.Dependencies> dependenciesProvider8;

  private Provider<CheckoutSelectMethodViewModel.Dependencies> dependenciesProvider9;

  private Provider<ContentPagesApiController> contentPagesApiControllerProvider;

  /**
   * Builds a fresh CartViewModel.Factory on every injection. Of its parts, only those taken from
   * provider fields can be shared with other screens. The coordinator is fetched from the module
   * four times here: for the factory, the totals view model, the promotions drawer, and the cart
   * button. These share one coordinator only if the module returns the same instance each time.
   */
  private CartFragment injectCartFragment(CartFragment instance) {
    // Every Preconditions.checkNotNull wraps a module method that is not marked @Nullable. A null
    // result throws a NullPointerException with the given message instead of reaching the view
    // model later.
    CartFragment_MembersInjector.injectCartFactory(instance, new CartViewModel.Factory(providesResourcesProvider.get(), Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), new ProductCartItemViewModel.Factory(provideApplicationContextProvider.get(), providesResourcesProvider.get(), new ProductInfoViewModel.Factory(new PricePairViewModel.Factory(providesResourcesProvider.get(), provideStoreConfigurationProvider.get()), new ProductCoreInfoViewModel.Factory(provideStoreConfigurationProvider.get())), imageServiceProvider.get()), new CartTotalsViewModel(provideStoreConfigurationProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method")), new CartPromotionsDrawerViewModel.Factory(apiServiceProvider.get(), accountManagerProvider.get(), Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), new CartPromotionsDrawerItemViewModel.Factory(providesResourcesProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), imageServiceProvider.get()), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), provideSystemUtilProvider.get(), storefrontApiControllerProvider.get(), provideStoreConfigurationProvider.get(), providesResourcesProvider.get()), new ConfigurationSheetPageViewModel.Factory(factoryProvider21, providesResourcesProvider.get(), storefrontApiControllerProvider.get()), provideStoreConfigurationProvider.get(), Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"), experimentManagerProvider.get()));
    CartFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    CartFragment_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    CartFragment_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    CartFragment_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
    // The cart screen uses provideMainThreadScheduler3, while the checkout form dependencies use
    // provideMainThreadScheduler. Changing one does not affect the other.
    CartFragment_MembersInjector.injectMainThread(instance, Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private ContentFragment injectContentFragment(ContentFragment instance) {
    ContentFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider35.get());
    ContentFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  /**
   * Only the provider is injected. The container's dependencies are resolved later by the fragment
   * itself, not at injection time.
   */
  private CheckoutContainerFragment injectCheckoutContainerFragment(
      CheckoutContainerFragment instance) {
    CheckoutContainerFragment_MembersInjector.injectViewModelDependenciesProvider(instance, dependenciesProvider4);
    return instance;
  }

  private CheckoutLoadingFragment injectCheckoutLoadingFragment(CheckoutLoadingFragment instance) {
    CheckoutLoadingFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  /**
   * The analytics tracker is derived from the Analytics binding through the module on every
   * injection. A null tracker fails here, not when the fragment first logs an event.
   */
  private CheckoutAddressesFragment injectCheckoutAddressesFragment(
      CheckoutAddressesFragment instance) {
    CheckoutAddressesFragment_MembersInjector.injectViewModelDependenciesProvider(instance, dependenciesProvider5);
    CheckoutAddressesFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    // A new FormComponentFragment.Dependencies is built for each fragment. The overview and
    // select-method fragments build their own copies in the same way.
    CheckoutAddressesFragment_MembersInjector.injectFormComponentDependencies(instance, new FormComponentFragment.Dependencies(providesResourcesProvider.get(), themingEngineProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
    return instance;
  }

  private CheckoutOverviewFragment injectCheckoutOverviewFragment(
      CheckoutOverviewFragment instance) {
    CheckoutOverviewFragment_MembersInjector.injectViewModelDependenciesProvider(instance, dependenciesProvider8);
    CheckoutOverviewFragment_MembersInjector.injectDependencies(instance, new FormComponentFragment.Dependencies(providesResourcesProvider.get(), themingEngineProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
    CheckoutOverviewFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private CheckoutSelectMethodFragment injectCheckoutSelectMethodFragment(
      CheckoutSelectMethodFragment instance) {
    CheckoutSelectMethodFragment_MembersInjector.injectViewModelDependenciesProvider(instance, dependenciesProvider9);
    CheckoutSelectMethodFragment_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    CheckoutSelectMethodFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    CheckoutSelectMethodFragment_MembersInjector.injectFormComponentDependencies(instance, new FormComponentFragment.Dependencies(providesResourcesProvider.get(), themingEngineProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
    return instance;
  }

  private ProductCartItemView injectProductCartItemView(ProductCartItemView instance) {
    ProductCartItemView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    ProductCartItemView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  /**
   * Each view gets its own ExtensionManager wrapping the shared ExtensionProvider binding. The
   * manager instance is never reused between views.
   */
  private CartTotalsView injectCartTotalsView(CartTotalsView instance) {
    CartTotalsView_MembersInjector.injectExtensionManager(instance, new ExtensionManager<>(provideExtensionProvider.get()));
    CartTotalsView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    CartTotalsView_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
    return instance;
  }

  /**
   * A new LottieManager is created per injected view, built from the application context and
   * resources bindings.
   */
  private ProductDetailItemView injectProductDetailItemView(ProductDetailItemView instance) {
    ProductDetailItemView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    ProductDetailItemView_MembersInjector.injectExtensionProvider(instance, provideExtensionProvider.get());
    ProductDetailItemView_MembersInjector.injectLottieManager(instance, new LottieManager(provideApplicationContextProvider.get(), providesResourcesProvider.get()));
    ProductDetailItemView_MembersInjector.injectFirebasePerformance(instance, provideFireBasePerformanceProvider.get());
    return instance;
  }

  private ProductItemView injectProductItemView(ProductItemView instance) {
    ProductItemView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    ProductItemView_MembersInjector.injectExtensionProvider(instance, provideExtensionProvider.get());
    ProductItemView_MembersInjector.injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
    ProductItemView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    ProductItemView_MembersInjector.injectFirebasePerformance(instance, provideFireBasePerformanceProvider.get());
    return instance;
  }

  private ProductInfoView injectProductInfoView(ProductInfoView instance) {
    ProductInfoView_MembersInjector.injectExtensionManager(instance, new ExtensionManager<>(provideExtensionProvider.get()));
    return instance;
  }

  /**
   * The crash reporter comes straight from the module. Null is rejected here, so the pager can
   * rely on the member being non-null.
   */
  private GalleryViewPager injectGalleryViewPager(GalleryViewPager instance) {
    GalleryViewPager_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private TextToolbar injectTextToolbar(TextToolbar instance) {
    TextToolbar_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    TextToolbar_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  /**
   * The CSS factory is built from the same StoreTheme binding that is injected separately two
   * lines above.
   */
  private ProductDescriptionGlanceItemViewable injectProductDescriptionGlanceItemViewable(
      ProductDescriptionGlanceItemViewable instance) {
    ProductDescriptionGlanceItemViewable_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    ProductDescriptionGlanceItemViewable_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
    ProductDescriptionGlanceItemViewable_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    ProductDescriptionGlanceItemViewable_MembersInjector.injectExtensionProvider(instance, provideExtensionProvider.get());
    ProductDescriptionGlanceItemViewable_MembersInjector.injectCssFactory(instance, new CssThemingSubject.Factory(provideStoreThemeProvider.get()));
    return instance;
  }

  private ConfigurableItemOptionView injectConfigurableItemOptionView(
      ConfigurableItemOptionView instance) {
    ConfigurableItemOptionView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    ConfigurableItemOptionView_MembersInjector.injectExtensionManager(instance, new ExtensionManager<>(provideExtensionProvider.get()));
    ConfigurableItemOptionView_MembersInjector.injectSfApiController(instance, storefrontApiControllerProvider.get());
    return instance;
  }

  private BuyProductConfigurationButtonView injectBuyProductConfigurationButtonView(
      BuyProductConfigurationButtonView instance) {
    BuyProductConfigurationButtonView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    return instance;
  }

  /**
   * The cart button receives the coordinator through the same module call used by the cart screen.
   * It sees the same cart only if that call returns one instance each time.
   */
  private CartButton injectCartButton(CartButton instance) {
    CartButton_MembersInjector.injectCartCoordinator(instance, Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"));
    CartButton_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    CartButton_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
    CartButton_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    return instance;
  }

  private TextViewWithImages injectTextViewWithImages(TextViewWithImages instance) {
    TextViewWithImages_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private Spinner injectSpinner(Spinner instance) {
    Spinner_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private DateInputText injectDateInputText(DateInputText instance) {
    DateInputText_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    DateInputText_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    return instance;
  }

  private LoyaltyPromoBannerView injectLoyaltyPromoBannerView(LoyaltyPromoBannerView instance) {
    LoyaltyPromoBannerView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private Toolbar injectToolbar(Toolbar instance) {
    Toolbar_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  /**
   * A new view model factory is built per dialog from the coordinator and resources. The dialog
   * creates its view model from this factory.
   */
  private CartQuantityDialogFragment injectCartQuantityDialogFragment(
      CartQuantityDialogFragment instance) {
    CartQuantityDialogFragment_MembersInjector.injectViewModelFactory(instance, new CartQuantityDialogViewModel.Factory(Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), providesResourcesProvider.get()));
    return instance;
  }

  /**
   * A new ContentPagesListViewModel is created on every injection and wrapped, together with the
   * application context, in the dependencies passed as the fragment's view model factory.
   */
  private ContentPagesTocFragment injectContentPagesTocFragment(
      ContentPagesTocFragment instance) {
    ContentPagesTocFragment_MembersInjector.injectViewModelFactory(instance, new ContentPagesTocViewModel.Dependencies(new ContentPagesListViewModel(contentPagesApiControllerProvider.get(), accountManagerProvider.get(), providesResourcesProvider.get()), provideApplicationContextProvider.get()));
    ContentPagesTocFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }
}
