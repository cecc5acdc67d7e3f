/*
 * Shows a paged product detail screen and wires it to a view model that is created fresh in each
 * onCreate. In onViewCreated, pager position, scroll state, back clicks and two window positions
 * from the top bar are fed into viewModel.bind. Subscriptions tied to the view are collected in
 * viewSubscriptions and cleared in onDestroyView. viewModelSubject publishes the view model to the
 * navigation host: the view model while a view exists, null after the view is destroyed, and
 * completion on destroy. A notify-me event opens a child popover that carries the latest
 * configuration text. A configuration bottom sheet is shown on request, and a single composite
 * subscription releases its bindings and listeners.
 */
package com.solletix.core.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.ProductDetailAdapter;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.CartProductsDatasource;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext;
import com.solletix.core.library.reactive.bindings.RxViewPager;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.util.Optional;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.ProductDetailViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.ConfigurationSheetView;
import com.solletix.core.views.PopoverView;
import com.solletix.core.views.ProductDetailTopBar;
import com.solletix.core.views.util.ViewUtils;
import com.solletix.core.views.util.bottomsheet.DimmableViewTranformer;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

@SuppressLint("CheckResult")
public class ProductDetailFragment extends Fragment implements
    NavigationControllerFragmentInterface,
    OnSheetDismissedListener,
    PopoverView.PopoverController
{

    /**
     * A provider rather than an instance, so each onCreate pulls its own view model; onCreate
     * injects only when newInstance has not already done so, for example when the system recreates
     * the fragment through its no-argument constructor.
     */
    @Inject
    Provider<ProductDetailViewModel> viewModelProvider;
    @Inject
    StoreTheme storeTheme;
    @Inject
    AnalyticsTracker analyticsTracker;

    private ViewPager viewPager;
    private ProductDetailAdapter adapter;
    private ProductDetailTopBar productInfoTopBar;
    private CompositeSubscription viewSubscriptions;
    private ProductDetailViewModel viewModel;
    /**
     * A BehaviorSubject replays its latest value to each new subscriber of getFragmentViewModel,
     * and onInterceptBackPressed reads its current value directly.
     */
    private BehaviorSubject<ProductDetailViewModel> viewModelSubject = BehaviorSubject.create();
    /**
     * Handle that releases everything tied to the currently shown configuration sheet; it stays
     * null until the first sheet is shown.
     */
    private Subscription sheetViewModelSubscription;
    private BottomSheetLayout configurationSheetLayout;
    /**
     * The popover object is kept after it is removed, so back handling checks isAdded and not only
     * null.
     */
    private NotifyMePopoverFragment notifyMePopOverFragment;
    private FrameLayout menuBackButton;
    private AppCompatImageView menuBackImageView;
    private View backButtonBackground;
    /**
     * Comma-joined "title: value" text for the latest notify-me product's configurable items; it
     * stays empty until the first item list has emitted.
     */
    private String latestConfiguration = "";


    /**
     * Injecting here sets the fields before any lifecycle callback runs, and
     * ProductDetailViewModel.bundle turns spec, start index and the fullscreen flag into
     * arguments, which survive fragment recreation.
     */
    public static ProductDetailFragment newInstance(final DetailedProductDatasourceFactory.Spec spec, final int initialIndex, final boolean startInFullscreen) {
        final ProductDetailFragment fragment = new ProductDetailFragment();
        SolletixApplication.getComponent().inject(fragment);
        fragment.setArguments(ProductDetailViewModel.bundle(spec, initialIndex, startInFullscreen));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModelProvider == null) {
            SolletixApplication.getComponent().inject(this);
        }
        viewModel = viewModelProvider.get();
        // The view model receives the fragment and its saved state.
        viewModel.onCreate(this, (savedInstanceState));
        // Created once per fragment instance, not per view, because onDestroyView only clears it
        // and it is reused for the next view.
        viewSubscriptions = new CompositeSubscription();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return LayoutInflater
            .from(getActivity())
            .inflate(R.layout.fragment_product_detail, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        ThemingUtils.style(toolbar)
            .c(R.string.theme_identifier_class_transparent_toolbar);
        toolbar.inflateMenu(R.menu.essentials_menu);

        menuBackButton = view.findViewById(R.id.back_button);
        menuBackButton.setContentDescription(viewModel.getResources().getString(R.string.action_back));
        menuBackImageView = view.findViewById(R.id.back_button_icon);
        menuBackImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.back_arrow, null));

        backButtonBackground = view.findViewById(R.id.back_button_background);
        backButtonBackground.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Lifts the back button background by 6 dp, converted to pixels, along the Z axis.
        backButtonBackground.setTranslationZ(ViewUtils.dpToPx(6.0f));

        configurationSheetLayout = view.findViewById(R.id.detail_configuration_sheet_layout);

        viewPager = view.findViewById(R.id.product_detail_pager);
        adapter = new ProductDetailAdapter(viewModel, getActivity().getLayoutInflater());
        viewPager.setAdapter(adapter);
        // Clearing viewSubscriptions runs this teardown too, which switches adapter recycling off
        // and detaches the adapter from the pager.
        viewSubscriptions.add(BooleanSubscription.create(() -> {
            adapter.setRecyclingEnabled(false);
            viewPager.setAdapter(null);
        }));

        // Any change to the product collection redraws every page through notifyDataSetChanged.
        viewSubscriptions.add(
            viewModel.collectionChanges()
                    .subscribe(value -> adapter.notifyDataSetChanged()));
        // Must follow setAdapter, since a pager without an adapter has no page to select.
        viewPager.setCurrentItem(viewModel.getInitialIndex());

        productInfoTopBar = view.findViewById(R.id.product_detail_info_topbar);
        final CartButton cartOpenCartButton = view.findViewById(R.id.cart_open_cart_button);
        cartOpenCartButton.backgroundEnabled(true);
        cartOpenCartButton.setCartHeight();
        // Under a bonus-product purchase context the cart button is hidden.
        if (viewModel.getProductPurchaseContext() instanceof BonusProductPurchaseContext) {
            cartOpenCartButton.setVisibility(View.GONE);
        }

        // pageSelected emits only on changes, so startWith makes each pager stream emit the
        // current state at once. The visible range is one page from the current index; for
        // example, page 3 gives Range(3, 1). The last two streams report, on each layout change,
        // the window y of the product info view and the bottom edge of the top bar.
        final Subscription viewModelSubscription =
            viewModel.bind(
                this,
                cartOpenCartButton,
                RxViewPager.pageSelected(viewPager)
                    .startWith(viewPager.getCurrentItem())
                    .map(currentItem -> new Range(currentItem, 1)),
                RxView.clicks(menuBackButton),
                RxViewPager.pageSelected(viewPager)
                    .startWith(viewPager.getCurrentItem()),
                RxViewPager.scrollState(viewPager)
                    .startWith(ViewPager.SCROLL_STATE_IDLE),
                com.solletix.core.library.reactive.bindings.RxView.layoutChanges(productInfoTopBar.getProductInfoView()).map(new Func1<com.solletix.core.library.reactive.bindings.RxView.LayoutChange, Integer>() {
                    // Buffer reused on every layout change; getLocationInWindow writes x to index
                    // 0 and y to index 1, in window pixels.
                    int[] loc = new int[2];
                    @Override
                    public Integer call(com.solletix.core.library.reactive.bindings.RxView.LayoutChange layoutChange) {
                        productInfoTopBar.getProductInfoView().getLocationInWindow(loc);
                        return loc[1];
                    }
                }),
                com.solletix.core.library.reactive.bindings.RxView.layoutChanges(productInfoTopBar).map(new Func1<com.solletix.core.library.reactive.bindings.RxView.LayoutChange, Integer>() {
                    int[] loc = new int[2];
                    @Override
                    public Integer call(com.solletix.core.library.reactive.bindings.RxView.LayoutChange layoutChange) {
                        productInfoTopBar.getLocationInWindow(loc);
                        // Bottom edge of the top bar in the window: its top y plus its height. For
                        // example, y 120 and height 96 give 216.
                        return loc[1] + productInfoTopBar.getHeight();
                    }
                })
            );
        viewSubscriptions.add(viewModelSubscription);

        // Relays the configurable items of each notify-me product; switchMap drops the items of an
        // earlier product once a newer one arrives.
        final PublishSubject<List<ConfigurableItem>> subscriptionConfigurationItems = PublishSubject.create();
        viewSubscriptions.add(
            viewModel.notifyMePopup()
                    .switchMap(product -> product.newConfigurator().getConfigurableItems())
                    .subscribe(subscriptionConfigurationItems));

        viewSubscriptions.add(
            subscriptionConfigurationItems
            .map(configurationItems -> {

                // Each item becomes a stream of (title, current value) pairs, so combineLatest
                // below rebuilds the text whenever any single value changes.
                final List<Observable<Tuple<String, String>>> valueStringObservableList = new ArrayList<>();
                for (final ConfigurableItem configurableItem : configurationItems) {
                    valueStringObservableList.add(
                        configurableItem
                            .getValueString()
                            .map(valueString -> Tuple.create(
                                    configurableItem.getTitle(),
                                    valueString
                            ))
                    );
                }

                return valueStringObservableList;
            })
            .switchMap(valueStringObservableList -> Observable.combineLatest(
                        valueStringObservableList,
                        (valueStringArray) -> StringUtils.join(
                                F.mapNull(Arrays.asList(valueStringArray), value -> {
                                    // The combiner receives an Object array, so each element is
                                    // type-checked. A pair of strings becomes "title: value", for
                                    // example ("Size", "M") gives "Size: M". Anything else maps to
                                    // null. Joined with ", ", two items read "Size: M, Color:
                                    // Red".
                                    if (value instanceof Tuple) {

                                        final Tuple tuple = (Tuple) value;
                                        if (tuple.first instanceof String && tuple.second instanceof String) {
                                            return String.format("%s: %s", tuple.first, tuple.second);
                                        } else {
                                            return null;
                                        }
                                    } else {
                                        return null;
                                    }
                                }, null), ", ")))
            .subscribe(
                configuration -> {
                    // Only stored here; its value is read when the popover opens.
                    latestConfiguration = configuration;
                }));

        // Each notify-me event opens a popover carrying whatever latestConfiguration holds at that
        // moment.
        viewSubscriptions.add(
            viewModel.notifyMePopup()
                    .subscribe(this::handleNotifyMePopupEvents));

        final Subscription topBarVisibilitySubscription =
            viewModel.getTopBarVisibility()
                .subscribe(this::updateTopBarVisibility);
        viewSubscriptions.add(topBarVisibilitySubscription);

        final Subscription topBarProductInfoSubscription =
            productInfoTopBar.bindViewModel(viewModel.topBarProductInfoViewModel);
        viewSubscriptions.add(topBarProductInfoSubscription);

        // Published last, so the host sees the view model only once every binding above exists.
        viewModelSubject.onNext(viewModel);
    }

    /**
     * Each event builds a new popover whose arguments hold the effective product's id, SKU and
     * name and the configuration text under fixed keys. It replaces whatever occupies
     * product_detail_container and logs the opening. The commit is asynchronous, so isAdded stays
     * false until the transaction runs.
     */
    private void handleNotifyMePopupEvents(ActionableProduct product) {

        notifyMePopOverFragment = NotifyMePopoverFragment.Companion.newInstance();
        Bundle productValues = new Bundle();
        productValues.putString("Actionable_Product_ID", product.getEffectiveProduct().getId());
        productValues.putString("Actionable_Product_SKU", product.getEffectiveProduct().getSku());
        productValues.putString("Actionable_Product_NAME", product.getEffectiveProduct().getName());
        productValues.putString("Actionable_Product_Configuration", latestConfiguration);
        notifyMePopOverFragment.setArguments(productValues);
        getChildFragmentManager().beginTransaction().replace(R.id.product_detail_container, notifyMePopOverFragment).commit();
        analyticsTracker.eventOpenedNotifyMePopover(product.getEffectiveProduct().getSku(), product.getEffectiveProduct().getName());
    }

    @Override
    public void onClosePopover(boolean notificationRegistered) {

        // After a registration succeeds, the page currently selected in the pager is told so.
        if (notificationRegistered) {
            final int current = viewPager.getCurrentItem();
            adapter.getViewAtPosition(current).notificationRegistered();
        }
    }

    @Override
    public void onError() {
        // Popover errors are handed to the view model, which shows the error dialog.
        viewModel.showNotifyMeErrorDialog();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared right after, so updateTopBarVisibility no longer runs against
        // the released top bar.
        productInfoTopBar = null;
        // clear rather than unsubscribe, because an unsubscribed CompositeSubscription would
        // immediately unsubscribe anything added in the next onViewCreated.
        viewSubscriptions.clear();
        // With null published, the last step of onInterceptBackPressed returns false until a new
        // view exists.
        viewModelSubject.onNext(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completes the subject, then hands the fragment to the application's object watcher.
        viewModelSubject.onCompleted();
        SolletixApplication.getObjectWatcher().watch(this);
    }

    @Override
    public Observable<? extends FragmentViewModel> getFragmentViewModel() {
        return viewModelSubject;
    }

    /**
     * Back is consumed in this order: the popover if attached, then the sheet if showing, then
     * whatever the view model decides.
     */
    @Override
    public boolean onInterceptBackPressed() {

        // Close the popup if it is opened
        if (notifyMePopOverFragment != null && notifyMePopOverFragment.isAdded()) {
            notifyMePopOverFragment.animatePopOver(false, false);
            return true;
        }

        // Close the bottom sheet menu of opened
        if (configurationSheetLayout.isSheetShowing()) {
            configurationSheetLayout.dismissSheet();
            return true;
        }

        return viewModelSubject.getValue() != null && viewModelSubject.getValue().onInterceptBackPressed();
    }

    @Override
    public Observable<Boolean> shouldDisplayBottomNavigation() {
        // The product detail view always hides the bottom navigation bar.
        return Observable.just(false);
    }

    @Override
    public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        // An empty Optional means this screen has no bottom accessory view.
        return Observable.just(Optional.empty());
    }

    @Override
    public void applyBottomNavigationTranslationY(final float translationY) {
        // NO-OP
    }

    @Override
    public Observable<Boolean> handleReset() {
        // Don't do anything when the tab containing the Product Detail is reset.
        return Observable.just(false);
    }

    @Override
    public void applyBottomInset(final int bottomInset) {
        // NO-OP
    }

    @Override
    public void onAppearTransitionStart() {
        // NO-OP
    }

    @Override
    public void onAppearTransitionEnd() {

    }

    @Override
    public void onDisappearTransitionStart() {
        // NO-OP
    }

    @Override
    public void onDisappearTransitionEnd(final boolean gestureCanceled) {
        // NO-OP
    }


    @Override
    public void removePopoverFragment(final Fragment popoverFragment) {
        // Removal is committed asynchronously through the child fragment manager, the same manager
        // that added the popover.
        getChildFragmentManager().beginTransaction().remove(popoverFragment).commit();
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void popoverNavigationRequest(final NavigationRequest request) {
        // NO-OP
    }

    /**
     * A true value maps to alpha 1 and false to alpha 0; when animated, the fade takes 150 ms,
     * otherwise the alpha changes immediately.
     */
    public void updateTopBarVisibility(final Change<Boolean> visible) {
        final float targetAlpha = visible.value ? 1 : 0;
        if (visible.animated) {
            productInfoTopBar
                .animate()
                .alpha(targetAlpha)
                .setDuration(150);
        } else {
            productInfoTopBar.setAlpha(targetAlpha);
        }
    }

    public void showConfigurationSheet(final ConfigurationSheetViewModel viewModel) {
        // An already showing sheet is left in place with its bindings. Otherwise the previous
        // sheet's bindings are released.
        if (configurationSheetLayout.isSheetShowing()) {
            return;
        }

        if (sheetViewModelSubscription != null) {
            sheetViewModelSubscription.unsubscribe();
        }

        // The sheet is inflated with the sheet layout as parent so it gets matching layout params,
        // but it is not attached; showWithSheetView attaches it.
        final LayoutInflater detailLayoutInflater = getActivity().getLayoutInflater();
        final ConfigurationSheetView configurationSheetView =
                (ConfigurationSheetView) detailLayoutInflater.inflate(R.layout.configuration_sheet, configurationSheetLayout, false);
        final Subscription bindViewModelSubscription = configurationSheetView.bindViewModel(viewModel);

        // Ensure the configuration sheet peeks until the footer, without overlapping the images.
        View view = getView();
        if (view != null ) {
            int fitWidth = view.getWidth();
            // The multiplication runs before the integer division, so the fraction is dropped
            // only at the end. For a width of 1080, 1080 * 9 / 16 = 607.
            int fitHeight = fitWidth * 9 / 16;
            // Peek translation is the view height minus the 16:9 image height. For example, 1920 -
            // 607 = 1313. The step is skipped when the fragment has no view.
            int translationY = view.getHeight() - fitHeight;
            configurationSheetLayout.setPeekSheetTranslation(translationY);
        }


        // Both listeners are added on every show and removed by the release subscription below, so
        // they do not pile up across shows.
        configurationSheetLayout.addOnSheetDismissedListener(this);
        final BottomSheetLayout.OnSheetStateChangeListener sheetStateChangeListener = newState -> {
            // On PEEKED, accessibility focus moves into the sheet.
            if (newState.equals(BottomSheetLayout.State.PEEKED)) {
                configurationSheetView.requestFocusForAccessibility();
            }
        };
        configurationSheetLayout.addOnSheetStateChangeListener(sheetStateChangeListener);
        // Content behind the sheet is dimmed using the store theme's scrim alpha.
        configurationSheetLayout.showWithSheetView(configurationSheetView, new DimmableViewTranformer(storeTheme.getScrimAlpha()));

        // take(1) makes the first close-during-buy-flow event dismiss the sheet, and only once per
        // show.
        final Subscription onCloseDuringBuyFlowSubscription =
                viewModel
                        .onCloseDuringBuyFlow()
                        .take(1)
                        .subscribe(ignored ->
                                configurationSheetLayout.dismissSheet());
        // Unsubscribing this one subscription, in onDismissed or on the next show, unbinds the
        // sheet view, stops the close listener, removes the sheet listeners, and hands the sheet's
        // view model and view to the object watcher.
        sheetViewModelSubscription = Subscriptions
                .from(
                        bindViewModelSubscription,
                        onCloseDuringBuyFlowSubscription,
                        BooleanSubscription.create(() -> {
                            configurationSheetLayout.removeOnSheetDismissedListener(this);
                            configurationSheetLayout.removeOnSheetStateChangeListener(sheetStateChangeListener);
                            SolletixApplication.getObjectWatcher().watch(viewModel);
                            SolletixApplication.getObjectWatcher().watch(configurationSheetView);
                        }));
    }

    /**
     * Requires arguments to be set, as newInstance does. It is true only when the stored spec is a
     * CartProductsDatasource.Spec.
     */
    public boolean isCartProductDetailFragment() {
        final DetailedProductDatasourceFactory.Spec spec = getArguments().getParcelable("product_datasource_spec_identifier");
        return spec instanceof  CartProductsDatasource.Spec;
    }

    @Override
    public void onDismissed(BottomSheetLayout bottomSheetLayout) {
        // This listener is registered only inside showConfigurationSheet, which also assigns the
        // field. Unsubscribing an already released composite again, as the next show does, has no
        // further effect.
        sheetViewModelSubscription.unsubscribe();
    }
}
