/*
 * Assembles one application-wide object graph from a single ApplicationModule and delivers its
 * parts into activities, fragments, views, view models, a messaging service and a background
 * worker. Builder.build passes the module to the private constructor, which runs initialize and
 * then initialize2 to link the provider fields in dependency order. After construction those
 * fields are only read, so every inject call draws on the same wrapped instances. Injectors
 * deliver dependencies in three forms: a value taken from a provider, a Provider or Dependencies
 * provider that the target resolves later, or a helper object built with new during the call.
 */
package com.solletix.core.library.injection;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.SolletixApplication;
import com.solletix.core.SolletixApplication_MembersInjector;
import com.solletix.core.activities.MainActivity;
import com.solletix.core.activities.MainActivity_MembersInjector;
import com.solletix.core.adapters.ProductCardListAdapter;
import com.solletix.core.extensions.AnalyticsExtension;
import com.solletix.core.extensions.AnalyticsExtensionPoint;
import com.solletix.core.extensions.BuyProductViewExtension;
import com.solletix.core.extensions.BuyProductViewExtensionPoint;
import com.solletix.core.extensions.ProductDescriptionExtension;
import com.solletix.core.extensions.ProductDescriptionExtensionPoint;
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
import com.solletix.core.fragments.BarcodeScannerFragment;
import com.solletix.core.fragments.BarcodeScannerFragment_MembersInjector;
import com.solletix.core.fragments.CartFragment;
import com.solletix.core.fragments.CartFragment_MembersInjector;
import com.solletix.core.fragments.CartPromotionPopoverFragment;
import com.solletix.core.fragments.CartPromotionPopoverFragment_MembersInjector;
import com.solletix.core.fragments.CartQuantityDialogFragment;
import com.solletix.core.fragments.CartQuantityDialogFragment_MembersInjector;
import com.solletix.core.fragments.CatalogBrowseFragment;
import com.solletix.core.fragments.CatalogBrowseFragment_MembersInjector;
import com.solletix.core.fragments.ComponentFragment;
import com.solletix.core.fragments.ComponentFragment_Dependencies_MembersInjector;
import com.solletix.core.fragments.ConfirmationDialogFragment;
import com.solletix.core.fragments.ConfirmationDialogFragment_MembersInjector;
import com.solletix.core.fragments.ContentExtensionFragment;
import com.solletix.core.fragments.ContentExtensionFragment_MembersInjector;
import com.solletix.core.fragments.FavoritesFragment;
import com.solletix.core.fragments.FavoritesFragment_MembersInjector;
import com.solletix.core.fragments.FilterableProductListFragment;
import com.solletix.core.fragments.FilterableProductListFragment_MembersInjector;
import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.fragments.FullscreenOverlayFragment;
import com.solletix.core.fragments.FullscreenOverlayFragment_MembersInjector;
import com.solletix.core.fragments.HomeWallFragment;
import com.solletix.core.fragments.HomeWallFragment_MembersInjector;
import com.solletix.core.fragments.InAppBrowserFragment;
import com.solletix.core.fragments.InAppBrowserFragment_MembersInjector;
import com.solletix.core.fragments.ProductDetailFragment;
import com.solletix.core.fragments.ProductDetailFragment_MembersInjector;
import com.solletix.core.fragments.ProductListFragment;
import com.solletix.core.fragments.ProductListFragment_MembersInjector;
import com.solletix.core.fragments.SearchFragment;
import com.solletix.core.fragments.SearchFragment_MembersInjector;
import com.solletix.core.fragments.SettingsFragment;
import com.solletix.core.fragments.SettingsFragment_MembersInjector;
import com.solletix.core.fragments.SortingAndFilterListFragment;
import com.solletix.core.fragments.SortingAndFilterListFragment_MembersInjector;
import com.solletix.core.fragments.StoreLocatorDetailFragment;
import com.solletix.core.fragments.StoreLocatorDetailFragment_MembersInjector;
import com.solletix.core.fragments.StoreLocatorOverviewFragment;
import com.solletix.core.fragments.StoreLocatorOverviewFragment_MembersInjector;
import com.solletix.core.fragments.StorefrontPickerFragment;
import com.solletix.core.fragments.StorefrontPickerFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountActivationFragment;
import com.solletix.core.fragments.accounts.AccountActivationFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountContainerFragment;
import com.solletix.core.fragments.accounts.AccountContainerFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountCreationFragment;
import com.solletix.core.fragments.accounts.AccountCreationFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountEditFragment;
import com.solletix.core.fragments.accounts.AccountEditFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountLoginFragment;
import com.solletix.core.fragments.accounts.AccountLoginFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountPasswordRecoveryFragment;
import com.solletix.core.fragments.accounts.AccountPasswordRecoveryFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountWebComponentFragment;
import com.solletix.core.fragments.accounts.AccountWebComponentFragment_MembersInjector;
import com.solletix.core.fragments.accounts.AccountsMainFragment;
import com.solletix.core.fragments.accounts.AccountsMainFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutAddressesFragment;
import com.solletix.core.fragments.checkout.CheckoutAddressesFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment;
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutContainerFragment;
import com.solletix.core.fragments.checkout.CheckoutContainerFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutLoadingFragment;
import com.solletix.core.fragments.checkout.CheckoutLoadingFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutOverviewFragment;
import com.solletix.core.fragments.checkout.CheckoutOverviewFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutPickupPointsFragment;
import com.solletix.core.fragments.checkout.CheckoutPickupPointsFragment_MembersInjector;
import com.solletix.core.fragments.checkout.CheckoutSelectMethodFragment;
import com.solletix.core.fragments.checkout.CheckoutSelectMethodFragment_MembersInjector;
import com.solletix.core.fragments.checkout.WebCheckoutFragment;
import com.solletix.core.fragments.checkout.WebCheckoutFragment_MembersInjector;
import com.solletix.core.fragments.contentpages.ContentPagesTocFragment;
import com.solletix.core.fragments.contentpages.ContentPagesTocFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookDetailFragment;
import com.solletix.core.fragments.lookbooks.LookDetailFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookbookFragment;
import com.solletix.core.fragments.lookbooks.LookbookFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookbookVideoFragment;
import com.solletix.core.fragments.lookbooks.LookbookVideoFragment_MembersInjector;
import com.solletix.core.fragments.lookbooks.LookbooksFragment;
import com.solletix.core.fragments.lookbooks.LookbooksFragment_MembersInjector;
import com.solletix.core.fragments.navigation.ContentFragment;
import com.solletix.core.fragments.navigation.ContentFragment_MembersInjector;
import com.solletix.core.fragments.navigation.ContentItemContainerFragment;
import com.solletix.core.fragments.navigation.ContentItemContainerFragment_MembersInjector;
import com.solletix.core.fragments.navigation.LookbookContainerFragment;
import com.solletix.core.fragments.navigation.LookbookContainerFragment_MembersInjector;
import com.solletix.core.fragments.navigation.ShopContainerFragment;
import com.solletix.core.fragments.navigation.ShopContainerFragment_MembersInjector;
import com.solletix.core.fragments.onboarding.OnboardingContainerFragment;
import com.solletix.core.fragments.onboarding.OnboardingContainerFragment_MembersInjector;
import com.solletix.core.fragments.onboarding.OnboardingLoyaltyFragment;
import com.solletix.core.fragments.onboarding.OnboardingLoyaltyFragment_MembersInjector;
import com.solletix.core.fragments.orders.OrderHistoryDetailFragment;
import com.solletix.core.fragments.orders.OrderHistoryDetailFragment_MembersInjector;
import com.solletix.core.fragments.orders.OrderHistoryOverviewFragment;
import com.solletix.core.fragments.orders.OrderHistoryOverviewFragment_MembersInjector;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.AccountManager_Factory;
import com.solletix.core.library.accounts.AccountStore;
import com.solletix.core.library.accounts.AccountStore_Factory;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.accounts.VisitorManager_Factory;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.analytics.Analytics_Factory;
import com.solletix.core.library.analytics.MiddlewareAnalytics;
import com.solletix.core.library.analytics.MiddlewareAnalytics_Factory;
import com.solletix.core.library.analytics.SessionManager;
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
import com.solletix.core.library.barcodescanner.CameraWrapper;
import com.solletix.core.library.barcodescanner.CameraWrapper_Factory;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.cart.CartCoordinator_Factory_Factory;
import com.solletix.core.library.cart.CartServerOperation;
import com.solletix.core.library.cart.CartServerOperation_Factory_Factory;
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec;
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec_Factory_Factory;
import com.solletix.core.library.checkout.ExternalWebCheckoutStrategy;
import com.solletix.core.library.checkout.ExternalWebCheckoutStrategy_Factory;
import com.solletix.core.library.checkout.InternalWebCheckoutStrategy;
import com.solletix.core.library.checkout.InternalWebCheckoutStrategy_Factory;
import com.solletix.core.library.checkout.NativeCheckoutAnalytics;
import com.solletix.core.library.checkout.NativeCheckoutInitiator;
import com.solletix.core.library.checkout.NativeCheckoutInitiator_Factory_Factory;
import com.solletix.core.library.checkout.NativeCheckoutSessionController;
import com.solletix.core.library.checkout.NativeCheckoutSessionController_Factory_Factory;
import com.solletix.core.library.checkout.WebCheckoutInitiator;
import com.solletix.core.library.contentpages.ContentPagesApiController;
import com.solletix.core.library.contentpages.ContentPagesApiController_Factory;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.datacore.CacheController_Factory;
import com.solletix.core.library.datacore.CategoriesParser;
import com.solletix.core.library.datacore.CategoriesParser_Factory;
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
import com.solletix.core.library.deeplinks.DeferredLinkClient;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.experiments.ExperimentManager_Factory;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.extensions.ExtensionManager_Factory;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.forms.ValidationError_ServerSideValidationError_MembersInjector;
import com.solletix.core.library.launch.MainActivityState;
import com.solletix.core.library.launch.MainActivityState_Machine_Factory;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.menu.CatalogMenuController_Factory;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences_Factory;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.presentation.OverlayPresentationController;
import com.solletix.core.library.presentation.OverlayPresentationController_Transition_MembersInjector;
import com.solletix.core.library.productdetail.description.DefaultDescriptionItemProvider;
import com.solletix.core.library.productdetail.description.DefaultDescriptionItemProvider_Factory;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.push.NotificationsApiController_Factory_Factory;
import com.solletix.core.library.reactive.RxOkHttpWrapper;
import com.solletix.core.library.reactive.RxOkHttpWrapper_Factory;
import com.solletix.core.library.realm.AccountDatabase;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.recommendations.PersonalRecommendations;
import com.solletix.core.library.recommendations.PersonalRecommendations_MembersInjector;
import com.solletix.core.library.resources.AndroidResources;
import com.solletix.core.library.resources.LottieManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.CountriesApiController_Factory;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.stores.StorefrontApiController_Factory;
import com.solletix.core.library.theming.HierarchyListener;
import com.solletix.core.library.theming.HierarchyListener_MembersInjector;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.ThemingEngine_Factory;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.library.theming.subjects.CssThemingSubject_Factory_Factory;
import com.solletix.core.library.util.RequestSigner;
import com.solletix.core.library.util.RequestSigner_Factory;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.library.util.TopLevelNavigationManager_Factory;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.cart.ProductCartItem_Factory_Factory;
import com.solletix.core.models.cart.VoucherCartItem;
import com.solletix.core.models.cart.VoucherCartItem_Factory_Factory;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.CategoryRepository_Factory;
import com.solletix.core.repositories.HomeWallRepository;
import com.solletix.core.repositories.HomeWallRepository_Factory;
import com.solletix.core.repositories.HomeWallTilePreloadManager;
import com.solletix.core.repositories.HomeWallTilePreloadManager_Factory;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.repositories.LookbookRepository_Factory;
import com.solletix.core.repositories.OrderRepository;
import com.solletix.core.repositories.OrderRepository_Factory;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.ProductRepository_Factory;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.repositories.ProductSelectionRepository_Factory;
import com.solletix.core.repositories.RelatedProductsRepository;
import com.solletix.core.repositories.RelatedProductsRepository_Factory;
import com.solletix.core.repositories.StoreRepository;
import com.solletix.core.repositories.StoreRepository_Factory;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.repositories.UserProductListRepository_Factory;
import com.solletix.core.services.SolletixFirebaseMessagingService;
import com.solletix.core.services.SolletixFirebaseMessagingService_MembersInjector;
import com.solletix.core.ui.AutoResizeTextView;
import com.solletix.core.ui.AutoResizeTextView_MembersInjector;
import com.solletix.core.ui.DateInputText;
import com.solletix.core.ui.DateInputText_MembersInjector;
import com.solletix.core.ui.FilterButton;
import com.solletix.core.ui.FilterButton_MembersInjector;
import com.solletix.core.ui.Spinner;
import com.solletix.core.ui.SpinnerItem;
import com.solletix.core.ui.SpinnerItem_MembersInjector;
import com.solletix.core.ui.Spinner_MembersInjector;
import com.solletix.core.ui.TextToolbar;
import com.solletix.core.ui.TextToolbar_MembersInjector;
import com.solletix.core.ui.TextViewWithImages;
import com.solletix.core.ui.TextViewWithImages_MembersInjector;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.ui.Toolbar_MembersInjector;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.SystemUtilProvider;
import com.solletix.core.viewmodels.AvatarViewModel;
import com.solletix.core.viewmodels.AvatarViewModel_Factory_Factory;
import com.solletix.core.viewmodels.CatalogBrowsePageViewModel;
import com.solletix.core.viewmodels.CatalogBrowseViewModel;
import com.solletix.core.viewmodels.CatalogBrowseViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel;
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.ContentExtensionViewModel;
import com.solletix.core.viewmodels.FavoritesViewModel;
import com.solletix.core.viewmodels.FullscreenGalleryActivityViewModel;
import com.solletix.core.viewmodels.FullscreenGalleryActivityViewModel_MembersInjector;
import com.solletix.core.viewmodels.GalleryItemViewModel;
import com.solletix.core.viewmodels.GalleryItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.GalleryViewModel;
import com.solletix.core.viewmodels.GalleryViewModel_Factory_Factory;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.HorizontalProductListViewModel_Factory;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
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
import com.solletix.core.viewmodels.ProductInfoViewModel_MembersInjector;
import com.solletix.core.viewmodels.ProductItemViewModel;
import com.solletix.core.viewmodels.ProductItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel_Factory;
import com.solletix.core.viewmodels.ProductListFragmentViewModel_MembersInjector;
import com.solletix.core.viewmodels.ProductListViewModel;
import com.solletix.core.viewmodels.SettingsViewModel;
import com.solletix.core.viewmodels.StoreDetailViewModel;
import com.solletix.core.viewmodels.StoreDetailViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.StoreLocatorItemViewModel;
import com.solletix.core.viewmodels.StoreLocatorItemViewModel_MembersInjector;
import com.solletix.core.viewmodels.accounts.AccountActivationViewModel;
import com.solletix.core.viewmodels.accounts.AccountActivationViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.accounts.AccountContainerViewModel;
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
import com.solletix.core.viewmodels.cart.CartPromotionPopoverViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerItemViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerViewModel;
import com.solletix.core.viewmodels.cart.CartQuantityDialogViewModel;
import com.solletix.core.viewmodels.cart.CartTotalsViewModel;
import com.solletix.core.viewmodels.cart.CartViewModel;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutCompletionViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutCouponsViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutCouponsViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel_MembersInjector;
import com.solletix.core.viewmodels.checkout.PickUpPointsViewModel;
import com.solletix.core.viewmodels.checkout.PickUpPointsViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.checkout.WebCheckoutToolbarViewModel;
import com.solletix.core.viewmodels.checkout.WebCheckoutViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel_Factory_Factory;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel_Factory_Factory;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel_Factory_Factory;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory_Factory;
import com.solletix.core.viewmodels.contentpages.ContentPagesTocViewModel;
import com.solletix.core.viewmodels.detail.BuyProductConfigurationButtonViewModel;
import com.solletix.core.viewmodels.detail.BuyProductConfigurationButtonViewModel_Factory_Factory;
import com.solletix.core.viewmodels.detail.BuyProductViewModel;
import com.solletix.core.viewmodels.detail.BuyProductViewModel_Factory_Factory;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel_Factory;
import com.solletix.core.viewmodels.filters.SortingAndFilterListViewModel;
import com.solletix.core.viewmodels.filters.SortingAndFilterListViewModel_Factory;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookVideoNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookVideoNavigationRequest_MembersInjector;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest_MembersInjector;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel_Factory_Factory;
import com.solletix.core.viewmodels.home.HomeWallViewModel;
import com.solletix.core.viewmodels.home.HomeWallViewModel_Factory;
import com.solletix.core.viewmodels.lookbooks.LookDetailItemLookViewModel;
import com.solletix.core.viewmodels.lookbooks.LookDetailViewModel;
import com.solletix.core.viewmodels.lookbooks.LookItemViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductDrawerViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductItemViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbookVideoViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbookViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbooksItemViewModel;
import com.solletix.core.viewmodels.lookbooks.LookbooksViewModel;
import com.solletix.core.viewmodels.navigation.BottomTabProvider;
import com.solletix.core.viewmodels.navigation.ContentViewModel;
import com.solletix.core.viewmodels.navigation.ContentViewModel_Factory_Factory;
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel;
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.onboarding.OnboardingContainerViewModel;
import com.solletix.core.viewmodels.onboarding.OnboardingLoyaltyViewModel;
import com.solletix.core.viewmodels.onboarding.OnboardingLoyaltyViewModel_Factory;
import com.solletix.core.viewmodels.orders.OrderHistoryDetailViewModel;
import com.solletix.core.viewmodels.orders.OrderHistoryDetailViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.orders.OrderHistoryOverviewViewModel;
import com.solletix.core.viewmodels.orders.OrderHistoryOverviewViewModel_Dependencies_Factory;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel_Factory;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel_Factory_Factory;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionStackViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionStackViewModel_Factory_Factory;
import com.solletix.core.viewmodels.search.BarcodeScannerViewModel;
import com.solletix.core.viewmodels.search.BarcodeScannerViewModel_Factory;
import com.solletix.core.viewmodels.search.CategoryNavigationTreeViewModel;
import com.solletix.core.viewmodels.search.CategoryNavigationTreeViewModel_Factory;
import com.solletix.core.viewmodels.search.SearchBarViewModel;
import com.solletix.core.viewmodels.search.SearchBarViewModel_Factory_Factory;
import com.solletix.core.viewmodels.search.SearchViewModel;
import com.solletix.core.viewmodels.search.SearchViewModel_Factory;
import com.solletix.core.viewmodels.search.StoreSearchViewModel;
import com.solletix.core.viewmodels.search.StoreSearchViewModel_Dependencies_Factory;
import com.solletix.core.views.AccountsMainHeaderView;
import com.solletix.core.views.AccountsMainHeaderView_MembersInjector;
import com.solletix.core.views.AvatarView;
import com.solletix.core.views.AvatarView_MembersInjector;
import com.solletix.core.views.BackButton;
import com.solletix.core.views.BackButton_MembersInjector;
import com.solletix.core.views.BonusProductPopoverView;
import com.solletix.core.views.BonusProductPopoverView_MembersInjector;
import com.solletix.core.views.BuyProductConfigurationButtonView;
import com.solletix.core.views.BuyProductConfigurationButtonView_MembersInjector;
import com.solletix.core.views.BuyProductView;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.CartButton_MembersInjector;
import com.solletix.core.views.CartPromotionsDrawerView;
import com.solletix.core.views.CartPromotionsDrawerView_MembersInjector;
import com.solletix.core.views.CartTotalsView;
import com.solletix.core.views.CartTotalsView_MembersInjector;
import com.solletix.core.views.CategoryRecommendationsListView;
import com.solletix.core.views.CategoryRecommendationsListView_MembersInjector;
import com.solletix.core.views.ConfigurableItemOptionView;
import com.solletix.core.views.ConfigurableItemOptionView_MembersInjector;
import com.solletix.core.views.HomeWallProductListTileView;
import com.solletix.core.views.HomeWallProductListTileView_MembersInjector;
import com.solletix.core.views.HorizontalProductListView;
import com.solletix.core.views.HorizontalProductListView_MembersInjector;
import com.solletix.core.views.LoyaltyInfoView;
import com.solletix.core.views.LoyaltyInfoView_MembersInjector;
import com.solletix.core.views.LoyaltyPromoBannerView;
import com.solletix.core.views.LoyaltyPromoBannerView_MembersInjector;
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
import com.solletix.core.views.PricePairView;
import com.solletix.core.views.PricePairView_MembersInjector;
import com.solletix.core.views.ProductAnnotationLayout;
import com.solletix.core.views.ProductAnnotationLayout_MembersInjector;
import com.solletix.core.views.ProductCardItemView;
import com.solletix.core.views.ProductCartItemView;
import com.solletix.core.views.ProductCartItemView_MembersInjector;
import com.solletix.core.views.ProductDetailItemView;
import com.solletix.core.views.ProductDetailItemView_MembersInjector;
import com.solletix.core.views.ProductInfoView;
import com.solletix.core.views.ProductInfoView_MembersInjector;
import com.solletix.core.views.ProductItemView;
import com.solletix.core.views.ProductItemView_MembersInjector;
import com.solletix.core.views.ProductLoadingErrorView;
import com.solletix.core.views.ProductLoadingErrorView_MembersInjector;
import com.solletix.core.views.StoreLocatorItemsViewModel;
import com.solletix.core.views.StoreLocatorItemsViewModel_MembersInjector;
import com.solletix.core.views.StoreLocatorSwitchNavigationView;
import com.solletix.core.views.StoreLocatorSwitchNavigationView_MembersInjector;
import com.solletix.core.views.StorefrontItemView;
import com.solletix.core.views.StorefrontItemView_MembersInjector;
import com.solletix.core.views.VideoActionsView;
import com.solletix.core.views.VideoActionsView_MembersInjector;
import com.solletix.core.views.gallery.GalleryViewPager;
import com.solletix.core.views.gallery.GalleryViewPager_MembersInjector;
import com.solletix.core.views.lookbooks.LookbookVideoProductItemView;
import com.solletix.core.views.lookbooks.LookbookVideoProductItemView_MembersInjector;
import com.solletix.core.views.lookbooks.LookbookVideoView;
import com.solletix.core.views.lookbooks.LookbookVideoView_MembersInjector;
import com.solletix.core.views.productdescription.ProductDescriptionGlanceItemViewable;
import com.solletix.core.views.productdescription.ProductDescriptionGlanceItemViewable_MembersInjector;
import com.solletix.core.views.sorting.SortingSelectionView;
import com.solletix.core.views.sorting.SortingSelectionView_MembersInjector;
import com.solletix.core.workers.AnalyticsEventUploadWork;
import com.solletix.core.workers.AnalyticsEventUploadWork_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;

import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import rx.Scheduler;

/**
 * Object graph behind ApplicationComponent. All wiring happens in initialize, which only connects
 * providers to each other and builds no application object. An object is built the first time
 * something calls get() on its provider, or on a provider that depends on it.
 *
 * Application-wide component. Bindings wrapped in DoubleCheck.provider build one instance on first
 * get() and return it for the component's lifetime. All other providers here build a new object on
 * every get(), so two consumers of an unwrapped provider never share an instance.
 *
 * Every public inject overload only forwards its argument to a private injector for the same type.
 * That injector writes dependencies into the members of an object that already exists. Nothing is
 * constructed here, so the caller owns the instance and must call inject before reading any
 * injected field. Java picks the overload from the argument's declared type at compile time. A
 * subclass passed through a variable of its parent type is therefore injected as the parent and
 * receives only the parent's members.
 *
 * Wires the object graph by passing each dependency into the member injectors of activities,
 * fragments and view models. Every Provider field and applicationModule must be assigned before
 * any inject method runs. None of them is null-checked, so an unset field fails with a
 * NullPointerException on first use.
 *
 * Dagger component that fills fragment and view fields through their MembersInjector helpers. Each
 * inject method sets members on the instance it receives and returns that same instance. Arguments
 * are evaluated left to right. If a module method returns null, Preconditions.checkNotNull throws
 * NullPointerException with the given message, and any members already set stay set, leaving the
 * object partly injected.
 *
 * Implements ApplicationComponent by filling each target's injected members from the provider
 * fields and applicationModule. Every field must be set before any inject method runs; an unset
 * field fails with NullPointerException on its first use.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wrapped in initialize and built from twelve providers, among them the account store,
   * GlobalScope and the storefront scope factory, so its first get() can build a large part of the
   * graph. The session scope factory, ApiService, VisitorManager, Analytics, the cart coordinator
   * factory, the native checkout pieces and many account and checkout Dependencies take this
   * provider, so they all share one AccountManager.
   */
  private Provider<AccountManager> accountManagerProvider;

  /**
   * Single AccountStore built from the account database and the secure preferences. Its consumers
   * are AccountManager and VisitorManager, so both hold the same AccountStore object.
   */
  private Provider<AccountStore> accountStoreProvider;

  /**
   * Single Analytics object. Factories receive it indirectly through
   * provideAnalyticsTrackerProvider, and injectors pass its get() result straight into
   * applicationModule.provideAnalyticsTracker. NativeCheckoutInitiator, the native checkout
   * analytics binding and both web checkout strategies receive it as Analytics itself. Because it
   * is wrapped, every one of those paths gets the same Analytics instance, even though the module
   * method that turns it into a tracker runs again on each use.
   */
  private Provider<Analytics> analyticsProvider;

  /**
   * Single AnalyticsService built from the shared Dependencies, the uploader and the storage.
   * MiddlewareAnalytics and AnalyticsEventUploadWork both read it, so the worker and the
   * middleware layer that feeds Analytics talk to one service object.
   */
  private Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Single storage instance that AnalyticsService also takes. It has to be assigned before
   * analyticsServiceProvider because the service factory receives this field's value at the moment
   * it is created. If the order were reversed, the service factory would hold null.
   */
  private Provider<AnalyticsStorage> analyticsStorageProvider;

  private Provider<AnalyticsUploader> analyticsUploaderProvider;

  /**
   * Single object that joins the URL builder with Endpoints. GlobalScope, the storefront scope
   * factory and the session scope factory all take it, so the three scopes resolve addresses
   * through the same ApiResources.
   */
  private Provider<ApiResources> apiResourcesProvider;

  /**
   * Single ApiService built from GlobalScope and the two scope factories. Its first get() also
   * builds GlobalScope, StorefrontApiController and AccountManager, because the scope factories
   * and GlobalScope pull them in. Repositories, cart server operations, checkout initiators,
   * analytics Dependencies and several injectors all receive this same instance.
   */
  private Provider<ApiService> apiServiceProvider;

  /**
   * Single URL builder that needs only the store configuration. Both web checkout strategies take
   * it directly, in addition to ApiResources, which wraps it.
   */
  private Provider<ApiUrlBuilder> apiUrlBuilderProvider;

  /**
   * Single controller built from an RxOkHttpWrapper, the store configuration and both rx.Scheduler
   * bindings. The MainActivity state machine and ContentPagesApiController read it. Because it is
   * wrapped, its factory requests a wrapper only once, when the controller is first built.
   */
  private Provider<AppStatusController> appStatusControllerProvider;

  /**
   * This is the module instance itself, not a Provider. Its provide methods run again on every
   * injection that needs them, so a scheduler, crash reporter or analytics tracker taken from it
   * is fetched per call and never cached in this class.
   *
   * Bindings without a provider field are fetched by calling this module directly at each use.
   * Whether two uses share an instance therefore depends only on what the module method returns.
   *
   * Module methods are called directly at every use rather than through a Provider. Two calls in
   * one injection may return different objects unless the module itself reuses them.
   *
   * This is used for bindings called straight on the module: analytics tracker, crash reporter
   * and main thread scheduler. They are called on every injection, and their results are not
   * held anywhere in this class.
   *
   * Module methods called directly on this field are not wrapped in providers, so each use calls
   * the module method again.
   */
  private ApplicationModule applicationModule;

  /**
   * Single cache controller built from DataCore, the catalog menu controller, the default cart
   * coordinator provider, the HTTP client and the crash reporter. The MainActivity state machine
   * and MainActivityViewModel both take it, so they share one controller.
   */
  private Provider<CacheController> cacheControllerProvider;

  /**
   * Single menu controller built from DataCore and the rx main thread scheduler.
   * SolletixApplication, CacheController, catalog browsing, category navigation and
   * CatalogBrowseNavigationRequest all use it, so they all hold one controller object.
   */
  private Provider<CatalogMenuController> catalogMenuControllerProvider;

  /**
   * Single DataCore with no inputs, read by parsers, repositories, caches and several injectors.
   * Repositories that injectors build with new still receive this shared DataCore, so a freshly
   * built repository works on the same DataCore object as every other consumer.
   */
  private Provider<DataCore> dataCoreProvider;

  /**
   * Single controller over ApiService. Its only consumer is the MainActivity state machine.
   */
  private Provider<DeeplinkApiController> deeplinkApiControllerProvider;

  /**
   * Not wrapped. ProductDescriptionStackViewModel.Factory receives it as a provider, and this item
   * provider in turn holds the ProductListFragmentViewModel provider and the glance item factory
   * provider rather than instances of them.
   */
  private Provider<DefaultDescriptionItemProvider> defaultDescriptionItemProvider;

  /**
   * Unwrapped Dependencies for the analytics middleware, built from the context, the rxjava3 main
   * scheduler, the store configuration, ApiService, preferences, the three package strings and
   * SessionManager. AnalyticsUploader, AnalyticsStorage and AnalyticsService each take this
   * provider and read it when they are first built.
   */
  private Provider<AnalyticsService.Dependencies> dependenciesProvider;

  /**
   * Unwrapped. ProductDatasourceFactory, ProductDetailViewModel and HomeWallTilePreloadManager
   * read it. ProductDetailNavigationRequest and the lookbook video injector do not use it. They
   * construct a DetailedProductDatasourceFactory with new from the same six dependencies.
   */
  private Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider;

  /**
   * Single Endpoints with no inputs, shared by ApiResources and both web checkout strategies.
   */
  private Provider<Endpoints> endpointsProvider;

  /**
   * Single experiment manager built from configuration, ApiService, the storefront controller,
   * system utilities, the version name, the tracker provider and both preference stores. The state
   * machine reads it through this provider. The view model factory in CartFragment receives the
   * same instance by value when the fragment is injected.
   */
  private Provider<ExperimentManager> experimentManagerProvider;

  /**
   * Unwrapped ExtensionManager for analytics extensions, consumed by Analytics. The numbered
   * siblings come from the same ExtensionManager_Factory and the same ExtensionProvider. They
   * differ only in their extension point and extension type parameters, which gives each consumer
   * a manager typed for its own kind of extension.
   */
  private Provider<ExtensionManager<AnalyticsExtensionPoint, AnalyticsExtension>> extensionManagerProvider;

  /**
   * Product description variant of the extension manager. ProductDescriptionStackViewModel.Factory
   * is its only consumer.
   */
  private Provider<ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension>> extensionManagerProvider2;

  /**
   * Buy product view variant of the extension manager. BuyProductViewModel.Factory is its only
   * consumer.
   */
  private Provider<ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension>> extensionManagerProvider3;

  /**
   * Unwrapped storefront scope factory built from ApiResources, the storefront controller, the rx
   * main scheduler, the crash reporter and Firebase performance. AccountManager and ApiService
   * each receive it, and both of those are wrapped.
   */
  private Provider<StorefrontScope.Factory> factoryProvider;

  /**
   * Unwrapped price pair factory built from resources and configuration.
   * ProductInfoViewModel.Factory and ConfigurableItemOptionViewModel.Factory use this provider.
   * The cart, look detail and lookbook video injectors instead build a PricePairViewModel.Factory
   * with new from the same two values.
   */
  private Provider<PricePairViewModel.Factory> factoryProvider10;

  /**
   * Unwrapped core info factory whose only input is the store configuration.
   */
  private Provider<ProductCoreInfoViewModel.Factory> factoryProvider11;

  /**
   * Unwrapped ProductInfoViewModel factory built from the price pair and core info factories.
   * Product item factories, product detail item factories, ProductDetailViewModel and the cart
   * item view model factory take it through this provider.
   */
  private Provider<ProductInfoViewModel.Factory> factoryProvider12;

  /**
   * Unwrapped CSS theming subject factory over the store theme, read only by the glance item
   * factory. The content extension and glance viewable injectors construct a
   * CssThemingSubject.Factory with new from the same theme.
   */
  private Provider<CssThemingSubject.Factory> factoryProvider13;

  /**
   * Glance item factory built from context, theming engine, configuration, resources, the CSS
   * factory provider and the extension provider. DefaultDescriptionItemProvider takes it.
   */
  private Provider<ProductDescriptionGlanceItemViewModel.Factory> factoryProvider14;

  /**
   * Unwrapped product item factory with eight inputs. HorizontalProductListViewModel and
   * ProductListFragmentViewModel take it. LookDetailFragment builds its own
   * ProductItemViewModel.Factory with new from equivalent values.
   */
  private Provider<ProductItemViewModel.Factory> factoryProvider15;

  /**
   * Product card factory consumed only by HorizontalProductListViewModel.
   * HorizontalProductListView receives a ProductCardItemViewModel.Factory built with new from the
   * same four values.
   */
  private Provider<ProductCardItemViewModel.Factory> factoryProvider16;

  /**
   * Recommendations factory that receives the HorizontalProductListViewModel provider, not an
   * instance, so each recommendations list it creates can request its own horizontal list view
   * model through that provider.
   */
  private Provider<CategoryRecommendationsListViewModel.Factory> factoryProvider17;

  /**
   * Description stack factory built from the default item provider, resources, the description
   * extension manager, the storefront controller and the related products repository.
   */
  private Provider<ProductDescriptionStackViewModel.Factory> factoryProvider18;

  private Provider<BuyProductConfigurationButtonViewModel.Factory> factoryProvider19;

  /**
   * Unwrapped session scope factory built from AccountManager, ApiResources, the rx main
   * scheduler, the crash reporter and Firebase performance. It must be assigned after
   * accountManagerProvider, because the factory receives that field's current value, and before
   * apiServiceProvider, which consumes it.
   */
  private Provider<SessionScope.Factory> factoryProvider2;

  private Provider<BuyProductViewModel.Factory> factoryProvider20;

  /**
   * Option factory for the configuration sheet. Every ConfigurationSheetPageViewModel.Factory,
   * including the one CartFragment builds with new, holds this provider instead of an option
   * factory instance.
   */
  private Provider<ConfigurableItemOptionViewModel.Factory> factoryProvider21;

  private Provider<ConfigurationSheetPageViewModel.Factory> factoryProvider22;

  private Provider<ConfigurationSheetViewModel.Factory> factoryProvider23;

  /**
   * Product detail item factory that gathers twelve inputs: gallery, product info, description
   * stack, buy view, configurator, configuration sheet, the default cart coordinator provider,
   * UserProductListRepository, theme, tracker, configuration and resources. ProductDetailViewModel
   * receives it as a provider.
   */
  private Provider<ProductDetailItemViewModel.Factory> factoryProvider24;

  /**
   * Single NotificationsApiController factory built from nine providers. The controller itself
   * comes from the module via provideNotificationsApiControllerProvider, which is also wrapped, so
   * the application, MainActivity, settings, the messaging service and NotifyMePopoverView all
   * share one controller.
   */
  private Provider<NotificationsApiController.Factory> factoryProvider3;

  /**
   * Unwrapped product cart item factory built from the database, ProductRepository and the product
   * configurator factory. The CartCoordinator factory captures it alongside the voucher item
   * factory and the server operation factory.
   */
  private Provider<ProductCartItem.Factory> factoryProvider4;

  /**
   * Voucher cart item factory whose only input is the shared Database.
   */
  private Provider<VoucherCartItem.Factory> factoryProvider5;

  /**
   * Unwrapped factory for cart server operations, built from ApiService, the database and the
   * rxjava3 main scheduler.
   */
  private Provider<CartServerOperation.Factory> factoryProvider6;

  /**
   * Single CartCoordinator factory. Injectors use it in two ways: through
   * applicationModule.provideDefaultCartCoordinator to obtain the default coordinator, or
   * directly, as the web checkout view model factory and every DetailedProductDatasourceFactory
   * do.
   */
  private Provider<CartCoordinator.Factory> factoryProvider7;

  private Provider<GalleryItemViewModel.Factory> factoryProvider8;

  /**
   * Unwrapped gallery view model factory over the gallery item factory and the storefront
   * controller. FullscreenGalleryActivityViewModel instead gets a GalleryViewModel.Factory built
   * with new that also holds the gallery item factory provider rather than an item factory.
   */
  private Provider<GalleryViewModel.Factory> factoryProvider9;

  /**
   * Single scope built from the HTTP client, ApiResources, configuration, developer preferences,
   * crash reporter and Firebase performance. ApiService, StorefrontApiController and
   * AccountManager all take it, so all three hold the same GlobalScope.
   */
  private Provider<GlobalScope> globalScopeProvider;

  /**
   * Unwrapped, and passed on as a provider to the recommendations factory, home wall tiles, search
   * and BonusProductPopoverView. Each of those decides when to ask for a horizontal list view
   * model and how many times.
   */
  private Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider;

  /**
   * Single image service built from Glide, resources, configuration and the crash reporter.
   * Gallery, product, cart, lookbook, store and order view models all share it.
   */
  private Provider<ImageService> imageServiceProvider;

  /**
   * Unwrapped repository built from DataCore, the rxjava3 main scheduler, ApiService and the crash
   * reporter. Here it is read only by TopLevelNavigationManager and HomeWallTilePreloadManager.
   * Injectors that need a LookbookRepository build one with new from the same four values.
   */
  private Provider<LookbookRepository> lookbookRepositoryProvider;

  /**
   * Unwrapped state machine built from sixteen providers, including the system time callable and
   * the deferred link client. Its only consumer is MainActivityViewModel, whose factory captures
   * this provider.
   */
  private Provider<MainActivityState.Machine> machineProvider;

  /**
   * Passed to MainActivity as the provider itself, not as a view model, so the activity decides
   * when the view model is built.
   */
  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  /**
   * Unwrapped wrapper over the single AnalyticsService. Its only consumer is Analytics, which is
   * wrapped, so this path produces it once per component.
   */
  private Provider<MiddlewareAnalytics> middlewareAnalyticsProvider;

  private Provider<RequestSigner> requestSignerProvider;

  /**
   * Single configurator factory built from DataCore, ProductRepository and configuration. Product
   * cart items and product detail items share it.
   */
  private Provider<ProductConfiguratorFactory> productConfiguratorFactoryProvider;

  /**
   * Unwrapped factory that combines the product selection repository with the detailed datasource
   * factory provider. Horizontal and fragment product list view models consume it.
   */
  private Provider<ProductDatasourceFactory> productDatasourceFactoryProvider;

  /**
   * Passed as a provider to ProductDetailFragment, so the fragment builds the view model when it
   * needs one.
   */
  private Provider<ProductDetailViewModel> productDetailViewModelProvider;

  /**
   * Unwrapped. ProductListFragment and DefaultDescriptionItemProvider both receive it as a
   * provider rather than as a view model.
   */
  private Provider<ProductListFragmentViewModel> productListFragmentViewModelProvider;

  /**
   * Unwrapped parser built from resources and the crash reporter. ProductRepository,
   * ProductSelectionRepository and RelatedProductsRepository each take this provider.
   */
  private Provider<ProductParser> productParserProvider;

  /**
   * Single repository built from ApiService, DataCore, the parser provider, both rx.Scheduler
   * bindings and Firebase performance. Cart items, configurators, datasources, look details and
   * order details all use this one repository.
   */
  private Provider<ProductRepository> productRepositoryProvider;

  /**
   * Single selection repository shared by the datasource factories, filtering, sorting, barcode
   * scanning and home wall preloading.
   */
  private Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

  /**
   * Unwrapped: every get() calls the module with analyticsProvider.get(). Factories set up in
   * initialize and initialize2 capture this provider. Injectors skip it and call
   * provideAnalyticsTracker directly with the same single Analytics argument.
   */
  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<Application> provideApplicationProvider;

  /**
   * Unwrapped rx.Scheduler for computation, used by ProductRepository, AppStatusController,
   * AccountsMainViewModel and FullscreenOverlayViewModel. The rxjava3 computation scheduler has no
   * provider field. It is fetched inline only for the lookbook video view model.
   */
  private Provider<Scheduler> provideComputationSchedulerProvider;

  /**
   * Unwrapped, so each factory that captured it triggers another provideCrashReporter call on
   * every get(). Injectors bypass this field and call the module directly.
   */
  private Provider<CrashReporter> provideCrashReporterProvider;

  /**
   * Unwrapped live spec factory over the single catalog menu controller, used by the catalog
   * browse Dependencies. CatalogBrowseNavigationRequest receives a LiveCatalogBrowseSpec.Factory
   * built with new around the same controller.
   */
  private Provider<LiveCatalogBrowseSpec.Factory> factoryProvider25;

  /**
   * Catalog browse Dependencies built from resources, the menu controller, the tracker provider
   * and the live spec factory. It is handed to CatalogBrowseFragment as a provider.
   */
  private Provider<CatalogBrowseViewModel.Dependencies> dependenciesProvider2;

  private Provider<FilterableProductListViewModel> filterableProductListViewModelProvider;

  private Provider<ContentPagesApiController> contentPagesApiControllerProvider;

  /**
   * Unwrapped. AccountsMainViewModel captures this provider, while ContentPagesTocFragment builds
   * its ContentPagesListViewModel with new from the same three values.
   */
  private Provider<ContentPagesListViewModel> contentPagesListViewModelProvider;

  /**
   * Single countries controller built from ApiService, the storefront controller and the rx main
   * scheduler. It is shared by account edit, order detail, native checkout initiation, the
   * accounts main view model and pick-up point items.
   */
  private Provider<CountriesApiController> countriesApiControllerProvider;

  private Provider<AvatarViewModel.Factory> factoryProvider29;

  private Provider<AccountsMainViewModel> accountsMainViewModelProvider;

  /**
   * Wrapped content view model factory built from resources and the bottom tab provider, so every
   * ContentFragment injection receives the same factory object.
   */
  private Provider<ContentViewModel.Factory> factoryProvider35;

  private Provider<ProductCartItemViewModel.Factory> factoryProvider31;

  /**
   * Unwrapped native checkout initiator factory built from nine inputs, among them the cart item
   * view model factory and Analytics itself rather than a tracker.
   */
  private Provider<NativeCheckoutInitiator.Factory> factoryProvider36;

  /**
   * Single session controller factory. It holds the initiator factory provider, the default cart
   * coordinator provider, AccountManager and the rx main scheduler.
   */
  private Provider<NativeCheckoutSessionController.Factory> factoryProvider37;

  /**
   * Container Dependencies for native checkout. It and the addresses, coupons, overview, selection
   * and pick-up point Dependencies all capture the single session controller factory, so every
   * native checkout screen works with one factory object.
   */
  private Provider<CheckoutContainerViewModel.Dependencies> dependenciesProvider4;

  /**
   * Address form extension manager, unwrapped. The addresses and overview Dependencies both
   * capture it.
   */
  private Provider<ExtensionManager<
      NativeCheckoutAddressFormExtensionPoint,
      NativeCheckoutAddressFormExtension>>
      extensionManagerProvider4;

  private Provider<CheckoutAddressesViewModel.Dependencies> dependenciesProvider5;

  /**
   * Coupons Dependencies. Its only consumer is CheckoutOverviewViewModel.Dependencies, which nests
   * it as a provider.
   */
  private Provider<CheckoutCouponsViewModel.Dependencies> dependenciesProvider7;

  /**
   * Unwrapped completion preferences built over the single SecurePreferences and used by the
   * overview Dependencies. The completion injector constructs its own
   * CheckoutCompletionPreferences with new over the same secure preferences.
   */
  private Provider<CheckoutCompletionPreferences> checkoutCompletionPreferencesProvider;

  private Provider<CheckoutOverviewViewModel.Dependencies> dependenciesProvider8;

  private Provider<CheckoutSelectMethodViewModel.Dependencies> dependenciesProvider9;

  /**
   * External web checkout strategy, unwrapped. Together with the internal one, it is passed as a
   * provider into WebCheckoutInitiator.Factory, so a strategy object is built only when that
   * factory asks for one.
   */
  private Provider<ExternalWebCheckoutStrategy> externalWebCheckoutStrategyProvider;

  /**
   * Unwrapped home wall repository. HomeWallViewModel is its only consumer.
   */
  private Provider<HomeWallRepository> homeWallRepositoryProvider;

  /**
   * Unwrapped home wall tile factory. It includes the horizontal list view model provider and the
   * single VisitorManager.
   */
  private Provider<HomeWallTileViewModel.Factory> factoryProvider44;

  private Provider<CategoriesParser> categoriesParserProvider;

  /**
   * Unwrapped category repository, read here only by HomeWallTilePreloadManager.
   * SolletixApplication and ShopContainerFragment each receive a CategoryRepository built with
   * new, each with its own new CategoriesParser.
   */
  private Provider<CategoryRepository> categoryRepositoryProvider;

  private Provider<HomeWallViewModel> homeWallViewModelProvider;

  private Provider<SearchBarViewModel.Factory> factoryProvider51;

  private Provider<CategoryNavigationTreeViewModel> categoryNavigationTreeViewModelProvider;

  private Provider<FullscreenOverlayViewModel> fullscreenOverlayViewModelProvider;

  /**
   * Single camera wrapper with no inputs, shared by every BarcodeScannerViewModel built from
   * barcodeScannerViewModelProvider.
   */
  private Provider<CameraWrapper> cameraWrapperProvider;

  private Provider<BarcodeScannerViewModel> barcodeScannerViewModelProvider;

  /**
   * Unwrapped extension point built from resources, the storefront controller, the crash reporter
   * and configuration. Only the account creation Dependencies take it.
   */
  private Provider<AccountCreationFormExtensionPoint> accountCreationFormExtensionPointProvider;

  private Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>>
      extensionManagerProvider8;

  /**
   * SSO method extension manager. SocialLoginViewModel.Dependencies is its only consumer.
   */
  private Provider<ExtensionManager<SsoMethodExtensionPoint, SsoMethodExtension>>
      extensionManagerProvider9;

  /**
   * Social login Dependencies, nested as a provider into both the account creation Dependencies
   * and the account login Dependencies.
   */
  private Provider<SocialLoginViewModel.Dependencies> dependenciesProvider11;

  private Provider<AccountCreationViewModel.Dependencies> dependenciesProvider12;

  private Provider<AccountLoginViewModel.Dependencies> dependenciesProvider13;

  private Provider<AccountPasswordRecoveryViewModel.Dependencies> dependenciesProvider14;

  private Provider<AccountActivationViewModel.Dependencies> dependenciesProvider15;

  private Provider<AccountEditFormExtensionPoint> accountEditFormExtensionPointProvider;

  private Provider<ExtensionManager<AccountEditFormExtensionPoint, AccountEditFormExtension>>
      extensionManagerProvider10;

  private Provider<AccountEditViewModel.Dependencies> dependenciesProvider16;

  /**
   * Unwrapped account web component view model, handed to its fragment as a provider.
   */
  private Provider<AccountWebComponentViewModel> accountWebComponentViewModelProvider;

  private Provider<PickUpPointsViewModel.Dependencies> dependenciesProvider17;

  private Provider<StoreSearchViewModel.Dependencies> dependenciesProvider18;

  /**
   * Store locator Dependencies. It nests the store search Dependencies provider and takes the
   * Application itself as well as the application Context.
   */
  private Provider<StoreLocatorViewModel.Dependencies> dependenciesProvider19;

  private Provider<StoreDetailViewModel.Dependencies> dependenciesProvider20;

  /**
   * Order history overview Dependencies built over the single OrderRepository, which the detail
   * Dependencies also use.
   */
  private Provider<OrderHistoryOverviewViewModel.Dependencies> dependenciesProvider21;

  private Provider<OrderHistoryDetailViewModel.Dependencies> dependenciesProvider22;

  /**
   * Single engine with no inputs. Many views, fragments, form Dependencies and factories all
   * receive the same ThemingEngine.
   */
  private Provider<ThemingEngine> themingEngineProvider;

  /**
   * Besides GlobalScope, SolletixApplication, CacheController and every RxOkHttpWrapper receive
   * this same client.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  /**
   * Single controller built from GlobalScope, resources, the rx main scheduler, developer
   * preferences, the crash reporter and preferences. Scopes, analytics, navigation, experiments,
   * view models and views all hold this same instance.
   */
  private Provider<StorefrontApiController> storefrontApiControllerProvider;

  /**
   * Single developer preferences built from the store configuration and resources, which must be
   * assigned before it. The HTTP client, GlobalScope, the storefront controller, experiments, the
   * state machine, MainActivityViewModel and SolletixApplication share it.
   */
  private Provider<DeveloperPreferences> provideDeveloperPreferencesProvider;

  private Provider<NotificationsApiController> provideNotificationsApiControllerProvider;

  /**
   * Single navigation manager built from the storefront controller, the unwrapped lookbook
   * repository provider and configuration. The application, AccountsMainViewModel and the bottom
   * tab provider share it.
   */
  private Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider;

  private Provider<FirebasePerformance> provideFireBasePerformanceProvider;

  /**
   * Single Resources that the module builds from the store theme. The one exception among
   * injectors is AccountsMainHeaderView, which receives a new AndroidResources built from context
   * and theme rather than this shared object.
   */
  private Provider<Resources> providesResourcesProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<StoreTheme> provideStoreThemeProvider;

  /**
   * Single extension provider from the module. Every ExtensionManager here is built from this same
   * provider, whether it comes from ExtensionManager_Factory or is created with new in a view
   * injector.
   */
  private Provider<ExtensionProvider> provideExtensionProvider;

  private Provider<StoreConfiguration> provideStoreConfigurationProvider;

  private Provider<SortingAndFilterListViewModel> sortingAndFilterListViewModelProvider;

  /**
   * Single application state from the module. The account container view model factory and the
   * account creation and login fragments share it.
   */
  private Provider<ApplicationState> provideApplicationStateProvider;

  /**
   * Single repository built from the database and ProductRepository. Product items, product cards,
   * favorites, product detail, the home wall, search and lookbook video views all share it.
   */
  private Provider<UserProductListRepository> userProductListRepositoryProvider;

  private Provider<OnboardingLoyaltyViewModel> onboardingLoyaltyViewModelProvider;

  private Provider<SystemUtilProvider> provideSystemUtilProvider;

    /**
     * Internal web checkout strategy with ten inputs, unwrapped and passed as a provider into
     * WebCheckoutInitiator.Factory.
     */
    private Provider<InternalWebCheckoutStrategy> internalWebCheckoutStrategyProvider;

    /**
     * Single secure preferences. AccountStore, AccountManager, the internal web checkout strategy
     * and both CheckoutCompletionPreferences paths use it.
     */
    private Provider<SecurePreferences> provideSecurePreferencesProvider;

    /**
     * Single ExoPlayer Cache built from the application context. HomeWallViewModel,
     * HomeWallFragment and the lookbook video view model factory all receive the same cache.
     */
    private Provider<Cache> provideVideoCacheProvider;

    /**
     * Single Database built on the shared Realm. AccountManager, the cart item, server operation
     * and coordinator factories, UserProductListRepository and both checkout initiators use it.
     */
    private Provider<Database> providesDatabaseProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<RelatedProductsRepository> relatedProductsRepositoryProvider;

    /**
     * Single visitor manager built from AccountManager, AccountStore, ApiService and the rx main
     * scheduler. Analytics, MainActivityViewModel, the home wall and PersonalRecommendations share
     * it.
     */
    private Provider<VisitorManager> visitorManagerProvider;

  /**
   * Unwrapped preload manager built from category, lookbook, selection and product repositories
   * plus the detailed datasource factory provider. HomeWallViewModel captures it.
   */
  private Provider<HomeWallTilePreloadManager> homeWallTilePreloadManagerProvider;

  /**
   * Single order repository shared by the order overview and order detail Dependencies.
   */
  private Provider<OrderRepository> orderRepositoryProvider;

  /**
   * Unwrapped store repository. The store locator and store detail Dependencies each capture this
   * provider.
   */
  private Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Single bottom tab provider from the module. The wrapped ContentViewModel factory is built
   * around it.
   */
  private Provider<BottomTabProvider> provideBottomTabProvider;

  /**
   * Unwrapped: every get() calls provideDefaultCartCoordinator with the single CartCoordinator
   * factory. CacheController, the detail item factory and the checkout session pieces capture it.
   * Injectors call the module method directly instead.
   */
  private Provider<CartCoordinator> provideDefaultCartCoordinatorProvider;

  private Provider<DeferredLinkClient> provideDeferredLinkClientProvider;

  /**
   * Single Glide handle built from the application context. ImageService is its only reader.
   */
  private Provider<Glide> provideGlideProvider;

  /**
   * RxJava 1 main thread scheduler, unwrapped. Consumers that work with rx.Scheduler take this
   * binding.
   */
  private Provider<Scheduler> provideMainThreadSchedulerProvider;

  /**
   * RxJava 3 main thread scheduler, unwrapped. Consumers typed on io.reactivex.rxjava3 take this
   * one, and injectors fetch it inline through provideMainThreadScheduler3.
   */
  private Provider<io.reactivex.rxjava3.core.Scheduler> provideMainThreadScheduler3Provider;

  /**
   * Single native checkout analytics object that the module builds from Analytics. It is shared by
   * every native checkout Dependencies that needs it.
   */
  private Provider<NativeCheckoutAnalytics> provideNativeCheckoutAnalyticsProvider;

  private Provider<ProfileImageManager> provideProfileImageManagerProvider;

  private Provider<AccountDatabase> providesAccountDatabaseProvider;

  /**
   * Single Realm from the module. AccountDatabase and Database are both built on this same Realm.
   */
  private Provider<Realm> providesRealmProvider;

  /**
   * Package name, version name and version code providers, all unwrapped. The analytics
   * Dependencies takes all three. The package name also reaches the overlay and barcode view
   * models and, through a direct module call, the checkout completion factory.
   */
  private Provider<String> providesPackageNameProvider;

  private Provider<String> providesPackageVersionNameProvider;

  private Provider<String> providesPackageVersionCodeProvider;

  /**
   * A Callable rather than a value, so SessionManager and the state machine can read the current
   * time whenever they call it, not just once at construction.
   */
  private Provider<Callable<Long>> providesSystemTimeProvider;

  private Provider<Callable<UUID>> providesUUIDProvider;

  /**
   * Unwrapped wrapper over the single HTTP client. AppStatusController captures it, and every
   * wrapper it yields shares that client.
   */
  private Provider<RxOkHttpWrapper> rxOkHttpWrapperProvider;

  /**
   * Single session manager built from preferences and the system time callable. The analytics
   * Dependencies takes it.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private DaggerApplicationComponent(Builder builder) {
    // initialize must run first: initialize2 passes fields that initialize sets, such as
    // catalogMenuControllerProvider and providesResourcesProvider, into new factories. With the
    // order reversed, those factories would receive null field values.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * This is the only way to get a Builder, since the Builder constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers strictly in dependency order. Each create call receives the current values
   * of the fields it names, so a provider must be assigned above every line that passes it on.
   * Moving a line above one of its inputs would capture null. The module is read here through
   * builder.applicationModule.
   */
  private void initialize(final Builder builder) {
    // ThemingEngine and DataCore have no inputs, so they come first and can be built on first
    // get() without touching the module.
    this.themingEngineProvider = DoubleCheck.provider(ThemingEngine_Factory.create());
    this.dataCoreProvider = DoubleCheck.provider(DataCore_Factory.create());
    // Unwrapped, so each consumer's get() triggers another provideMainThreadScheduler call.
    // CatalogMenuController, being wrapped, triggers that call only during its single build.
    this.provideMainThreadSchedulerProvider = ApplicationModule_ProvideMainThreadSchedulerFactory.create(builder.applicationModule);
    this.catalogMenuControllerProvider = DoubleCheck.provider(CatalogMenuController_Factory.create(dataCoreProvider, provideMainThreadSchedulerProvider));
    // Store configuration and theme come straight from the module and are wrapped, so
    // provideStoreConfiguration and provideStoreTheme each run once at most for this component.
    this.provideStoreConfigurationProvider = DoubleCheck.provider(ApplicationModule_ProvideStoreConfigurationFactory.create(builder.applicationModule));
    this.provideStoreThemeProvider = DoubleCheck.provider(ApplicationModule_ProvideStoreThemeFactory.create(builder.applicationModule));
    // Resources depend on the theme, so provideStoreThemeProvider must already be assigned. The
    // first get() on resources therefore also builds the theme.
    this.providesResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvidesResourcesFactory.create(builder.applicationModule, provideStoreThemeProvider));
    // Developer preferences need both configuration and resources. For example, the first call
    // here builds configuration, then theme, then resources, then the preferences themselves.
    this.provideDeveloperPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideDeveloperPreferencesFactory.create(builder.applicationModule, provideStoreConfigurationProvider, providesResourcesProvider));
    this.providePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesFactory.create(builder.applicationModule));
    // Not wrapped, so each get() calls the module again. In this method it is handed only to
    // RequestSigner, which is wrapped and therefore built once. That one build is the only
    // time it is read through this wiring.
    this.providesUUIDProvider = ApplicationModule_ProvidesUUIDFactory.create(builder.applicationModule);
    this.requestSignerProvider = DoubleCheck.provider(RequestSigner_Factory.create(providePreferencesProvider, providesUUIDProvider));
    // The HTTP client depends on developer preferences, the store configuration, resources and the
    // request signer. All four must be assigned above this line. It is a single instance,
    // so those inputs are read once, when the client is first requested.
    this.provideHttpClientProvider = DoubleCheck.provider(ApplicationModule_ProvideHttpClientFactory.create(builder.applicationModule, provideDeveloperPreferencesProvider, provideStoreConfigurationProvider, providesResourcesProvider, requestSignerProvider));
    // URL building needs only configuration. ApiResources joins it with Endpoints on the next
    // lines and must come after both.
    this.apiUrlBuilderProvider = DoubleCheck.provider(ApiUrlBuilder_Factory.create(provideStoreConfigurationProvider));
    this.endpointsProvider = DoubleCheck.provider(Endpoints_Factory.create());
    this.apiResourcesProvider = DoubleCheck.provider(ApiResources_Factory.create(apiUrlBuilderProvider, endpointsProvider));
    // The crash reporter is not wrapped, so every factory that captured it triggers a new
    // provideCrashReporter call each time that factory builds something.
    this.provideCrashReporterProvider = ApplicationModule_ProvideCrashReporterFactory.create(builder.applicationModule);
    this.provideFireBasePerformanceProvider = DoubleCheck.provider(ApplicationModule_ProvideFireBasePerformanceFactory.create(builder.applicationModule));
    // GlobalScope needs the HTTP client. Requesting GlobalScope for the first time therefore also
    // builds developer preferences, resources, theme, configuration and the request signer through
    // the client's chain, if they do not exist yet.
    this.globalScopeProvider = DoubleCheck.provider(GlobalScope_Factory.create(provideHttpClientProvider, apiResourcesProvider, provideStoreConfigurationProvider, provideDeveloperPreferencesProvider, provideCrashReporterProvider, provideFireBasePerformanceProvider));
    this.storefrontApiControllerProvider = DoubleCheck.provider(StorefrontApiController_Factory.create(globalScopeProvider, providesResourcesProvider, provideMainThreadSchedulerProvider, provideDeveloperPreferencesProvider, provideCrashReporterProvider, providePreferencesProvider));
    // Both scope factories stay unwrapped. AccountManager and ApiService are their consumers, and
    // both of those are wrapped.
    this.factoryProvider = StorefrontScope_Factory_Factory.create(apiResourcesProvider, storefrontApiControllerProvider, provideMainThreadSchedulerProvider, provideCrashReporterProvider, provideFireBasePerformanceProvider);
    // The Realm is wrapped and shared: AccountDatabase and Database each take this provider, so
    // both sit on the one Realm returned by the module.
    this.providesRealmProvider = DoubleCheck.provider(ApplicationModule_ProvidesRealmFactory.create(builder.applicationModule));
    this.providesAccountDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidesAccountDatabaseFactory.create(builder.applicationModule, providesRealmProvider));
    this.provideSecurePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSecurePreferencesFactory.create(builder.applicationModule));
    this.accountStoreProvider = DoubleCheck.provider(AccountStore_Factory.create(providesAccountDatabaseProvider, provideSecurePreferencesProvider));
    this.provideSystemUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideSystemUtilProviderFactory.create(builder.applicationModule));
    this.providesDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidesDatabaseFactory.create(builder.applicationModule, providesRealmProvider));
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.provideProfileImageManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideProfileImageManagerFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // AccountManager is assigned only after all twelve of its inputs, including factoryProvider
    // and provideProfileImageManagerProvider. It needs the storefront scope factory but not the
    // session scope factory, which is built from this manager on the next line.
    this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(accountStoreProvider, globalScopeProvider, factoryProvider, storefrontApiControllerProvider, provideStoreConfigurationProvider, provideMainThreadSchedulerProvider, provideSecurePreferencesProvider, provideSystemUtilProvider, provideCrashReporterProvider, providesDatabaseProvider, providePreferencesProvider, provideProfileImageManagerProvider));
    this.factoryProvider2 = SessionScope_Factory_Factory.create(accountManagerProvider, apiResourcesProvider, provideMainThreadSchedulerProvider, provideCrashReporterProvider, provideFireBasePerformanceProvider);
    // ApiService needs GlobalScope and both scope factories. Its first get() cascades into the
    // storefront controller and AccountManager chains.
    this.apiServiceProvider = DoubleCheck.provider(ApiService_Factory.create(globalScopeProvider, factoryProvider, factoryProvider2));
    // The inject methods call module methods through this field, so it has to be set during
    // construction. Its position within initialize does not affect the factory lines, which all
    // read builder.applicationModule.
    this.applicationModule = builder.applicationModule;
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    this.provideExtensionProvider = DoubleCheck.provider(ApplicationModule_ProvideExtensionProviderFactory.create(builder.applicationModule));
    this.extensionManagerProvider = ExtensionManager_Factory.create(provideExtensionProvider);
    // VisitorManager comes after AccountManager, AccountStore and ApiService, since it receives
    // the current values of all three fields.
    this.visitorManagerProvider = DoubleCheck.provider(VisitorManager_Factory.create(accountManagerProvider, accountStoreProvider, apiServiceProvider, provideMainThreadSchedulerProvider));
    this.provideMainThreadScheduler3Provider = ApplicationModule_ProvideMainThreadScheduler3Factory.create(builder.applicationModule);
    this.providesPackageVersionNameProvider = ApplicationModule_ProvidesPackageVersionNameFactory.create(builder.applicationModule);
    this.providesPackageNameProvider = ApplicationModule_ProvidesPackageNameFactory.create(builder.applicationModule);
    this.providesPackageVersionCodeProvider = ApplicationModule_ProvidesPackageVersionCodeFactory.create(builder.applicationModule);
    this.providesSystemTimeProvider = ApplicationModule_ProvidesSystemTimeFactory.create(builder.applicationModule);
    this.sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(providePreferencesProvider, providesSystemTimeProvider));
    // Nine providers feed this Dependencies provider. It must come before the uploader and
    // storage, which must in turn come before the service, because each create captures the fields
    // above it.
    this.dependenciesProvider = AnalyticsService_Dependencies_Factory.create(provideApplicationContextProvider, provideMainThreadScheduler3Provider, provideStoreConfigurationProvider, apiServiceProvider, providePreferencesProvider, providesPackageVersionNameProvider, providesPackageNameProvider, providesPackageVersionCodeProvider, sessionManagerProvider);
    this.analyticsUploaderProvider = DoubleCheck.provider(AnalyticsUploader_Factory.create(dependenciesProvider));
    this.analyticsStorageProvider = DoubleCheck.provider(AnalyticsStorage_Factory.create(dependenciesProvider));
    this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create(dependenciesProvider, analyticsUploaderProvider, analyticsStorageProvider));
    this.middlewareAnalyticsProvider = MiddlewareAnalytics_Factory.create(analyticsServiceProvider);
    // Analytics takes eight providers. Its first get() builds the Application, the storefront
    // controller, AccountManager, VisitorManager and, through MiddlewareAnalytics, the whole
    // AnalyticsService chain.
    this.analyticsProvider = DoubleCheck.provider(Analytics_Factory.create(provideApplicationProvider, provideStoreConfigurationProvider, storefrontApiControllerProvider, extensionManagerProvider, accountManagerProvider, visitorManagerProvider, middlewareAnalyticsProvider, provideFireBasePerformanceProvider));
    // The tracker provider captures analyticsProvider, not an Analytics value, so each get()
    // passes the same single Analytics to the module.
    this.provideAnalyticsTrackerProvider = ApplicationModule_ProvideAnalyticsTrackerFactory.create(builder.applicationModule, analyticsProvider);
    this.factoryProvider3 = DoubleCheck.provider(NotificationsApiController_Factory_Factory.create(apiServiceProvider, provideMainThreadSchedulerProvider, storefrontApiControllerProvider, accountManagerProvider, provideApplicationContextProvider, providesResourcesProvider, providePreferencesProvider, provideAnalyticsTrackerProvider, provideCrashReporterProvider));
    // The controller is built once by the module from the single factory above. Both layers are
    // wrapped, so provideNotificationsApiController runs at most once.
    this.provideNotificationsApiControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationsApiControllerFactory.create(builder.applicationModule, factoryProvider3));
    // LookbookRepository uses the rxjava3 scheduler binding, while CatalogMenuController and
    // ProductRepository use the RxJava 1 binding. Each consumer receives the scheduler type its
    // constructor expects.
    this.lookbookRepositoryProvider = LookbookRepository_Factory.create(dataCoreProvider, provideMainThreadScheduler3Provider, apiServiceProvider, provideCrashReporterProvider);
    this.topLevelNavigationManagerProvider = DoubleCheck.provider(TopLevelNavigationManager_Factory.create(storefrontApiControllerProvider, lookbookRepositoryProvider, provideStoreConfigurationProvider));
    this.rxOkHttpWrapperProvider = RxOkHttpWrapper_Factory.create(provideHttpClientProvider);
    this.provideComputationSchedulerProvider = ApplicationModule_ProvideComputationSchedulerFactory.create(builder.applicationModule);
    // AppStatusController takes both rx.Scheduler bindings, computation and main thread, plus an
    // RxOkHttpWrapper over the single client.
    this.appStatusControllerProvider = DoubleCheck.provider(AppStatusController_Factory.create(rxOkHttpWrapperProvider, provideStoreConfigurationProvider, provideComputationSchedulerProvider, provideMainThreadSchedulerProvider));
    this.deeplinkApiControllerProvider = DoubleCheck.provider(DeeplinkApiController_Factory.create(apiServiceProvider));
    this.productParserProvider = ProductParser_Factory.create(providesResourcesProvider, provideCrashReporterProvider);
    // ProductRepository captures the unwrapped parser provider but is itself wrapped, so the
    // parser instances it holds are fixed when the repository is first built.
    this.productRepositoryProvider = DoubleCheck.provider(ProductRepository_Factory.create(apiServiceProvider, dataCoreProvider, productParserProvider, provideComputationSchedulerProvider, provideMainThreadSchedulerProvider, provideFireBasePerformanceProvider));
    this.productConfiguratorFactoryProvider = DoubleCheck.provider(ProductConfiguratorFactory_Factory.create(dataCoreProvider, productRepositoryProvider, provideStoreConfigurationProvider));
    this.factoryProvider4 = ProductCartItem_Factory_Factory.create(providesDatabaseProvider, productRepositoryProvider, productConfiguratorFactoryProvider);
    this.factoryProvider5 = VoucherCartItem_Factory_Factory.create(providesDatabaseProvider);
    this.factoryProvider6 = CartServerOperation_Factory_Factory.create(apiServiceProvider, providesDatabaseProvider, provideMainThreadScheduler3Provider);
    // The coordinator factory is wrapped and built from the database, the rxjava3 scheduler, the
    // three unwrapped item and operation factories, AccountManager and the tracker provider.
    this.factoryProvider7 = DoubleCheck.provider(CartCoordinator_Factory_Factory.create(providesDatabaseProvider, provideMainThreadScheduler3Provider, factoryProvider4, factoryProvider5, factoryProvider6, accountManagerProvider, provideAnalyticsTrackerProvider));
    // Unwrapped: each get() asks the module for the default coordinator from the single factory.
    // Whether two calls return the same coordinator depends on the module.
    this.provideDefaultCartCoordinatorProvider = ApplicationModule_ProvideDefaultCartCoordinatorFactory.create(builder.applicationModule, factoryProvider7);
    // CacheController captures the default coordinator provider, not a coordinator, so it can
    // request the coordinator when it needs one.
    this.cacheControllerProvider = DoubleCheck.provider(CacheController_Factory.create(dataCoreProvider, catalogMenuControllerProvider, provideDefaultCartCoordinatorProvider, provideHttpClientProvider, provideCrashReporterProvider));
    this.experimentManagerProvider = DoubleCheck.provider(ExperimentManager_Factory.create(provideStoreConfigurationProvider, apiServiceProvider, storefrontApiControllerProvider, provideSystemUtilProvider, providesPackageVersionNameProvider, provideAnalyticsTrackerProvider, providePreferencesProvider, provideDeveloperPreferencesProvider));
    this.provideDeferredLinkClientProvider = DoubleCheck.provider(ApplicationModule_ProvideDeferredLinkClientFactory.create(builder.applicationModule));
    // The state machine is unwrapped and captures sixteen providers. Everything it depends on is
    // assigned above, including experimentManagerProvider and provideDeferredLinkClientProvider,
    // which are set just before it.
    this.machineProvider = MainActivityState_Machine_Factory.create(provideApplicationContextProvider, providePreferencesProvider, providesResourcesProvider, provideStoreConfigurationProvider, appStatusControllerProvider, storefrontApiControllerProvider, deeplinkApiControllerProvider, provideMainThreadSchedulerProvider, cacheControllerProvider, provideCrashReporterProvider, provideAnalyticsTrackerProvider, provideDeveloperPreferencesProvider, experimentManagerProvider, accountManagerProvider, providesSystemTimeProvider, provideDeferredLinkClientProvider);
    // The view model gets the state machine provider rather than a machine, together with eleven
    // other providers such as notifications, the profile image manager and the cache controller.
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(machineProvider, providePreferencesProvider, accountManagerProvider, visitorManagerProvider, provideNotificationsApiControllerProvider, provideAnalyticsTrackerProvider, provideDeveloperPreferencesProvider, provideCrashReporterProvider, provideProfileImageManagerProvider, storefrontApiControllerProvider, cacheControllerProvider, provideMainThreadSchedulerProvider);
    // Glide is built first so that ImageService on the next line can capture it. Both are wrapped.
    this.provideGlideProvider = DoubleCheck.provider(ApplicationModule_ProvideGlideFactory.create(builder.applicationModule, provideApplicationContextProvider));
    this.imageServiceProvider = DoubleCheck.provider(ImageService_Factory.create(provideGlideProvider, providesResourcesProvider, provideStoreConfigurationProvider, provideCrashReporterProvider));
    this.factoryProvider8 = GalleryItemViewModel_Factory_Factory.create(provideApplicationContextProvider, imageServiceProvider, providesResourcesProvider, provideFireBasePerformanceProvider);
    this.factoryProvider9 = GalleryViewModel_Factory_Factory.create(factoryProvider8, storefrontApiControllerProvider);
    this.factoryProvider10 = PricePairViewModel_Factory_Factory.create(providesResourcesProvider, provideStoreConfigurationProvider);
    this.factoryProvider11 = ProductCoreInfoViewModel_Factory_Factory.create(provideStoreConfigurationProvider);
    // ProductInfoViewModel.Factory is composed from the price pair and core info factories
    // assigned just above it.
    this.factoryProvider12 = ProductInfoViewModel_Factory_Factory.create(factoryProvider10, factoryProvider11);
    this.factoryProvider13 = CssThemingSubject_Factory_Factory.create(provideStoreThemeProvider);
    this.factoryProvider14 = ProductDescriptionGlanceItemViewModel_Factory_Factory.create(provideApplicationContextProvider, themingEngineProvider, provideStoreConfigurationProvider, providesResourcesProvider, factoryProvider13, provideExtensionProvider);
    // UserProductListRepository must be assigned before the product item, card and datasource
    // factories below, which all capture it.
    this.userProductListRepositoryProvider = DoubleCheck.provider(UserProductListRepository_Factory.create(providesDatabaseProvider, productRepositoryProvider));
    this.factoryProvider15 = ProductItemViewModel_Factory_Factory.create(provideStoreConfigurationProvider, imageServiceProvider, providesResourcesProvider, factoryProvider12, userProductListRepositoryProvider, storefrontApiControllerProvider, provideApplicationContextProvider, provideAnalyticsTrackerProvider);
    this.productSelectionRepositoryProvider = DoubleCheck.provider(ProductSelectionRepository_Factory.create(apiServiceProvider, dataCoreProvider, productParserProvider, provideMainThreadSchedulerProvider, provideFireBasePerformanceProvider));
    this.relatedProductsRepositoryProvider = DoubleCheck.provider(RelatedProductsRepository_Factory.create(dataCoreProvider, provideMainThreadScheduler3Provider, apiServiceProvider, provideCrashReporterProvider, productParserProvider));
    // Six inputs, including the CartCoordinator factory itself rather than the default coordinator
    // provider.
    this.detailedProductDatasourceFactoryProvider = DetailedProductDatasourceFactory_Factory.create(productSelectionRepositoryProvider, productRepositoryProvider, provideCrashReporterProvider, factoryProvider7, userProductListRepositoryProvider, relatedProductsRepositoryProvider);
    this.productDatasourceFactoryProvider = ProductDatasourceFactory_Factory.create(productSelectionRepositoryProvider, detailedProductDatasourceFactoryProvider);
    this.factoryProvider16 = ProductCardItemViewModel_Factory_Factory.create(providesResourcesProvider, userProductListRepositoryProvider, storefrontApiControllerProvider, themingEngineProvider);
    // The horizontal list view model needs the item, card and datasource factories, the user list
    // repository, resources and the tracker provider. All of them are assigned above.
    this.horizontalProductListViewModelProvider = HorizontalProductListViewModel_Factory.create(factoryProvider15, factoryProvider16, productDatasourceFactoryProvider, userProductListRepositoryProvider, providesResourcesProvider, provideAnalyticsTrackerProvider);
    this.factoryProvider17 = CategoryRecommendationsListViewModel_Factory_Factory.create(horizontalProductListViewModelProvider);
    // The fragment list view model takes the recommendations factory, which itself wraps the
    // horizontal list provider.
    this.productListFragmentViewModelProvider = ProductListFragmentViewModel_Factory.create(factoryProvider15, productDatasourceFactoryProvider, factoryProvider17);
    // The description item provider captures the unwrapped productListFragmentViewModelProvider
    // and the glance item factory.
    this.defaultDescriptionItemProvider = DefaultDescriptionItemProvider_Factory.create(provideStoreConfigurationProvider, providesResourcesProvider, factoryProvider14, productListFragmentViewModelProvider, provideAnalyticsTrackerProvider);
    this.extensionManagerProvider2 = ExtensionManager_Factory.create(provideExtensionProvider);
    this.factoryProvider18 = ProductDescriptionStackViewModel_Factory_Factory.create(defaultDescriptionItemProvider, providesResourcesProvider, extensionManagerProvider2, storefrontApiControllerProvider, relatedProductsRepositoryProvider);
    this.factoryProvider19 = BuyProductConfigurationButtonViewModel_Factory_Factory.create(providesResourcesProvider);
    this.extensionManagerProvider3 = ExtensionManager_Factory.create(provideExtensionProvider);
    this.factoryProvider20 = BuyProductViewModel_Factory_Factory.create(providesResourcesProvider, storefrontApiControllerProvider, factoryProvider19, extensionManagerProvider3, provideStoreConfigurationProvider);
    this.factoryProvider21 = ConfigurableItemOptionViewModel_Factory_Factory.create(provideApplicationContextProvider, providesResourcesProvider, imageServiceProvider, provideStoreConfigurationProvider, factoryProvider10, storefrontApiControllerProvider);
    this.factoryProvider22 = ConfigurationSheetPageViewModel_Factory_Factory.create(factoryProvider21, providesResourcesProvider, storefrontApiControllerProvider);
    this.factoryProvider23 = ConfigurationSheetViewModel_Factory_Factory.create(factoryProvider22, provideMainThreadSchedulerProvider);
    // Twelve inputs, several of them unwrapped factories built just above. This is why it is among
    // the last assignments in initialize.
    this.factoryProvider24 = ProductDetailItemViewModel_Factory_Factory.create(providesResourcesProvider, factoryProvider9, factoryProvider12, factoryProvider18, factoryProvider20, productConfiguratorFactoryProvider, factoryProvider23, provideDefaultCartCoordinatorProvider, userProductListRepositoryProvider, provideStoreThemeProvider, provideAnalyticsTrackerProvider, provideStoreConfigurationProvider);
    // ProductDetailViewModel reuses the detail item factory, the info factory, the detailed
    // datasource factory, the tracker provider and UserProductListRepository.
    this.productDetailViewModelProvider = ProductDetailViewModel_Factory.create(providesResourcesProvider, factoryProvider24, factoryProvider12, detailedProductDatasourceFactoryProvider, provideAnalyticsTrackerProvider, userProductListRepositoryProvider);
  }

  /**
   * Continues the wiring and reads many fields that initialize set. Its own lines follow the same
   * ordering rule; for example, countriesApiControllerProvider precedes AccountsMainViewModel,
   * NativeCheckoutInitiator and the account edit and order detail Dependencies.
   */
  private void initialize2(Builder builder) {
    this.factoryProvider25 =
        LiveCatalogBrowseSpec_Factory_Factory.create(catalogMenuControllerProvider);
    // The catalog browse Dependencies needs factoryProvider25, which is assigned one step above.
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
    // Application state is wrapped, so provideApplicationState runs at most once.
    this.provideApplicationStateProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationStateFactory.create(builder.applicationModule));
    // ContentPagesApiController is wrapped and takes AppStatusController from initialize. The
    // content pages list view model below captures it.
    this.contentPagesApiControllerProvider =
        DoubleCheck.provider(
            ContentPagesApiController_Factory.create(
                provideMainThreadSchedulerProvider,
                apiServiceProvider,
                dataCoreProvider,
                appStatusControllerProvider));
    this.contentPagesListViewModelProvider =
        ContentPagesListViewModel_Factory.create(
            contentPagesApiControllerProvider,
            accountManagerProvider,
            providesResourcesProvider);
    this.countriesApiControllerProvider =
        DoubleCheck.provider(
            CountriesApiController_Factory.create(
                apiServiceProvider,
                storefrontApiControllerProvider,
                provideMainThreadSchedulerProvider));
    this.factoryProvider29 =
        AvatarViewModel_Factory_Factory.create(
            imageServiceProvider, provideProfileImageManagerProvider);
    // Twelve inputs, among them the unwrapped content pages list provider, the avatar factory and
    // the navigation manager. Each AccountsMainViewModel built from this provider gets its own
    // content pages list view model through that provider.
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
    // The bottom tab provider comes from the module and uses resources, AccountManager,
    // configuration and the navigation manager, all assigned earlier.
    this.provideBottomTabProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBottomTabProviderFactory.create(
                builder.applicationModule,
                providesResourcesProvider,
                accountManagerProvider,
                provideStoreConfigurationProvider,
                topLevelNavigationManagerProvider));
    this.factoryProvider35 =
        DoubleCheck.provider(
            ContentViewModel_Factory_Factory.create(
                providesResourcesProvider, provideBottomTabProvider));
    this.factoryProvider31 =
        ProductCartItemViewModel_Factory_Factory.create(
            provideApplicationContextProvider,
            providesResourcesProvider,
            factoryProvider12,
            imageServiceProvider);
    // The initiator factory takes Analytics itself and the cart item view model factory assigned
    // above it.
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
    // Wrapping makes this session controller factory single. Every checkout Dependencies below
    // therefore shares it.
    this.factoryProvider37 =
        DoubleCheck.provider(
            NativeCheckoutSessionController_Factory_Factory.create(
                factoryProvider36,
                provideDefaultCartCoordinatorProvider,
                accountManagerProvider,
                provideMainThreadSchedulerProvider));
    // Native checkout analytics is built by the module from the single Analytics and is wrapped.
    this.provideNativeCheckoutAnalyticsProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNativeCheckoutAnalyticsFactory.create(
                builder.applicationModule, analyticsProvider));
    // Eight inputs, mixing the session controller factory, the default coordinator provider and
    // native checkout analytics.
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
    this.extensionManagerProvider4 =
        ExtensionManager_Factory.create(provideExtensionProvider);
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
    this.dependenciesProvider7 =
        CheckoutCouponsViewModel_Dependencies_Factory.create(
            providesResourcesProvider,
            provideMainThreadSchedulerProvider,
            factoryProvider37,
            provideNativeCheckoutAnalyticsProvider,
            storefrontApiControllerProvider);
    // Completion preferences must be assigned before the overview Dependencies, which captures
    // them.
    this.checkoutCompletionPreferencesProvider =
        CheckoutCompletionPreferences_Factory.create(
            provideSecurePreferencesProvider);
    // Overview Dependencies takes twelve providers, including the nested coupons Dependencies and
    // the address form extension manager shared with the addresses step.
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
    // Ten inputs, among them secure preferences, AccountManager and the storefront controller. The
    // external strategy below uses five of the same inputs.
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
    this.homeWallRepositoryProvider =
        HomeWallRepository_Factory.create(
            dataCoreProvider,
            provideMainThreadScheduler3Provider,
            apiServiceProvider,
            provideCrashReporterProvider);
    this.factoryProvider44 =
        HomeWallTileViewModel_Factory_Factory.create(
            imageServiceProvider,
            providePreferencesProvider,
            provideApplicationContextProvider,
            storefrontApiControllerProvider,
            providesResourcesProvider,
            horizontalProductListViewModelProvider,
            visitorManagerProvider);
    // The video cache is wrapped and built from the application context. Home wall and lookbook
    // video share it.
    this.provideVideoCacheProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVideoCacheFactory.create(
                builder.applicationModule, provideApplicationContextProvider));
    this.categoriesParserProvider =
        CategoriesParser_Factory.create(dataCoreProvider);
    this.categoryRepositoryProvider =
        CategoryRepository_Factory.create(
            apiServiceProvider,
            dataCoreProvider,
            categoriesParserProvider,
            provideMainThreadSchedulerProvider,
            provideFireBasePerformanceProvider);
    // The preload manager captures five repository and datasource providers.
    this.homeWallTilePreloadManagerProvider =
        HomeWallTilePreloadManager_Factory.create(
            categoryRepositoryProvider,
            lookbookRepositoryProvider,
            productSelectionRepositoryProvider,
            productRepositoryProvider,
            detailedProductDatasourceFactoryProvider);
    // HomeWallViewModel needs the tile factory, video cache, preload manager and VisitorManager,
    // all assigned earlier.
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
    // Search combines the search bar factory, category navigation and the horizontal list
    // provider.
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
    // The camera wrapper has no inputs and is wrapped, so one wrapper is shared.
    this.cameraWrapperProvider =
        DoubleCheck.provider(CameraWrapper_Factory.create());
    // The barcode view model receives the package name provider and the rxjava3 main scheduler
    // alongside the single camera wrapper.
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
    this.extensionManagerProvider8 =
        ExtensionManager_Factory.create(provideExtensionProvider);
    this.extensionManagerProvider9 =
        ExtensionManager_Factory.create(provideExtensionProvider);
    this.dependenciesProvider11 =
        SocialLoginViewModel_Dependencies_Factory.create(
            accountManagerProvider,
            storefrontApiControllerProvider,
            provideMainThreadSchedulerProvider,
            provideCrashReporterProvider,
            extensionManagerProvider9);
    // Account creation Dependencies nests the social login Dependencies provider and the creation
    // form extension point and manager.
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
    // Login Dependencies also nests the social login Dependencies provider, so login and creation
    // share how social login is wired.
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
    this.extensionManagerProvider10 =
        ExtensionManager_Factory.create(provideExtensionProvider);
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
    this.dependenciesProvider17 =
        PickUpPointsViewModel_Dependencies_Factory.create(
            factoryProvider37, provideMainThreadSchedulerProvider);
    // The store repository stays unwrapped and is captured by both store locator and store detail
    // Dependencies.
    this.storeRepositoryProvider =
        StoreRepository_Factory.create(
            dataCoreProvider,
            provideMainThreadScheduler3Provider,
            apiServiceProvider,
            provideCrashReporterProvider);
    this.dependenciesProvider18 =
        StoreSearchViewModel_Dependencies_Factory.create(providesResourcesProvider);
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
    // The order repository is wrapped, so order overview and order detail share one repository.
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

  @Override
  public void inject(HierarchyListener listener) {
    injectHierarchyListener(listener);
  }

  @Override
  public void inject(SolletixApplication application) {
    injectSolletixApplication(application);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(ProductInfoViewModel model) {
    injectProductInfoViewModel(model);
  }

  @Override
  public void inject(FullscreenGalleryActivityViewModel model) {
    injectFullscreenGalleryActivityViewModel(model);
  }

  @Override
  public void inject(ProductDetailFragment fragment) {
    injectProductDetailFragment(fragment);
  }

  @Override
  public void inject(CatalogBrowseFragment fragment) {
    injectCatalogBrowseFragment(fragment);
  }

  @Override
  public void inject(ContentExtensionFragment fragment) {
    injectContentExtensionFragment(fragment);
  }

  @Override
  public void inject(FilterableProductListFragment fragment) {
    injectFilterableProductListFragment(fragment);
  }

  @Override
  public void inject(SortingAndFilterListFragment fragment) {
    injectSortingAndFilterListFragment(fragment);
  }

  @Override
  public void inject(OnboardingContainerFragment fragment) {
    injectOnboardingContainerFragment(fragment);
  }

  @Override
  public void inject(OnboardingLoyaltyFragment fragment) {
    injectOnboardingLoyaltyFragment(fragment);
  }

  @Override
  public void inject(ShopContainerFragment fragment) {
    injectShopContainerFragment(fragment);
  }

  @Override
  public void inject(AccountContainerFragment fragment) {
    injectAccountContainerFragment(fragment);
  }

  @Override
  public void inject(LookbookContainerFragment fragment) {
    injectLookbookContainerFragment(fragment);
  }

  @Override
  public void inject(AccountsMainFragment fragment) {
    injectAccountsMainFragment(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(ProductListFragment fragment) {
    injectProductListFragment(fragment);
  }

  @Override
  public void inject(FavoritesFragment fragment) {
    injectFavoritesFragment(fragment);
  }

  @Override
  public void inject(CartFragment fragment) {
    injectCartFragment(fragment);
  }

  @Override
  public void inject(ContentFragment fragment) {
    injectContentFragment(fragment);
  }

  @Override
  public void inject(CheckoutContainerFragment fragment) {
    injectCheckoutContainerFragment(fragment);
  }

  @Override
  public void inject(CheckoutLoadingFragment fragment) {
    injectCheckoutLoadingFragment(fragment);
  }

  @Override
  public void inject(CheckoutAddressesFragment fragment) {
    injectCheckoutAddressesFragment(fragment);
  }

  @Override
  public void inject(CheckoutOverviewFragment fragment) {
    injectCheckoutOverviewFragment(fragment);
  }

  @Override
  public void inject(CheckoutSelectMethodFragment fragment) {
    injectCheckoutSelectMethodFragment(fragment);
  }

  @Override
  public void inject(ProductCartItemView view) {
    injectProductCartItemView(view);
  }

  @Override
  public void inject(CartTotalsView view) {
    injectCartTotalsView(view);
  }

  @Override
  public void inject(ProductDetailItemView view) {
    injectProductDetailItemView(view);
  }

  @Override
  public void inject(ProductItemView view) {
    injectProductItemView(view);
  }

  @Override
  public void inject(ProductInfoView view) {
    injectProductInfoView(view);
  }

  @Override
  public void inject(GalleryViewPager pager) {
    injectGalleryViewPager(pager);
  }

  @Override
  public void inject(TextToolbar toolbar) {
    injectTextToolbar(toolbar);
  }

  @Override
  public void inject(ProductDescriptionGlanceItemViewable viewable) {
    injectProductDescriptionGlanceItemViewable(viewable);
  }

  @Override
  public void inject(ConfigurableItemOptionView view) {
    injectConfigurableItemOptionView(view);
  }

  @Override
  public void inject(BuyProductConfigurationButtonView view) {
    injectBuyProductConfigurationButtonView(view);
  }

  @Override
  public void inject(CartButton button) {
    injectCartButton(button);
  }

  @Override
  public void inject(TextViewWithImages images) {
    injectTextViewWithImages(images);
  }

  @Override
  public void inject(Spinner spinner) {
    injectSpinner(spinner);
  }

  @Override
  public void inject(DateInputText text) {
    injectDateInputText(text);
  }

  @Override
  public void inject(LoyaltyPromoBannerView view) {
    injectLoyaltyPromoBannerView(view);
  }

  @Override
  public void inject(Toolbar toolbar) {
    injectToolbar(toolbar);
  }

  @Override
  public void inject(CartQuantityDialogFragment fragment) {
    injectCartQuantityDialogFragment(fragment);
  }

  @Override
  public void inject(ContentPagesTocFragment fragment) {
    injectContentPagesTocFragment(fragment);
  }

  @Override
  public void inject(WebCheckoutFragment fragment) {
    injectWebCheckoutFragment(fragment);
  }

  @Override
  public void inject(CheckoutCompletionFragment fragment) {
    injectCheckoutCompletionFragment(fragment);
  }

  @Override
  public void inject(InAppBrowserFragment fragment) {
    injectInAppBrowserFragment(fragment);
  }

  @Override
  public void inject(ConfirmationDialogFragment fragment) {
    injectConfirmationDialogFragment(fragment);
  }

  @Override
  public void inject(HomeWallFragment fragment) {
    injectHomeWallFragment(fragment);
  }

  @Override
  public void inject(LookbooksFragment fragment) {
    injectLookbooksFragment(fragment);
  }

  @Override
  public void inject(LookbookFragment fragment) {
    injectLookbookFragment(fragment);
  }

  @Override
  public void inject(LookDetailFragment fragment) {
    injectLookDetailFragment(fragment);
  }

  @Override
  public void inject(SearchFragment fragment) {
    injectSearchFragment(fragment);
  }

  @Override
  public void inject(FullscreenOverlayFragment fragment) {
    injectFullscreenOverlayFragment(fragment);
  }

  @Override
  public void inject(BarcodeScannerFragment fragment) {
    injectBarcodeScannerFragment(fragment);
  }

  @Override
  public void inject(AccountCreationFragment fragment) {
    injectAccountCreationFragment(fragment);
  }

  @Override
  public void inject(PricePairView view) {
    injectPricePairView(view);
  }

  @Override
  public void inject(AccountLoginFragment fragment) {
    injectAccountLoginFragment(fragment);
  }

  @Override
  public void inject(AccountPasswordRecoveryFragment fragment) {
    injectAccountPasswordRecoveryFragment(fragment);
  }

  @Override
  public void inject(AccountActivationFragment fragment) {
    injectAccountActivationFragment(fragment);
  }

  @Override
  public void inject(AccountEditFragment fragment) {
    injectAccountEditFragment(fragment);
  }

  @Override
  public void inject(AccountWebComponentFragment fragment) {
    injectAccountWebComponentFragment(fragment);
  }

  /**
   * Only the theming engine member of the Dependencies object is set here. The fragment itself is
   * not touched.
   */
  @Override
  public void inject(ComponentFragment.Dependencies dependencies) {
    injectDependencies(dependencies);
  }

  @Override
  public void inject(OverlayPresentationController.Transition transition) {
    injectTransition(transition);
  }

  @Override
  public void inject(AccountsMainHeaderView view) {
    injectAccountsMainHeaderView(view);
  }

  @Override
  public void inject(SolletixFirebaseMessagingService service) {
    injectSolletixFirebaseMessagingService(service);
  }

  @Override
  public void inject(SpinnerItem item) {
    injectSpinnerItem(item);
  }

  @Override
  public void inject(LoyaltyInfoView view) {
    injectLoyaltyInfoView(view);
  }

  @Override
  public void inject(CheckoutPickupPointsFragment fragment) {
    injectCheckoutPickupPointsFragment(fragment);
  }

  @Override
  public void inject(PickUpPointItemView view) {
    injectPickUpPointItemView(view);
  }

  @Override
  public void inject(PickUpPointSelectionView view) {
    injectPickUpPointSelectionView(view);
  }

  @Override
  public void inject(PickUpPointItemViewModel model) {
    injectPickUpPointItemViewModel(model);
  }

  @Override
  public void inject(OpeningTimesListView view) {
    injectOpeningTimesListView(view);
  }

  @Override
  public void inject(CatalogBrowseNavigationRequest request) {
    injectCatalogBrowseNavigationRequest(request);
  }

  @Override
  public void inject(ProductDetailNavigationRequest request) {
    injectProductDetailNavigationRequest(request);
  }

  @Override
  public void inject(LookbookNavigationRequest request) {
    injectLookbookNavigationRequest(request);
  }

  @Override
  public void inject(StorefrontPickerFragment fragment) {
    injectStorefrontPickerFragment(fragment);
  }

  @Override
  public void inject(StorefrontItemView view) {
    injectStorefrontItemView(view);
  }

  @Override
  public void inject(SortingSelectionView view) {
    injectSortingSelectionView(view);
  }

  @Override
  public void inject(HorizontalProductListView view) {
    injectHorizontalProductListView(view);
  }

  @Override
  public void inject(ProductListFragmentViewModel model) {
    injectProductListFragmentViewModel(model);
  }

  @Override
  public void inject(ProductLoadingErrorView view) {
    injectProductLoadingErrorView(view);
  }

  @Override
  public void inject(AvatarView view) {
    injectAvatarView(view);
  }

  @Override
  public void inject(CartPromotionPopoverFragment fragment) {
    injectCartPromotionPopoverFragment(fragment);
  }

  @Override
  public void inject(ContentItemContainerFragment fragment) {
    injectContentItemContainerFragment(fragment);
  }

  @Override
  public void inject(PopoverView view) {
    injectPopoverView(view);
  }

  @Override
  public void inject(NotifyMePopoverView view) {
    injectNotifyMePopoverView(view);
  }

  @Override
  public void inject(CartPromotionsDrawerView view) {
    injectCartPromotionsDrawerView(view);
  }

  @Override
  public void inject(HomeWallProductListTileView view) {
    injectHomeWallProductListTileView(view);
  }

  @Override
  public void inject(AutoResizeTextView view) {
    injectAutoResizeTextView(view);
  }

  @Override
  public void inject(ProductAnnotationLayout layout) {
    injectProductAnnotationLayout(layout);
  }

  @Override
  public void inject(AnalyticsEventUploadWork work) {
    injectAnalyticsEventUploadWork(work);
  }

  @Override
  public void inject(CategoryRecommendationsListView view) {
    injectCategoryRecommendationsListView(view);
  }

  @Override
  public void inject(PersonalRecommendations recommendations) {
    injectPersonalRecommendations(recommendations);
  }

  @Override
  public void inject(StoreLocatorOverviewFragment fragment) {
    injectStoreLocatorOverviewFragment(fragment);
  }

  @Override
  public void inject(StoreLocatorItemViewModel model) {
    injectStoreLocatorItemViewModel(model);
  }

  @Override
  public void inject(StoreLocatorDetailFragment fragment) {
    injectStoreLocatorDetailFragment(fragment);
  }

  @Override
  public void inject(StoreLocatorItemsViewModel model) {
    injectStoreLocatorItemsViewModel(model);
  }

  @Override
  public void inject(OrderHistoryOverviewFragment fragment) {
    injectOrderHistoryOverviewFragment(fragment);
  }

  @Override
  public void inject(OrderHistoryDetailFragment fragment) {
    injectOrderHistoryDetailFragment(fragment);
  }

  @Override
  public void inject(FilterButton button) {
    injectFilterButton(button);
  }

  @Override
  public void inject(BonusProductPopoverView view) {
    injectBonusProductPopoverView(view);
  }

  @Override
  public void inject(ValidationError.ServerSideValidationError e) {
    injectServerSideValidationError(e);
  }

  @Override
  public void inject(LookbookVideoNavigationRequest request) {
    injectLookbookVideoNavigationRequest(request);
  }

  @Override
  public void inject(LookbookVideoView view) {
    injectLookbookVideoView(view);
  }

  @Override
  public void inject(LookbookVideoFragment fragment) {
    injectLookbookVideoFragment(fragment);
  }

  @Override
  public void inject(LookbookVideoProductItemView view) {
    injectLookbookVideoProductItemView(view);
  }

  @Override
  public void inject(VideoActionsView view) {
    injectVideoActionsView(view);
  }

  @Override
  public void inject(LookbookNavigationRequestDelegate delegate) {
    injectLookbookNavigationRequestDelegate(delegate);
  }

  @Override
  public void inject(StoreLocatorSwitchNavigationView view) {
    injectStoreLocatorSwitchNavigationView(view);
  }

  @Override
  public void inject(BackButton button) {
    injectBackButton(button);
  }

  /**
   * Every HierarchyListener receives the same single ThemingEngine.
   */
  private HierarchyListener injectHierarchyListener(HierarchyListener instance) {
    HierarchyListener_MembersInjector.injectEngine(instance, themingEngineProvider.get());
    return instance;
  }

  /**
   * Sets ten members on the application. The CategoryRepository and LookbookRepository given here
   * are built with new at this call, not taken from their provider fields, so no other consumer
   * shares those two objects.
   */
  private SolletixApplication injectSolletixApplication(
      SolletixApplication instance) {
    SolletixApplication_MembersInjector.injectMenuController(
        instance, catalogMenuControllerProvider.get());
    SolletixApplication_MembersInjector.injectHttpClient(
        instance, provideHttpClientProvider.get());
    SolletixApplication_MembersInjector.injectThemingEngine(
        instance, themingEngineProvider.get());
    // dataCoreProvider.get() runs twice in this argument list, but the provider is wrapped, so the
    // repository and its new CategoriesParser receive the same DataCore.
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
    // This repository takes the rxjava3 main scheduler and a crash reporter from direct module
    // calls. The category repository above takes the RxJava 1 scheduler instead.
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

  private MainActivity injectMainActivity(MainActivity instance) {
    // The activity receives the view model provider itself and builds the view model later.
    MainActivity_MembersInjector.injectViewModelProvider(instance, mainActivityViewModelProvider);
    MainActivity_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    // Arguments run left to right. If the tracker check here throws, the view model provider and
    // store theme are already set, while resources and the notifications controller are not.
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

  private ProductInfoViewModel injectProductInfoViewModel(ProductInfoViewModel instance) {
    ProductInfoViewModel_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    ProductInfoViewModel_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private FullscreenGalleryActivityViewModel injectFullscreenGalleryActivityViewModel(
      FullscreenGalleryActivityViewModel instance) {
    // The gallery factory is built with new around the gallery item factory provider and the
    // single storefront controller.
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
   * The fragment gets the Dependencies provider, not Dependencies, plus the single theming engine
   * and preferences.
   */
  private CatalogBrowseFragment injectCatalogBrowseFragment(CatalogBrowseFragment instance) {
    CatalogBrowseFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider2);
    CatalogBrowseFragment_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    CatalogBrowseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ContentExtensionFragment injectContentExtensionFragment(
      ContentExtensionFragment instance) {
    // The view model factory takes nine arguments, including its own new CssThemingSubject.Factory
    // and three direct module calls.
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
    // A second CssThemingSubject.Factory is built for the fragment itself, so the fragment and its
    // view model factory hold different CSS factory objects over the same theme.
    ContentExtensionFragment_MembersInjector.injectCssFactory(
        instance, new CssThemingSubject.Factory(provideStoreThemeProvider.get()));
    return instance;
  }

  private FilterableProductListFragment injectFilterableProductListFragment(
      FilterableProductListFragment instance) {
    FilterableProductListFragment_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    FilterableProductListFragment_MembersInjector.injectViewModelProvider(
        instance, filterableProductListViewModelProvider);
    return instance;
  }

  private SortingAndFilterListFragment injectSortingAndFilterListFragment(
      SortingAndFilterListFragment instance) {
    SortingAndFilterListFragment_MembersInjector.injectViewModelProvider(
        instance, sortingAndFilterListViewModelProvider);
    // This fragment takes the RxJava 1 main scheduler directly from the module.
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

  private OnboardingContainerFragment injectOnboardingContainerFragment(
      OnboardingContainerFragment instance) {
    // The container view model factory is built with new from resources, preferences and a tracker
    // from a direct module call.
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

  private ShopContainerFragment injectShopContainerFragment(ShopContainerFragment instance) {
    // Parent members first: the crash reporter and resources belong to
    // ContentItemContainerFragment and are set through its injector. The shop fragment's own
    // repositories follow. Passing a ShopContainerFragment through
    // inject(ContentItemContainerFragment) sets only those two parent members.
    ContentItemContainerFragment_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            applicationModule.provideCrashReporter(),
            "Cannot return null from a non-@Nullable @Provides method"));
    ContentItemContainerFragment_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    ShopContainerFragment_MembersInjector.injectProductRepository(
        instance, productRepositoryProvider.get());
    // A new CategoryRepository is built per injection, with its own new CategoriesParser over the
    // shared DataCore.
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
    // The account container view model factory is built with new from AccountManager,
    // configuration, application state and three direct module calls.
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

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // The settings Dependencies is built with new from seven values, two of them direct module
    // calls.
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

  private ProductListFragment injectProductListFragment(ProductListFragment instance) {
    ProductListFragment_MembersInjector.injectViewModelProvider(
        instance, productListFragmentViewModelProvider);
    ProductListFragment_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    return instance;
  }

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

  private CartFragment injectCartFragment(CartFragment instance) {
    // One expression builds the whole cart view model factory. It calls
    // provideDefaultCartCoordinator three times with the same single factory and
    // provideMainThreadScheduler3 four times. It also creates a new CartTotalsViewModel and nested
    // factories for cart items, promotions and configuration pages. The page factory still holds
    // factoryProvider21 as a provider.
    CartFragment_MembersInjector.injectCartFactory(instance, new CartViewModel.Factory(providesResourcesProvider.get(), Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), new ProductCartItemViewModel.Factory(provideApplicationContextProvider.get(), providesResourcesProvider.get(), new ProductInfoViewModel.Factory(new PricePairViewModel.Factory(providesResourcesProvider.get(), provideStoreConfigurationProvider.get()), new ProductCoreInfoViewModel.Factory(provideStoreConfigurationProvider.get())), imageServiceProvider.get()), new CartTotalsViewModel(provideStoreConfigurationProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method")), new CartPromotionsDrawerViewModel.Factory(apiServiceProvider.get(), accountManagerProvider.get(), Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), new CartPromotionsDrawerItemViewModel.Factory(providesResourcesProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), imageServiceProvider.get()), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), provideSystemUtilProvider.get(), storefrontApiControllerProvider.get(), provideStoreConfigurationProvider.get(), providesResourcesProvider.get()), new ConfigurationSheetPageViewModel.Factory(factoryProvider21, providesResourcesProvider.get(), storefrontApiControllerProvider.get()), provideStoreConfigurationProvider.get(), Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"), experimentManagerProvider.get()));
    CartFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    CartFragment_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    CartFragment_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
    CartFragment_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
    // This is the fifth provideMainThreadScheduler3 call in this injector. The fragment's own
    // scheduler comes from a separate module call from the ones nested in the factory above.
    CartFragment_MembersInjector.injectMainThread(instance, Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private ContentFragment injectContentFragment(ContentFragment instance) {
    ContentFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider35.get());
    ContentFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private CheckoutContainerFragment injectCheckoutContainerFragment(
      CheckoutContainerFragment instance) {
    // Only the Dependencies provider is set, so the fragment resolves all container dependencies
    // when it builds its view model.
    CheckoutContainerFragment_MembersInjector.injectViewModelDependenciesProvider(instance, dependenciesProvider4);
    return instance;
  }

  private CheckoutLoadingFragment injectCheckoutLoadingFragment(CheckoutLoadingFragment instance) {
    CheckoutLoadingFragment_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private CheckoutAddressesFragment injectCheckoutAddressesFragment(
      CheckoutAddressesFragment instance) {
    CheckoutAddressesFragment_MembersInjector.injectViewModelDependenciesProvider(instance, dependenciesProvider5);
    CheckoutAddressesFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    // A new FormComponentFragment.Dependencies is built per injection from resources, the theming
    // engine and the RxJava 1 main scheduler. The account and checkout form injectors all build it
    // the same way.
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

  private CartTotalsView injectCartTotalsView(CartTotalsView instance) {
    // A new ExtensionManager is built per injection over the single ExtensionProvider. Its type
    // arguments are inferred from the member injector's parameter.
    CartTotalsView_MembersInjector.injectExtensionManager(instance, new ExtensionManager<>(provideExtensionProvider.get()));
    CartTotalsView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    CartTotalsView_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
    return instance;
  }

  private ProductDetailItemView injectProductDetailItemView(ProductDetailItemView instance) {
    ProductDetailItemView_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    ProductDetailItemView_MembersInjector.injectExtensionProvider(instance, provideExtensionProvider.get());
    // Each ProductDetailItemView gets its own LottieManager built from context and resources.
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

  private GalleryViewPager injectGalleryViewPager(GalleryViewPager instance) {
    GalleryViewPager_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private TextToolbar injectTextToolbar(TextToolbar instance) {
    TextToolbar_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    TextToolbar_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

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

  private CartButton injectCartButton(CartButton instance) {
    // The cart button receives a coordinator from a direct module call over the single
    // CartCoordinator factory.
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

  private CartQuantityDialogFragment injectCartQuantityDialogFragment(
      CartQuantityDialogFragment instance) {
    // The quantity dialog factory gets the default coordinator and resources, built with new per
    // injection.
    CartQuantityDialogFragment_MembersInjector.injectViewModelFactory(instance, new CartQuantityDialogViewModel.Factory(Preconditions.checkNotNull(applicationModule.provideDefaultCartCoordinator(factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), providesResourcesProvider.get()));
    return instance;
  }

  private ContentPagesTocFragment injectContentPagesTocFragment(
      ContentPagesTocFragment instance) {
    // A new ContentPagesListViewModel is built here over the single content pages controller,
    // AccountManager and resources, instead of going through contentPagesListViewModelProvider.
    ContentPagesTocFragment_MembersInjector.injectViewModelFactory(instance, new ContentPagesTocViewModel.Dependencies(new ContentPagesListViewModel(contentPagesApiControllerProvider.get(), accountManagerProvider.get(), providesResourcesProvider.get()), provideApplicationContextProvider.get()));
    ContentPagesTocFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

    private WebCheckoutFragment injectWebCheckoutFragment(WebCheckoutFragment webCheckoutFragment) {
        // The initiator factory receives both checkout strategies as providers. The view model
        // factory gets the CartCoordinator factory itself and calls provideMainThreadScheduler
        // twice.
        WebCheckoutFragment_MembersInjector.injectViewModelFactory(webCheckoutFragment, new WebCheckoutViewModel.Factory(new WebCheckoutInitiator.Factory(this.providesDatabaseProvider.get(), this.apiServiceProvider.get(), this.provideStoreConfigurationProvider.get(), this.internalWebCheckoutStrategyProvider, this.externalWebCheckoutStrategyProvider, Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method"), this.accountManagerProvider.get(), this.analyticsProvider.get()), this.factoryProvider7.get(), new WebCheckoutToolbarViewModel.Factory(this.providesResourcesProvider.get()), this.providesResourcesProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"), this.provideStoreConfigurationProvider.get()));
        WebCheckoutFragment_MembersInjector.injectStoreTheme(webCheckoutFragment, this.provideStoreThemeProvider.get());
        WebCheckoutFragment_MembersInjector.injectStoreConfiguration(webCheckoutFragment, this.provideStoreConfigurationProvider.get());
        return webCheckoutFragment;
    }

    private CheckoutCompletionFragment injectCheckoutCompletionFragment(CheckoutCompletionFragment checkoutCompletionFragment) {
        // The completion factory builds its own CheckoutCompletionPreferences over the single
        // secure preferences and reads the package name directly from the module.
        CheckoutCompletionFragment_MembersInjector.injectViewModelFactory(checkoutCompletionFragment, new CheckoutCompletionViewModel.Factory(this.providesResourcesProvider.get(), this.accountManagerProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideDefaultCartCoordinator(this.factoryProvider7.get()), "Cannot return null from a non-@Nullable @Provides method"), this.provideStoreConfigurationProvider.get(), Preconditions.checkNotNull(this.applicationModule.providesPackageName(), "Cannot return null from a non-@Nullable @Provides method"), new CheckoutCompletionPreferences(this.provideSecurePreferencesProvider.get()), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method")));
        return checkoutCompletionFragment;
    }

    private InAppBrowserFragment injectInAppBrowserFragment(InAppBrowserFragment inAppBrowserFragment) {
        InAppBrowserFragment_MembersInjector.injectViewModelFactory(inAppBrowserFragment, new InAppBrowserViewModel.Factory(this.providesResourcesProvider.get()));
        InAppBrowserFragment_MembersInjector.injectStoreTheme(inAppBrowserFragment, this.provideStoreThemeProvider.get());
        InAppBrowserFragment_MembersInjector.injectStoreConfiguration(inAppBrowserFragment, this.provideStoreConfigurationProvider.get());
        InAppBrowserFragment_MembersInjector.injectMainThread(inAppBrowserFragment, Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method"));
        return inAppBrowserFragment;
    }

    private ConfirmationDialogFragment injectConfirmationDialogFragment(ConfirmationDialogFragment confirmationDialogFragment) {
        // Each fragment gets its own ConfirmationDialogViewModel built from resources.
        ConfirmationDialogFragment_MembersInjector.injectViewModel(confirmationDialogFragment, new ConfirmationDialogViewModel(this.providesResourcesProvider.get()));
        return confirmationDialogFragment;
    }

    private HomeWallFragment injectHomeWallFragment(HomeWallFragment homeWallFragment) {
        // The fragment receives the view model provider, the single video cache and resources.
        HomeWallFragment_MembersInjector.injectViewModelProvider(homeWallFragment, this.homeWallViewModelProvider);
        HomeWallFragment_MembersInjector.injectCacheInstance(homeWallFragment, this.provideVideoCacheProvider.get());
        HomeWallFragment_MembersInjector.injectResources(homeWallFragment, this.providesResourcesProvider.get());
        return homeWallFragment;
    }

    private LookbooksFragment injectLookbooksFragment(LookbooksFragment lookbooksFragment) {
        LookbooksFragment_MembersInjector.injectResources(lookbooksFragment, this.providesResourcesProvider.get());
        // The lookbooks view model factory is built with a new LookbookRepository and a new item
        // factory on every injection.
        LookbooksFragment_MembersInjector.injectVieModelFactory(lookbooksFragment, new LookbooksViewModel.Factory(new LookbookRepository(this.dataCoreProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), this.apiServiceProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")), this.providesResourcesProvider.get(), new LookbooksItemViewModel.Factory(this.imageServiceProvider.get(), this.providesResourcesProvider.get()), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method")));
        return lookbooksFragment;
    }

    private LookbookFragment injectLookbookFragment(LookbookFragment lookbookFragment) {
        LookbookFragment_MembersInjector.injectViewModelFactory(lookbookFragment, new LookbookViewModel.Factory(new LookbookRepository(this.dataCoreProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), this.apiServiceProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")), new LookItemViewModel.Factory(this.imageServiceProvider.get(), this.providesResourcesProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method")), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), this.providesResourcesProvider.get()));
        LookbookFragment_MembersInjector.injectResources(lookbookFragment, this.providesResourcesProvider.get());
        return lookbookFragment;
    }

    private LookDetailFragment injectLookDetailFragment(LookDetailFragment lookDetailFragment) {
        // The look detail factory builds its own ProductItemViewModel.Factory and nested info
        // factories, and calls provideAnalyticsTracker twice with the same Analytics.
        LookDetailFragment_MembersInjector.injectViewModelFactory(lookDetailFragment, new LookDetailViewModel.Factory(new LookbookRepository(this.dataCoreProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), this.apiServiceProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")), this.productRepositoryProvider.get(), new LookDetailItemLookViewModel.Factory(this.imageServiceProvider.get(), this.providesResourcesProvider.get()), new ProductItemViewModel.Factory(this.provideStoreConfigurationProvider.get(), this.imageServiceProvider.get(), this.providesResourcesProvider.get(), new ProductInfoViewModel.Factory(new PricePairViewModel.Factory(this.providesResourcesProvider.get(), this.provideStoreConfigurationProvider.get()), new ProductCoreInfoViewModel.Factory(this.provideStoreConfigurationProvider.get())), this.userProductListRepositoryProvider.get(), this.storefrontApiControllerProvider.get(), this.provideApplicationContextProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method")), Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), this.providesResourcesProvider.get(), this.imageServiceProvider.get()));
        LookDetailFragment_MembersInjector.injectResources(lookDetailFragment, this.providesResourcesProvider.get());
        return lookDetailFragment;
    }

    private SearchFragment injectSearchFragment(SearchFragment searchFragment) {
        SearchFragment_MembersInjector.injectViewModelProvider(searchFragment, this.searchViewModelProvider);
        SearchFragment_MembersInjector.injectResources(searchFragment, this.providesResourcesProvider.get());
        SearchFragment_MembersInjector.injectAnalyticsTracker(searchFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        SearchFragment_MembersInjector.injectStoreConfiguration(searchFragment, this.provideStoreConfigurationProvider.get());
        SearchFragment_MembersInjector.injectStoreTheme(searchFragment, this.provideStoreThemeProvider.get());
        return searchFragment;
    }

    private FullscreenOverlayFragment injectFullscreenOverlayFragment(FullscreenOverlayFragment fullscreenOverlayFragment) {
        FullscreenOverlayFragment_MembersInjector.injectViewModelProvider(fullscreenOverlayFragment, this.fullscreenOverlayViewModelProvider);
        return fullscreenOverlayFragment;
    }

    private BarcodeScannerFragment injectBarcodeScannerFragment(BarcodeScannerFragment barcodeScannerFragment) {
        BarcodeScannerFragment_MembersInjector.injectViewModelProvider(barcodeScannerFragment, this.barcodeScannerViewModelProvider);
        BarcodeScannerFragment_MembersInjector.injectResources(barcodeScannerFragment, this.providesResourcesProvider.get());
        return barcodeScannerFragment;
    }

    private AccountCreationFragment injectAccountCreationFragment(AccountCreationFragment accountCreationFragment) {
        // Form Dependencies are set first, then the view model Dependencies provider, crash
        // reporter, application state and tracker. A null from either module call leaves the
        // earlier members set.
        AccountCreationFragment_MembersInjector.injectFormComponentFragmentDeps(accountCreationFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        AccountCreationFragment_MembersInjector.injectViewModelDependenciesProvider(accountCreationFragment, this.dependenciesProvider12);
        AccountCreationFragment_MembersInjector.injectCrashReporter(accountCreationFragment, Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
        AccountCreationFragment_MembersInjector.injectAppState(accountCreationFragment, this.provideApplicationStateProvider.get());
        AccountCreationFragment_MembersInjector.injectAnalyticsTracker(accountCreationFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return accountCreationFragment;
    }

    private PricePairView injectPricePairView(PricePairView pricePairView) {
        PricePairView_MembersInjector.injectThemingEngine(pricePairView, this.themingEngineProvider.get());
        PricePairView_MembersInjector.injectResources(pricePairView, this.providesResourcesProvider.get());
        PricePairView_MembersInjector.injectStoreConfiguration(pricePairView, this.provideStoreConfigurationProvider.get());
        return pricePairView;
    }

    private AccountLoginFragment injectAccountLoginFragment(AccountLoginFragment accountLoginFragment) {
        AccountLoginFragment_MembersInjector.injectViewModelDependenciesProvider(accountLoginFragment, this.dependenciesProvider13);
        AccountLoginFragment_MembersInjector.injectFormComponentFragmentDependencies(accountLoginFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        AccountLoginFragment_MembersInjector.injectCrashReporter(accountLoginFragment, Preconditions.checkNotNull(this.applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"));
        AccountLoginFragment_MembersInjector.injectAnalyticsTracker(accountLoginFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountLoginFragment_MembersInjector.injectAppState(accountLoginFragment, this.provideApplicationStateProvider.get());
        return accountLoginFragment;
    }

    private AccountPasswordRecoveryFragment injectAccountPasswordRecoveryFragment(AccountPasswordRecoveryFragment accountPasswordRecoveryFragment) {
        AccountPasswordRecoveryFragment_MembersInjector.injectViewModelDependenciesProvider(accountPasswordRecoveryFragment, this.dependenciesProvider14);
        AccountPasswordRecoveryFragment_MembersInjector.injectAnalyticsTracker(accountPasswordRecoveryFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountPasswordRecoveryFragment_MembersInjector.injectFormComponentDependencies(accountPasswordRecoveryFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        return accountPasswordRecoveryFragment;
    }

    private AccountActivationFragment injectAccountActivationFragment(AccountActivationFragment accountActivationFragment) {
        AccountActivationFragment_MembersInjector.injectViewModelDependenciesProvider(accountActivationFragment, this.dependenciesProvider15);
        AccountActivationFragment_MembersInjector.injectAnalyticsTracker(accountActivationFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountActivationFragment_MembersInjector.injectFormComponentDependencies(accountActivationFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        return accountActivationFragment;
    }

    private AccountEditFragment injectAccountEditFragment(AccountEditFragment accountEditFragment) {
        AccountEditFragment_MembersInjector.injectViewModelDependenciesProvider(accountEditFragment, this.dependenciesProvider16);
        AccountEditFragment_MembersInjector.injectAnalyticsTracker(accountEditFragment, Preconditions.checkNotNull(this.applicationModule.provideAnalyticsTracker(this.analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        AccountEditFragment_MembersInjector.injectFormComponentDependencies(accountEditFragment, new FormComponentFragment.Dependencies(this.providesResourcesProvider.get(), this.themingEngineProvider.get(), Preconditions.checkNotNull(this.applicationModule.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method")));
        return accountEditFragment;
    }

    private AccountWebComponentFragment injectAccountWebComponentFragment(
            AccountWebComponentFragment instance) {
        // The web component fragment gets its view model as a provider, plus configuration and a
        // tracker.
        AccountWebComponentFragment_MembersInjector.injectViewModelProvider(instance, accountWebComponentViewModelProvider);
        AccountWebComponentFragment_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
        AccountWebComponentFragment_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private ComponentFragment.Dependencies injectDependencies(
            ComponentFragment.Dependencies instance) {
        ComponentFragment_Dependencies_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
        return instance;
    }

    private OverlayPresentationController.Transition injectTransition(
            OverlayPresentationController.Transition instance) {
        OverlayPresentationController_Transition_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
        return instance;
    }

    private AccountsMainHeaderView injectAccountsMainHeaderView(AccountsMainHeaderView instance) {
        AccountsMainHeaderView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        // A new AndroidResources built from context and theme is used here instead of the shared
        // Resources.
        AccountsMainHeaderView_MembersInjector.injectResources(instance, new AndroidResources(provideApplicationContextProvider.get(), provideStoreThemeProvider.get()));
        return instance;
    }

    private SolletixFirebaseMessagingService injectSolletixFirebaseMessagingService(
            SolletixFirebaseMessagingService instance) {
        SolletixFirebaseMessagingService_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        SolletixFirebaseMessagingService_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        SolletixFirebaseMessagingService_MembersInjector.injectStoreTheme(instance, provideStoreThemeProvider.get());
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
        // A new LiveCatalogBrowseSpec.Factory is built per request around the single catalog menu
        // controller.
        CatalogBrowseNavigationRequest_MembersInjector.injectLiveSpecFactory(instance, new LiveCatalogBrowseSpec.Factory(catalogMenuControllerProvider.get()));
        return instance;
    }

    private ProductDetailNavigationRequest injectProductDetailNavigationRequest(
            ProductDetailNavigationRequest instance) {
        // A new DetailedProductDatasourceFactory is built per request from the same six values the
        // unwrapped provider uses.
        ProductDetailNavigationRequest_MembersInjector.injectDatasourceFactory(instance, new DetailedProductDatasourceFactory(productSelectionRepositoryProvider.get(), productRepositoryProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method"), factoryProvider7.get(), userProductListRepositoryProvider.get(), relatedProductsRepositoryProvider.get()));
        return instance;
    }

    private LookbookNavigationRequest injectLookbookNavigationRequest(
            LookbookNavigationRequest instance) {
        LookbookNavigationRequest_MembersInjector.injectRepository(instance, new LookbookRepository(dataCoreProvider.get(), Preconditions.checkNotNull(applicationModule.provideMainThreadScheduler3(), "Cannot return null from a non-@Nullable @Provides method"), apiServiceProvider.get(), Preconditions.checkNotNull(applicationModule.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method")));
        return instance;
    }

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
        // The card factory is built with new. The storefront controller and theming engine are
        // read twice in this injector, but both are wrapped, so the same objects reach the view
        // and the factory.
        HorizontalProductListView_MembersInjector.injectVmFactory(instance, new ProductCardItemViewModel.Factory(providesResourcesProvider.get(), userProductListRepositoryProvider.get(), storefrontApiControllerProvider.get(), themingEngineProvider.get()));
        HorizontalProductListView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private ProductListFragmentViewModel injectProductListFragmentViewModel(
            ProductListFragmentViewModel instance) {
        // A new recommendations factory wraps the horizontal list provider, matching what
        // factoryProvider17 builds.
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
        // The popover factory wraps a new promotions item factory built from resources, the
        // rxjava3 scheduler and the image service.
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

    private NotifyMePopoverView injectNotifyMePopoverView(NotifyMePopoverView instance) {
        // Parent PopoverView members are set through the parent injector first, then the
        // notifications controller. Through inject(PopoverView), a NotifyMePopoverView would
        // receive only the first two.
        PopoverView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        PopoverView_MembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(applicationModule.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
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

    private AnalyticsEventUploadWork injectAnalyticsEventUploadWork(
            AnalyticsEventUploadWork instance) {
        // The worker receives the single AnalyticsService shared with MiddlewareAnalytics.
        AnalyticsEventUploadWork_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
        return instance;
    }

    private CategoryRecommendationsListView injectCategoryRecommendationsListView(
            CategoryRecommendationsListView instance) {
        CategoryRecommendationsListView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
        return instance;
    }

    private PersonalRecommendations injectPersonalRecommendations(
            PersonalRecommendations instance) {
        PersonalRecommendations_MembersInjector.injectVisitorManager(instance, visitorManagerProvider.get());
        PersonalRecommendations_MembersInjector.injectStoreConfiguration(instance, provideStoreConfigurationProvider.get());
        return instance;
    }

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
    StoreLocatorOverviewFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider19);
    StoreLocatorOverviewFragment_MembersInjector.injectStoreTheme(
        instance, provideStoreThemeProvider.get());
    return instance;
  }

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
    StoreLocatorDetailFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider20);
    return instance;
  }

  private StoreLocatorItemsViewModel injectStoreLocatorItemsViewModel(
      StoreLocatorItemsViewModel instance) {
    StoreLocatorItemsViewModel_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private OrderHistoryOverviewFragment injectOrderHistoryOverviewFragment(
      OrderHistoryOverviewFragment instance) {
    OrderHistoryOverviewFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider21);
    return instance;
  }

  private OrderHistoryDetailFragment injectOrderHistoryDetailFragment(
      OrderHistoryDetailFragment instance) {
    OrderHistoryDetailFragment_MembersInjector.injectViewModelDependenciesProvider(
        instance, dependenciesProvider22);
    return instance;
  }

  private FilterButton injectFilterButton(FilterButton instance) {
    FilterButton_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    return instance;
  }

  private BonusProductPopoverView injectBonusProductPopoverView(
      BonusProductPopoverView instance) {
    // As with NotifyMePopoverView, the PopoverView members come first, then the horizontal list
    // provider and configuration.
    PopoverView_MembersInjector.injectResources(instance, providesResourcesProvider.get());
    PopoverView_MembersInjector.injectAnalyticsTracker(
        instance, Preconditions.checkNotNull(
            applicationModule.provideAnalyticsTracker(analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    BonusProductPopoverView_MembersInjector.injectProductListViewModelProvider(
        instance, horizontalProductListViewModelProvider);
    BonusProductPopoverView_MembersInjector.injectStoreConfiguration(
        instance, provideStoreConfigurationProvider.get());
    return instance;
  }

  private ValidationError.ServerSideValidationError injectServerSideValidationError(
      ValidationError.ServerSideValidationError instance) {
    ValidationError_ServerSideValidationError_MembersInjector.injectResources(
        instance, providesResourcesProvider.get());
    return instance;
  }

  private LookbookVideoNavigationRequest injectLookbookVideoNavigationRequest(
      LookbookVideoNavigationRequest instance) {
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
    // The lookbook video factory is the only consumer of provideComputationScheduler3. It calls
    // provideMainThreadScheduler3 three times and provideCrashReporter twice, and builds new
    // repository, datasource and item factories per injection.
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
    // A new LookbookRepository is built per delegate from the same four values the other lookbook
    // injectors use.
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

  /**
   * Collects the module before construction. Each build() call creates an independent component
   * with its own wrapped instances, but two components built from one Builder share the same
   * module object.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module throws NullPointerException immediately, so a null can never reach build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // If applicationModule was never called, build fails here with IllegalStateException instead
      // of with null providers later.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
