package com.solletix.core.library.injection;
import com.solletix.core.SolletixApplication;
import com.solletix.core.activities.MainActivity;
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
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.presentation.OverlayPresentationController;
import com.solletix.core.library.recommendations.PersonalRecommendations;
import com.solletix.core.library.theming.HierarchyListener;
import com.solletix.core.library.theming.HierarchyListener_MembersInjector;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.services.SolletixFirebaseMessagingService;
import com.solletix.core.ui.AutoResizeTextView;
import com.solletix.core.ui.DateInputText;
import com.solletix.core.ui.FilterButton;
import com.solletix.core.ui.Spinner;
import com.solletix.core.ui.SpinnerItem;
import com.solletix.core.ui.TextToolbar;
import com.solletix.core.ui.TextViewWithImages;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.viewmodels.FullscreenGalleryActivityViewModel;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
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

import javax.inject.Provider;

/**
 * Every public inject overload only forwards its argument to a private injector for the same type.
 * That injector writes dependencies into the members of an object that already exists. Nothing is
 * constructed here, so the caller owns the instance and must call inject before reading any
 * injected field. Java picks the overload from the argument's declared type at compile time. A
 * subclass passed through a variable of its parent type is therefore injected as the parent and
 * receives only the parent's members.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Held as a provider rather than as an engine, so each injection asks for its engine at that
   * moment instead of fixing one value for the component's lifetime.
   */
  private Provider<ThemingEngine> themingEngineProvider;

  @Override
  public void inject(HierarchyListener listener) {
    injectHierarchyListener(listener);
  }

  @Override
  public void inject(SolletixApplication application) {
    // The application object is injected in place like every other type here. Its injected members
    // are unset until this call returns.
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

  /**
   * ProductDetailItemView and ProductItemView are separate overloads. The caller's declared type
   * decides which injector runs, not the object's runtime class.
   */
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

  /**
   * This overload is chosen by the declared type ProductDescriptionGlanceItemViewable. An object
   * referenced through another type it also has will not reach this injector.
   */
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

  /**
   * The parameter is the app's ui.Spinner imported above. A widget declared as any other Spinner
   * class does not match this overload.
   */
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

  /**
   * This is the app's own ui.Toolbar, not a platform toolbar class. A variable declared as
   * TextToolbar resolves to the TextToolbar overload instead, because Java chooses the most
   * specific declared type that applies.
   */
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
   * The private injector is named from the nested type's simple name only. A second nested type
   * called Dependencies under another outer class would need a different injector name to avoid a
   * clash.
   */
  @Override
  public void inject(ComponentFragment.Dependencies dependencies) {
    injectDependencies(dependencies);
  }

  /**
   * As with Dependencies, the injector name uses only the nested simple name Transition, so it
   * must stay unique across all injected types.
   */
  @Override
  public void inject(OverlayPresentationController.Transition transition) {
    injectTransition(transition);
  }

  @Override
  public void inject(AccountsMainHeaderView view) {
    injectAccountsMainHeaderView(view);
  }

  /**
   * The messaging service is injected through this component like any view. Its members stay unset
   * until this method has been called on that service instance.
   */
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

  /**
   * PopoverView and NotifyMePopoverView each have their own overload. Which one runs is decided by
   * the declared type of the caller's variable, so callers holding a popover through a general
   * type reach only this one.
   */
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

  /**
   * A background work object is injected here the same way as a view. The call has to happen
   * before the work reads any injected member, because nothing else in this class fills those
   * members in.
   */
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

  /**
   * The injector name drops the outer ValidationError, so a second type named
   * ServerSideValidationError elsewhere would clash with it.
   */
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
   * Returns the same instance it was given so a caller could chain on it; the public inject above
   * discards that return value.
   */
  private HierarchyListener injectHierarchyListener(HierarchyListener instance) {
    // The engine is fetched from the provider each time a listener is injected, not once when the
    // component is built. Whether every listener gets one shared engine or a new one depends on
    // how the provider is bound, not on this method.
    HierarchyListener_MembersInjector.injectEngine(instance, themingEngineProvider.get());
    return instance;
  }
}
