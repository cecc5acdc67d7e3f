/*
 * Declares the application-wide Dagger component, scoped @Singleton and built only from
 * ApplicationModule. Every method is a void inject that fills the @Inject members of an object
 * created elsewhere: the application, the activity, a view holder, fragments, view models, views,
 * navigation requests, helpers and a work class. There are no provision methods, so objects leave
 * the graph only through fields set on these targets. Dagger generates the implementation,
 * conventionally DaggerApplicationComponent, with one members injector per parameter type.
 */
package com.solletix.core.library.injection;

import com.solletix.core.SolletixApplication;
import com.solletix.core.activities.MainActivity;
import com.solletix.core.adapters.ProductCardListAdapter;
import com.solletix.core.fragments.BarcodeScannerFragment;
import com.solletix.core.fragments.CartFragment;
import com.solletix.core.fragments.CartPromotionPopoverFragment;
import com.solletix.core.fragments.CartQuantityDialogFragment;
import com.solletix.core.fragments.CatalogBrowseFragment;
import com.solletix.core.fragments.ComponentFragment;
import com.solletix.core.fragments.ConfirmationDialogFragment;
import com.solletix.core.fragments.ContentExtensionFragment;
import com.solletix.core.fragments.FavoritesFragment;
import com.solletix.core.fragments.FilterableProductListFragment;
import com.solletix.core.fragments.FullscreenOverlayFragment;
import com.solletix.core.fragments.HomeWallFragment;
import com.solletix.core.fragments.InAppBrowserFragment;
import com.solletix.core.fragments.ProductDetailFragment;
import com.solletix.core.fragments.ProductListFragment;
import com.solletix.core.fragments.SearchFragment;
import com.solletix.core.fragments.SettingsFragment;
import com.solletix.core.fragments.SortingAndFilterListFragment;
import com.solletix.core.fragments.StoreLocatorDetailFragment;
import com.solletix.core.fragments.StoreLocatorOverviewFragment;
import com.solletix.core.fragments.StorefrontPickerFragment;
import com.solletix.core.fragments.accounts.AccountActivationFragment;
import com.solletix.core.fragments.accounts.AccountContainerFragment;
import com.solletix.core.fragments.accounts.AccountCreationFragment;
import com.solletix.core.fragments.accounts.AccountEditFragment;
import com.solletix.core.fragments.accounts.AccountLoginFragment;
import com.solletix.core.fragments.accounts.AccountPasswordRecoveryFragment;
import com.solletix.core.fragments.accounts.AccountWebComponentFragment;
import com.solletix.core.fragments.accounts.AccountsMainFragment;
import com.solletix.core.fragments.checkout.CheckoutAddressesFragment;
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment;
import com.solletix.core.fragments.checkout.CheckoutContainerFragment;
import com.solletix.core.fragments.checkout.CheckoutLoadingFragment;
import com.solletix.core.fragments.checkout.CheckoutOverviewFragment;
import com.solletix.core.fragments.checkout.CheckoutPickupPointsFragment;
import com.solletix.core.fragments.checkout.CheckoutSelectMethodFragment;
import com.solletix.core.fragments.checkout.WebCheckoutFragment;
import com.solletix.core.fragments.contentpages.ContentPagesTocFragment;
import com.solletix.core.fragments.lookbooks.LookDetailFragment;
import com.solletix.core.fragments.lookbooks.LookbookFragment;
import com.solletix.core.fragments.lookbooks.LookbookVideoFragment;
import com.solletix.core.fragments.lookbooks.LookbooksFragment;
import com.solletix.core.fragments.navigation.ContentFragment;
import com.solletix.core.fragments.navigation.ContentItemContainerFragment;
import com.solletix.core.fragments.navigation.LookbookContainerFragment;
import com.solletix.core.fragments.navigation.ShopContainerFragment;
import com.solletix.core.fragments.onboarding.OnboardingContainerFragment;
import com.solletix.core.fragments.onboarding.OnboardingLoyaltyFragment;
import com.solletix.core.fragments.orders.OrderHistoryDetailFragment;
import com.solletix.core.fragments.orders.OrderHistoryOverviewFragment;
import com.solletix.core.library.analytics.MiddlewareAnalytics;
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.presentation.OverlayPresentationController;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.recommendations.PersonalRecommendations;
import com.solletix.core.library.theming.HierarchyListener;
import com.solletix.core.services.SolletixFirebaseMessagingService;
import com.solletix.core.ui.AutoResizeTextView;
import com.solletix.core.ui.DateInputText;
import com.solletix.core.ui.FilterButton;
import com.solletix.core.ui.Spinner;
import com.solletix.core.ui.SpinnerItem;
import com.solletix.core.ui.TextToolbar;
import com.solletix.core.ui.TextViewWithImages;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.viewmodels.CatalogBrowsePageViewModel;
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel;
import com.solletix.core.viewmodels.FullscreenGalleryActivityViewModel;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.viewmodels.ProductDetailViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.ProductItemViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.ProductListViewModel;
import com.solletix.core.viewmodels.StoreLocatorItemViewModel;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookVideoNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;
import com.solletix.core.views.AccountsMainHeaderView;
import com.solletix.core.views.AvatarView;
import com.solletix.core.views.BackButton;
import com.solletix.core.views.BonusProductPopoverView;
import com.solletix.core.views.BuyProductConfigurationButtonView;
import com.solletix.core.views.BuyProductView;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.CartPromotionsDrawerView;
import com.solletix.core.views.CartTotalsView;
import com.solletix.core.views.CategoryRecommendationsListView;
import com.solletix.core.views.ConfigurableItemOptionView;
import com.solletix.core.views.HomeWallProductListTileView;
import com.solletix.core.views.HorizontalProductListView;
import com.solletix.core.views.LoyaltyInfoView;
import com.solletix.core.views.LoyaltyPromoBannerView;
import com.solletix.core.views.NotifyMePopoverView;
import com.solletix.core.views.OpeningTimesListView;
import com.solletix.core.views.PickUpPointItemView;
import com.solletix.core.views.PickUpPointSelectionView;
import com.solletix.core.views.PopoverView;
import com.solletix.core.views.PricePairView;
import com.solletix.core.views.ProductAnnotationLayout;
import com.solletix.core.views.ProductCardItemView;
import com.solletix.core.views.ProductCartItemView;
import com.solletix.core.views.ProductDetailItemView;
import com.solletix.core.views.ProductInfoView;
import com.solletix.core.views.ProductItemView;
import com.solletix.core.views.ProductLoadingErrorView;
import com.solletix.core.views.StoreLocatorItemsViewModel;
import com.solletix.core.views.StoreLocatorSwitchNavigationView;
import com.solletix.core.views.StorefrontItemView;
import com.solletix.core.views.VideoActionsView;
import com.solletix.core.views.gallery.GalleryViewPager;
import com.solletix.core.views.lookbooks.LookbookVideoProductItemView;
import com.solletix.core.views.lookbooks.LookbookVideoView;
import com.solletix.core.views.productdescription.ProductDescriptionGlanceItemViewable;
import com.solletix.core.views.sorting.SortingSelectionView;
import com.solletix.core.workers.AnalyticsEventUploadWork;

import dagger.Component;

import javax.inject.Singleton;

/**
 * A component is a connector between object graphs and places where they are used.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    /**
     * App
     */
    void inject(SolletixApplication app);

    /**
     * MainActivity
     */
    void inject(MainActivity activity);

    /**
     * ProductCardListAdapter
     */
    void inject(ProductCardListAdapter.ProductCardViewHolder viewHolder);

    // Java picks the overload from the argument's compile-time type, and Dagger fills only the
    // members that this declared type and its supertypes mark @Inject; a subclass passed here gets
    // none of its own @Inject fields from this call.
    void inject(BarcodeScannerFragment fragment);

    /**
     * CartFragment
     */
    void inject(CartFragment fragment);

    // Instances of @Singleton bindings live in the component object, so this popover and the cart
    // screens share them only if every inject call goes to one ApplicationComponent instance.
    void inject(CartPromotionPopoverFragment fragment);

    // @Inject fields stay null until this call returns, so the dialog has to call it before it
    // first reads any of them.
    void inject(CartQuantityDialogFragment fragment);

    // A fragment recreated by the framework, for example after a configuration change, is a new
    // object whose fields are unset until inject runs on it again.
    void inject(CatalogBrowseFragment fragment);

    // The parameter is the nested Dependencies type, not the fragment, so this call fills a
    // Dependencies object's fields and never the fragment's own.
    void inject(ComponentFragment.Dependencies fragment);

    // Each parameter type can appear in only one overload: a second inject taking
    // ConfirmationDialogFragment would have the same signature and not compile.
    void inject(ConfirmationDialogFragment dialogFragment);

    // A missing binding for any @Inject field of this fragment fails the build at this method
    // rather than at run time.
    void inject(ContentExtensionFragment fragment);

    void inject(FavoritesFragment fragment);

    void inject(FilterableProductListFragment fragment);

    // Calling inject again on the same object overwrites every @Inject field; fields bound without
    // a scope then receive new instances, scoped ones the same instance.
    void inject(FullscreenOverlayFragment fragment);

    // Dagger cannot write private or final fields, so @Inject fields on this fragment and the
    // other targets must be neither.
    void inject(HomeWallFragment fragment);
    /**
     * InAppBrowserFragment
     */
    void inject(InAppBrowserFragment fragment);

    // Supertype members are injected before subtype members, and within each class fields before
    // @Inject methods, so a method declared in this class can read every injected field.
    void inject(ProductDetailFragment fragment);

    void inject(ProductListFragment fragment);

    void inject(SearchFragment fragment);

    void inject(SettingsFragment fragment);

    void inject(SortingAndFilterListFragment fragment);

    void inject(StoreLocatorDetailFragment fragment);

    void inject(StoreLocatorOverviewFragment fragment);

    void inject(StorefrontPickerFragment fragment);

    // Each account screen needs its own line: a new screen class with @Inject fields that has none
    // here and is injected through a supertype overload gets only the supertype's fields.
    void inject(AccountActivationFragment fragment);

    void inject(AccountContainerFragment fragment);

    void inject(AccountCreationFragment fragment);

    void inject(AccountEditFragment fragment);

    void inject(AccountLoginFragment fragment);

    void inject(AccountPasswordRecoveryFragment fragment);

    void inject(AccountWebComponentFragment fragment);

    void inject(AccountsMainFragment fragment);

    // Checkout steps are injected one by one; for two steps to hold the same object, its binding
    // has to be @Singleton in ApplicationModule, because an unscoped binding yields a new instance
    // per injection.
    void inject(CheckoutAddressesFragment fragment);

    void inject(CheckoutCompletionFragment fragment);

    /**
     * CheckoutContainerFragment
     */
    void inject(CheckoutContainerFragment fragment);

    void inject(CheckoutLoadingFragment fragment);

    void inject(CheckoutOverviewFragment fragment);

    /**
     * CheckoutPickupPointsFragment
     */
    void inject(CheckoutPickupPointsFragment fragment);

    /**
     * CheckoutSelectMethodFragment
     */
    void inject(CheckoutSelectMethodFragment fragment);

    // Only the fragment object is filled; objects it creates itself receive nothing from this call
    // unless they are passed to their own overload.
    void inject(WebCheckoutFragment fragment);

    /**
     * ContentPagesTocFragment
     */
    void inject(ContentPagesTocFragment fragment);

    void inject(LookDetailFragment fragment);

    void inject(LookbookFragment fragment);

    void inject(LookbookVideoFragment fragment);

    void inject(LookbooksFragment fragment);

    void inject(ContentFragment fragment);

    /**
     * ContentItemContainerFragment
     */
    void inject(ContentItemContainerFragment fragment);

    /**
     * LookbookContainerFragment
     */
    void inject(LookbookContainerFragment fragment);

    /**
     * ShopContainerFragment
     */
    void inject(ShopContainerFragment fragment);

    /**
     * OnboardingContainerFragment
     */
    void inject(OnboardingContainerFragment fragment);

    void inject(OnboardingLoyaltyFragment fragment);

    /**
     * OrderHistoryDetailFragment
     */
    void inject(OrderHistoryDetailFragment fragment);

    void inject(OrderHistoryOverviewFragment fragment);

    /**
     * Analytics
     */
    void inject(MiddlewareAnalytics analytics);

    // Uses ValidationError_ServerSideValidationError_MembersInjector, so the only field set on the
    // error is resources, fetched from its provider on each call.
    void inject(ValidationError.ServerSideValidationError error);

    // The component lists no module besides ApplicationModule and no dependencies, so every
    // binding these preferences need comes from that module or an @Inject constructor.
    void inject(CheckoutCompletionPreferences preferences);

    // Transition and its enclosing controller are separate types: injecting the controller through
    // the next overload leaves any Transition it holds untouched, so each is injected on its own.
    void inject(OverlayPresentationController.Transition transition);

    void inject(OverlayPresentationController controller);

    void inject(CategoryProductSelection categoryProductSelection);

    void inject(PersonalRecommendations personalRecommendations);

    /**
     * HierarchyListener
     */
    void inject(HierarchyListener hierarchyListener);

    /**
     * FirebaseMessagingService
     */
    void inject(SolletixFirebaseMessagingService service);

    /**
     * View
     */
    void inject(AutoResizeTextView autoResizeTextView);

    // A view created by layout inflation goes through its framework constructor, so Dagger cannot
    // build it, and its dependencies arrive only through a call like this one.
    void inject(DateInputText dateInputText);

    void inject(FilterButton filterButton);

    // Spinner and Toolbar here are the com.solletix.core.ui classes. A platform Spinner or
    // Toolbar matches no overload and will not compile.
    void inject(Spinner spinner);

    // Injecting a Spinner does not reach any SpinnerItem, which has its own type and needs this
    // call itself.
    void inject(SpinnerItem spinnerItem);

    void inject(TextToolbar textToolbar);

    void inject(TextViewWithImages textViewWithImages);

    void inject(Toolbar toolbar);

    /**
     * ViewModels
     */
    void inject(CatalogBrowsePageViewModel viewModel);

    // Code that runs in a view model before its inject call, such as a constructor body above it,
    // sees the injected fields as null.
    void inject(CategoryRecommendationsListViewModel viewModel);

    void inject(FullscreenGalleryActivityViewModel viewModel);

    // Injecting another view model does not reach a PricePairViewModel held in one of its fields;
    // that object needs this call on its own.
    void inject(PricePairViewModel viewModel);

    void inject(ProductDetailViewModel viewModel);

    void inject(ProductInfoViewModel viewModel);

    void inject(ProductItemViewModel viewModel);

    void inject(ProductListFragmentViewModel viewModel);

    void inject(ProductListViewModel viewModel);

    void inject(StoreLocatorItemViewModel viewModel);

    /**
     * CheckoutViewModels
     */
    void inject(PickUpPointItemViewModel viewModel);

    /**
     * NavigationRequests
     */
    void inject(CatalogBrowseNavigationRequest request);

    void inject(LookbookNavigationRequest request);

    // The delegate is a separate type from LookbookNavigationRequest, so injecting the request
    // leaves a delegate's fields unset until this overload runs on it.
    void inject(LookbookNavigationRequestDelegate delegate);

    void inject(LookbookVideoNavigationRequest request);

    void inject(ProductDetailNavigationRequest request);

    /**
     * Views
     */
    void inject(AccountsMainHeaderView view);

    // Method order in this interface has no effect; what matters is that each concrete view class
    // with @Inject fields has a line of its own.
    void inject(AvatarView view);

    void inject(BackButton view);

    void inject(BonusProductPopoverView view);

    void inject(BuyProductConfigurationButtonView view);

    void inject(BuyProductView view);

    void inject(CartButton view);

    void inject(CartPromotionsDrawerView view);

    void inject(CartTotalsView view);

    void inject(CategoryRecommendationsListView view);

    void inject(ConfigurableItemOptionView view);

    void inject(HomeWallProductListTileView view);

    void inject(HorizontalProductListView view);

    void inject(LoyaltyInfoView view);

    void inject(LoyaltyPromoBannerView view);

    void inject(NotifyMePopoverView view);

    void inject(OpeningTimesListView openingTimesListView);

    /**
     * CheckoutViews
     */
    void inject(PickUpPointItemView view);

    void inject(PickUpPointSelectionView view);

    void inject(PopoverView view);

    void inject(PricePairView view);

    void inject(ProductAnnotationLayout productAnnotationLayout);
    void inject(ProductCardItemView view);

    void inject(ProductCartItemView view);

    void inject(ProductDetailItemView view);

    void inject(ProductInfoView view);

    void inject(ProductItemView view);

    void inject(ProductLoadingErrorView view);

    // This StoreLocatorItemsViewModel is the class imported from the views package, and that is
    // the type this overload accepts.
    void inject(StoreLocatorItemsViewModel viewModel);

    void inject(StoreLocatorSwitchNavigationView view);

    void inject(StorefrontItemView view);

    void inject(VideoActionsView view);

    /**
     * ViewPager
     */
    void inject(GalleryViewPager viewPager);

    /**
     * Views
     */
    void inject(LookbookVideoProductItemView view);

    void inject(LookbookVideoView view);

    void inject(ProductDescriptionGlanceItemViewable view);

    void inject(SortingSelectionView view);

    // @Singleton is the only scope this component declares, so an ApplicationModule binding under
    // any other scope fails to compile. Singleton instances are created lazily on first request
    // under Dagger's double-checked locking, so calls from several threads get the same one.
    void inject(AnalyticsEventUploadWork work);
}
