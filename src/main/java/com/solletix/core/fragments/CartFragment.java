/*
 * Runs the shopping cart screen. onCreate injects dependencies and builds one CartViewModel that
 * lasts as long as the fragment. onViewCreated then wires the view model's RxJava streams to the
 * toolbar, item list, totals, status banner, empty state and popovers, collecting each
 * subscription in one CompositeDisposable that onDestroyView disposes. A BehaviorSubject publishes
 * the view model while a view exists, and empty after it is destroyed. Promotion and bonus product
 * popovers are child fragments that share one container, and item configuration pages open in a
 * bottom sheet whose bindings live in their own composite.
 */
package com.solletix.core.fragments;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.RecyclerViewAdapter;
import com.solletix.core.library.reactive3.bindings.RxToolbar;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple3;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.cart.CartServerStatePromotionalItems;
import com.solletix.core.models.cart.Promotion;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.util.Optional;
import com.solletix.core.util.TopSnappedSmoothScroller;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.cart.BonusProductPopoverController;
import com.solletix.core.viewmodels.cart.CartViewModel;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.BonusProductDetailNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.CartItemRecyclerView;
import com.solletix.core.views.CartPromotionsDrawerItemView;
import com.solletix.core.views.CartPromotionsDrawerView;
import com.solletix.core.views.CartTotalsView;
import com.solletix.core.views.ConfigurationSheetPageView;
import com.solletix.core.views.PopoverView;
import com.solletix.core.views.util.AnimationUtil;
import com.solletix.core.views.util.bottomsheet.DimmableViewTranformer;
import com.jakewharton.rxbinding4.view.RxView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

public class CartFragment extends Fragment
        implements HasFragmentViewModel,
        FragmentInterface,
        CartPromotionPopoverFragmentHost,
        OnSheetDismissedListener,
        PopoverView.PopoverController {

    @Inject
    Resources resources;

    @BindView(R.id.main_content)
    FrameLayout mainContent;

    @Inject
    ThemingEngine themingEngine;

    @Inject
    CartViewModel.Factory cartFactory;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cart_fragment)
    LinearLayout cartFragment;

    @BindView(R.id.empty_cart_container)
    RelativeLayout emptyContainer;

    @BindView(R.id.empty_cart_message)
    LinearLayout emptyCartMessage;

    @BindView(R.id.cart_items)
    CartItemRecyclerView recyclerView;

    @BindView(R.id.configuration_sheet_layout)
    BottomSheetLayout configurationSheetLayout;

    @BindView(R.id.cart_totals_view)
    CartTotalsView cartTotalsView;

    @BindView(R.id.checkout_container)
    ViewGroup checkoutContainer;

    @BindView(R.id.checkout_button)
    IconButton checkoutButton;

    @BindView(R.id.cart_header_message_container)
    ViewGroup messageContainer;

    @BindView(R.id.cart_header_message)
    LinearLayout messageLayout;

    @BindView(R.id.message_text)
    TextView messageTextView;

    @BindView(R.id.non_empty_container)
    LinearLayout nonEmptyContainer;

    @Inject
    StoreTheme storeTheme;

    @Inject
    StoreConfiguration storeConfiguration;

    @Inject
    @Named("mainThread")
    Scheduler mainThread;

    /**
     * Bindings and cleanup for the configuration sheet last shown. It is null until the first
     * sheet opens and is replaced by each new sheet.
     */
    private CompositeDisposable sheetViewModelDisposable;

    /**
     * Holds the view model from the end of onViewCreated and Optional.empty after onDestroyView.
     * Because it is a BehaviorSubject, a new subscriber gets the current state at once.
     */
    private BehaviorSubject<Optional<CartViewModel>> viewModelSubject = BehaviorSubject.create();
    /**
     * Created once in onCreate and kept across view recreation, so onViewCreated rebinds it to
     * each new set of views.
     */
    private CartViewModel viewModel;
    Unbinder unbinder;

    /**
     * Created in onViewCreated and disposed and set to null in onDestroyView, so it only exists
     * while a view is alive.
     */
    private CompositeDisposable subs;

    /**
     * One instance is reused for every promotion popover, and its arguments are replaced before
     * each show.
     */
    CartPromotionPopoverFragment popoverFragment = new CartPromotionPopoverFragment();
    /**
     * A new instance is created for each bonus product popover event. It stays null until the
     * first event.
     */
    BonusProductPopoverFragment bonusProductPopoverFragment;
    BonusProductPopoverController bonusProductPopoverController;
    TopSnappedSmoothScroller smoothScroller;
    ViewTreeObserver.OnPreDrawListener onPreDrawListener;
    EmptyCartState emptyCartState = new EmptyCartState();
    /**
     * Bottom edge, in pixels and in nonEmptyContainer coordinates, of the list's first row. It is
     * emitted before every frame by the pre-draw listener.
     */
    PublishSubject<Integer> promotionDrawerBottomSubject = PublishSubject.create();
    /**
     * Emits true from onWillAppear and false from onWillDisAppear, and feeds the bonus product
     * popover controller.
     */
    PublishSubject<Boolean> isCartOpen = PublishSubject.create();

    @Override
    public Observable<CartViewModel> getFragmentViewModel() {
        // Converts the RxJava 3 subject to the RxJava 1 type this interface returns. After
        // onDestroyView, subscribers receive null.
        return RxJavaInterop
                .toV1Subject(viewModelSubject)
                .map(Optional::getValueOrNull);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the factory field is used on the next line.
        SolletixApplication.getComponent().inject(this);
        viewModel = cartFactory.create(LayoutInflater.from(getContext()));
        bonusProductPopoverController = new BonusProductPopoverController(mainThread);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so that the fragment manager adds the returned view to the
        // container itself.
        View cartFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cart, container, false);
        // Binding has to come before bindSubviews, which reads the bound fields.
        unbinder = ButterKnife.bind(this, cartFragmentView);
        bindSubviews();
        // A clickable root consumes touches that no child handles, so they do not fall through to
        // views underneath the cart.
        cartFragment.setClickable(true);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.back_arrow, null);
        if (drawable != null) {
            toolbar.setNavigationIcon(drawable);
        }
        return cartFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list gets the view model before any subscription below reads its adapter or layout
        // manager.
        recyclerView.bindViewModel(viewModel);

        subs = new CompositeDisposable();

        Disposable titleDisposable = viewModel.getTitle().subscribe(toolbar::setTitle);

        subs.add(titleDisposable);

        // combineLatest only emits once every source has emitted. The startWithItem calls let the
        // empty state render as soon as showEmptyState emits, assuming the drawer is hidden and
        // its edge is at 0. distinctUntilChanged drops the many identical edges sent on every
        // frame. For example, an empty cart with a visible drawer whose bottom is at 240 resolves
        // to EMPTY_WITH_PROMOTIONS and places the empty container at y 240.
        Disposable emptyDisposable = io.reactivex.rxjava3.core.Observable.
                combineLatest(
                        viewModel.showEmptyState(),
                        viewModel.getPromotionsDrawerViewModel().visibility().startWithItem(false).distinctUntilChanged(),
                        promotionDrawerBottomSubject.startWithItem(0).distinctUntilChanged(),
                        Tuple3::create
                )
                .subscribe(stateTuple -> emptyCartState.handleEmptyStateChange(stateTuple.first, stateTuple.second, stateTuple.third));

        subs.add(emptyDisposable);

        // When the promotions drawer appears, the list is scrolled to position 0, which is where
        // the drawer row sits. The initial false does nothing.
        Disposable drawerDisposable = viewModel.getPromotionsDrawerViewModel().visibility().startWithItem(false).subscribe(bool -> {
            if (bool) {
                smoothScroller.setTargetPosition(0);
                recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
            }
        });
        subs.add(drawerDisposable);

        Disposable cartDisposable = cartTotalsView.bindViewModel(viewModel.getCartTotalsViewModel());

        subs.add(cartDisposable);

        // Each signal from the totals view animates the checkout container's next layout change.
        // The default transition leaves list rows out of the animation.
        Disposable delayedTransitionDisposable = cartTotalsView
                .beginDelayedTransition()
                .subscribe(v -> TransitionManager.beginDelayedTransition(checkoutContainer, defaultTransition()));
        subs.add(delayedTransitionDisposable);

        // The view model receives the list adapter plus the toolbar navigation clicks and checkout
        // clicks as streams, and drives them itself.
        Disposable bindingDisposable = viewModel.bind(this, (RecyclerViewAdapter) recyclerView.getAdapter(),
                RxToolbar.Companion.navigationItemClicks(toolbar),
                RxView.clicks(checkoutButton));

        subs.add(bindingDisposable);

        // The one millisecond delay on the main thread scheduler handles each message on a later
        // main-thread pass instead of inside the emission.
        Disposable messageDisposable = viewModel
                .getMessage()
                .delay(1, TimeUnit.MILLISECONDS, mainThread)
                .subscribe(this::handleMessageChange);

        subs.add(messageDisposable);

        subs.add(getMessageSubscription());

        Disposable inAppDisposable = viewModel.inAppMessageTaps().subscribe(this::handleNonConsumablePromotionEvent);

        subs.add(inAppDisposable);

        // The controller is bound to its inputs only when the build supports free bonus products.
        // The popover streams below subscribe to its reduce() output either way.
        if (storeConfiguration.buildSupportsFeatureFreeBonusProducts()) {
            Disposable disposable = bonusProductPopoverController.bind(
                    viewModel.getPromotionalItems(),
                    isCartOpen,
                    viewModel.containsBonusProductCartItem(),
                    viewModel.bonusProductPromotionTaps());

            subs.add(disposable);
        }

        // replay(1).refCount() shares one reduce() subscription among the three subscribers below
        // and replays the latest state to each of them. The upstream subscription ends when all
        // three are disposed with subs.
        io.reactivex.rxjava3.core.Observable<BonusProductPopoverController.State> popoverStateObservable = bonusProductPopoverController.reduce().replay(1).refCount();

        Disposable showBonusProductPopoverDisposable = popoverStateObservable
                .filter(state -> state.getHasPromotionalItems() && state.getDisplayPopover())
                .subscribe(state -> handlePromotionFragmentEvent(state.getPromotionalItems()));

        subs.add(showBonusProductPopoverDisposable);

        // Deduplicating on the display-message flag before filtering means the bonus promotion is
        // added only when that flag changes to true while items are present. It is not added again
        // on every state.
        Disposable showMessageDisposable = popoverStateObservable
                .distinctUntilChanged(BonusProductPopoverController.State::getDisplayMessage)
                .filter(state -> state.getHasPromotionalItems() && state.getDisplayMessage() && state.getPromotionalItems() != null)
                .subscribe(state -> viewModel.getPromotionsDrawerViewModel().addBonusProductPromotion());

        subs.add(showMessageDisposable);

        // This stream is not deduplicated, so removal runs for every state where there are no
        // promotional items or no message to display.
        Disposable removeMessageDisposable = popoverStateObservable
                .filter(state -> !state.getHasPromotionalItems() || !state.getDisplayMessage())
                .subscribe(state -> viewModel.getPromotionsDrawerViewModel().removeBonusProductPromotion());

        subs.add(removeMessageDisposable);

        // The view model is published only after all bindings are in place.
        viewModelSubject.onNext(Optional.of(viewModel));

        // Runs before each frame. It maps the first visible row's drawing rect into
        // nonEmptyContainer coordinates and reports its bottom, or 0 when the list has no
        // children. For example, a 300 pixel row in a list whose top is at 150 reports 450.
        // Returning true lets the frame draw.
        onPreDrawListener = () -> {
            Rect offset = new Rect();
            int bottomEdge = 0;
            if (recyclerView.getChildCount() > 0) {
                recyclerView.getChildAt(0).getDrawingRect(offset);
                nonEmptyContainer.offsetDescendantRectToMyCoords(recyclerView.getChildAt(0), offset);
                bottomEdge = offset.bottom;
            }
            promotionDrawerBottomSubject.onNext(bottomEdge);
            return true;
        };
        recyclerView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        // Tying removal to subs detaches the listener in onDestroyView. By then the list is off the window, so the
        // listener is taken from the window's observer, which took it over when the list was attached.
        Disposable onPreDrawDisposable = Disposable.fromAction(() -> requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener));
        subs.add(onPreDrawDisposable);
        // Created last. It serves both the drawer scroll above and the scroll-to-top before a
        // promotion popover.
        smoothScroller = new TopSnappedSmoothScroller(getContext(), (LinearLayoutManager)recyclerView.getLayoutManager());

    }

    /**
     * Switches the banner icon and style class together. A style class equal to the error
     * identifier gets the error icon, and any other class gets the success icon. Both drawables
     * and the identifier are resolved once, when the subscription is made.
     */
    private Disposable getMessageSubscription() {

        ImageView imageView = messageLayout.findViewById(R.id.message_icon);

        Drawable errorDrawable = resources.getDrawable(new int[]{R.string.asset_message_error_icon});
        Drawable promotionDrawable =  resources.getDrawable(new int[]{R.string.asset_message_success_icon});
        String errorIdentifier = resources.getString(R.string.theme_identifier_state_error);

        return O.filterPresent(viewModel.getStyleClassForMessage())
                .doOnNext(s -> {
                    if (Objects.equals(s, errorIdentifier)) {
                        imageView.setImageDrawable(errorDrawable);
                    } else {
                        imageView.setImageDrawable(promotionDrawable);
                    }
                })
                .subscribe(s -> com.solletix.core.library.reactive3.bindings.RxView.Companion.applyStyleClass(messageLayout, themingEngine).onNext(s));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded unchanged so that the view model can start or stop its own
        // work.
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar is handed to the object watcher, and subs is disposed before unbind. This
        // stops every subscription, and the pre-draw listener, from touching views once
        // ButterKnife clears the bound fields.
        SolletixApplication.getObjectWatcher().watch(toolbar);
        subs.dispose();
        unbinder.unbind();
        subs = null;
        // Sending empty makes getFragmentViewModel subscribers see null until the next
        // onViewCreated publishes the view model again.
        viewModelSubject.onNext(Optional.empty());
    }

    /**
     * Can be called by the enclosing screen before onCreate or while no view exists, so both the
     * view model and the list are checked first. Each appearance resets the list to the top and
     * marks the cart as open for the bonus product controller.
     */
    public void onWillAppear() {
        if (viewModel == null) {
            return;
        }
        viewModel.onWillAppear();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        isCartOpen.onNext(true);
    }

    /**
     * Mirrors onWillAppear, marking the cart as closed for the bonus product controller.
     */
    public void onWillDisAppear() {
        if (viewModel == null) {
            return;
        }
        viewModel.onWillDisappear();
        isCartOpen.onNext(false);
    }

    /**
     * Fills the static texts and empty-state icon from the app's resource lookup. It must run
     * after ButterKnife binding.
     */
    private void bindSubviews() {

        TextView primaryText = emptyCartMessage.findViewById(R.id.empty_text_primary);
        TextView secondaryText = emptyCartMessage.findViewById(R.id.empty_text_secondary);
        ImageView icon = emptyCartMessage.findViewById(R.id.empty_icon);

        primaryText.setText(resources.getString(R.string.cart_empty_primary_text));
        secondaryText.setText(resources.getString(R.string.cart_empty_secondary_text));
        // Two asset keys are passed, the empty-state logo and a placeholder.
        icon.setImageDrawable(resources.getDrawable(new int[]{R.string.asset_empty_state_logo, R.string.asset_placeholder}));

        checkoutButton.setText(resources.getString(R.string.checkout_button_text));
    }

    /**
     * If a message is present, the banner is measured at its current width with unbounded height
     * and placed just above its container, from top minus height to 0. If the change is animated,
     * a delayed transition starts before the container is opened and the banner is moved to 0
     * through its height, so it slides in from above. For example, a banner measured at 120 starts
     * at -120 to 0 and ends at 0 to 120. With no message, the container only collapses to height
     * 0.
     */
    private void handleMessageChange(Change<Optional<StatusMessage>> messageChange) {

        Optional<StatusMessage> messageOptional = messageChange.value;
        StatusMessage message = messageOptional.getValueOrNull();

        ViewGroup.LayoutParams mLayoutParams = messageLayout.getLayoutParams();

        if (message != null) {
            messageTextView.setText(message.text);

            int wSpec = View.MeasureSpec.makeMeasureSpec(messageLayout.getWidth(), View.MeasureSpec.EXACTLY);
            int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            messageLayout.measure(wSpec, hSpec);
            mLayoutParams.height = messageLayout.getMeasuredHeight();

            messageLayout.setTop(-mLayoutParams.height);
            messageLayout.setBottom(0);
        }

        messageLayout.layout(messageLayout.getLeft(), messageLayout.getTop(), messageLayout.getRight(), messageLayout.getBottom());

        if (messageChange.animated) {

            Transition transition = defaultTransition();
            // The checkout area is left out so that only the banner and the content below it
            // animate.
            transition.excludeTarget(checkoutContainer, true);

            TransitionManager.beginDelayedTransition(nonEmptyContainer, transition);
        }

        ViewGroup.LayoutParams mContainerLayoutParams = messageContainer.getLayoutParams();

        if (message == null) {
            mContainerLayoutParams.height = 0;
        } else {
            mContainerLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            messageLayout.setTop(0);
            messageLayout.setBottom(mLayoutParams.height);
        }

        messageContainer.setLayoutParams(mContainerLayoutParams);
    }

    /**
     * The "quantity" tag lets handlePromotionFragmentEvent find and remove this dialog before it
     * shows a bonus popover.
     */
    public void showQuantityDialog(ProductCartItemViewModel.ChangeQuantityEvent event) {
        CartQuantityDialogFragment dialog = CartQuantityDialogFragment.newInstance(event);
        dialog.show(getChildFragmentManager(), "quantity");

    }

    /**
     * Only one sheet is shown at a time. Each new sheet inflates its own container, binds a page
     * view to the given view model and records the cleanup in sheetViewModelDisposable.
     */
    public void showConfigurationSheet(ConfigurationSheetPageViewModel viewModel) {

        if (configurationSheetLayout.isSheetShowing()) {
            // A sheet is already showing
            return;
        }

        // Disposes the previous sheet's bindings before the new sheet is bound.
        if (sheetViewModelDisposable != null) {
            sheetViewModelDisposable.dispose();
        }

        LinearLayout container = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.cart_configuration_sheet, configurationSheetLayout, false);

        TextView tv = container.findViewById(R.id.configuration_sheet_title);
        tv.setText(viewModel.getTitle());

        ConfigurationSheetPageView pageView = container.findViewById(R.id.cart_configuration_sheet_page);

        // The page view returns an RxJava 1 subscription, converted here so it can join the RxJava
        // 3 composite.
        Disposable disposable = RxJavaInterop.toV3Disposable(pageView.bindViewModel(viewModel));

        // Set the sheet translation from the size of the root view
        View rootView = getView();
        if (rootView != null) {
            int width = rootView.getWidth();
            int height = rootView.getHeight();
            // The peek height leaves a 16:9 area at the top. Integer division truncates before the
            // multiply: width 1080 gives 67 times 9.0, which is 603.0, and height 1920 then gives
            // 1317.
            int desiredHeight = (int) (height - (width / 16 * 9.0));
            configurationSheetLayout.setPeekSheetTranslation(desiredHeight);
        }

        configurationSheetLayout.addOnSheetDismissedListener(this);
        configurationSheetLayout.showWithSheetView(container, new DimmableViewTranformer(storeTheme.getScrimAlpha()));
        // When the sheet reaches the peeked state, accessibility focus moves to the sheet and it
        // is read out.
        BottomSheetLayout.OnSheetStateChangeListener stateChangeListener = state -> {
            if (state.equals(BottomSheetLayout.State.PEEKED)) {
                AccessibilityHelper.Companion.focusAndReadOutView(container);
            }
        };
        configurationSheetLayout.addOnSheetStateChangeListener(stateChangeListener);

        sheetViewModelDisposable = new CompositeDisposable();
        // Disposing this composite also removes the sheet's state listener and hands the sheet's
        // view model and container to the object watcher.
        sheetViewModelDisposable.addAll(disposable, Disposable.fromAction(() -> {
            configurationSheetLayout.removeOnSheetStateChangeListener(stateChangeListener);
            SolletixApplication.getObjectWatcher().watch(viewModel);
            SolletixApplication.getObjectWatcher().watch(container);
            }));
    }

    @Override
    public void onDismissed(@NonNull BottomSheetLayout sheetLayout) {
        // The dismissed listener is registered only in showConfigurationSheet, which assigns the
        // composite in the same call. A later dispose of the same composite in
        // showConfigurationSheet has no further effect.
        sheetViewModelDisposable.dispose();
    }

    //Promotion Popover Fragment Methods...

    private void handleNonConsumablePromotionEvent(Integer index) {
        if (recyclerView.computeVerticalScrollOffset() != 0) {
            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (recyclerView.computeVerticalScrollOffset() != 0) {
                            recyclerView.removeOnScrollListener(this);
                        } else {
                            transitionToInAppMessagePopover(index);
                            recyclerView.removeOnScrollListener(this);
                        }
                    }
                }

            };
            recyclerView.addOnScrollListener(scrollListener);
            smoothScroller.setTargetPosition(0);
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        } else {
            transitionToInAppMessagePopover(index);
        }
    }

    /**
     * Passes the drawer index, the promotion id at that index, and the drawer item's rect in
     * cartFragment coordinates to the popover. It relies on list position 0 being the promotions
     * drawer view. Replacing the fragment in cart_message_popover removes any popover already
     * there.
     */
    private void transitionToInAppMessagePopover(int index) {
        Bundle args = new Bundle();
        args.putInt("Promotion_Drawer_Index", index);
        args.putString("Promotion_ID", viewModel.getPromotionsDrawerViewModel().drawerPromotions().get(index).getPromotionId());
        Rect viewDimensions = new Rect();
        CartPromotionsDrawerView promotionsDrawerView = (CartPromotionsDrawerView)recyclerView.getLayoutManager().findViewByPosition(0);
        CartPromotionsDrawerItemView itemView = promotionsDrawerView.findViewByPosition(index);
        itemView.getDrawingRect(viewDimensions);
        cartFragment.offsetDescendantRectToMyCoords(itemView, viewDimensions);
        args.putParcelable("Promotion_View_Dimensions", viewDimensions);
        popoverFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.cart_message_popover, popoverFragment).commit();
    }

    /**
     * Closes any open quantity dialog first so it does not sit over the popover. It then passes
     * the promotional item ids and the promotion id as arguments and replaces whatever popover
     * occupies cart_message_popover.
     */
    private void handlePromotionFragmentEvent(CartServerStatePromotionalItems cartServerStatePromotionalItems) {
        bonusProductPopoverFragment = BonusProductPopoverFragment.Companion.newInstance();
        Fragment existingQuantityFragment = getChildFragmentManager().findFragmentByTag("quantity");
        if (existingQuantityFragment != null) {
            getChildFragmentManager().beginTransaction().remove(existingQuantityFragment).commit();
        }
        ArrayList<String> promotionalItems = new ArrayList<>();
        F.ifSome(cartServerStatePromotionalItems.getItemIds(), bonusProducts -> F.map(bonusProducts, (item -> promotionalItems.add(item.getItemId()))));
        Bundle args = new Bundle();
        args.putStringArrayList("promotional_items_ids", promotionalItems);
        args.putString("promotion_id", cartServerStatePromotionalItems.getPromotionalItemId());
        bonusProductPopoverFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.cart_message_popover, bonusProductPopoverFragment).commit();
    }

    @Override
    public Promotion promotion(String promotionId) {
        // Reads the view model from the subject, which holds one only from the end of
        // onViewCreated until onDestroyView.
        return viewModelSubject.getValue().get().getPromotionsDrawerViewModel().promotionForId(promotionId);
    }

    @Override
    public void promotionVisibility(int index, int visibility) {
        // Finds the drawer item through the drawer view at list position 0, the same lookup that
        // transitionToInAppMessagePopover uses.
        CartPromotionsDrawerItemView view = ((CartPromotionsDrawerView)recyclerView.getLayoutManager().findViewByPosition(0)).findViewByPosition(index);
        view.setVisibility(visibility);
    }

    @Override
    public void removePopoverFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public Drawable getPromotionImageDrawable(int index) {
        return ((CartPromotionsDrawerView)recyclerView.getLayoutManager().findViewByPosition(0)).findViewByPosition(index).getImageDrawable();
    }

    @Override
    public void onError() {}

    @Override
    public void onClosePopover(boolean b) {
    }

    @Override
    public void popoverNavigationRequest(NavigationRequest navigationRequest) {
        // A bonus product popover is closed only for bonus product detail requests. Every request,
        // including that one, is still forwarded to the view model.
        if (bonusProductPopoverFragment != null && navigationRequest instanceof BonusProductDetailNavigationRequest) {
            removePopoverFragment(bonusProductPopoverFragment);
        }
        viewModel.bonusProductPopoverNavigationRequests(navigationRequest);
    }

    @Override
    public boolean onInterceptBackPressed() {

        // Back presses are handled in a fixed order: the sheet closes first, then the promotion
        // popover decides, then the bonus popover is removed, and only then does the view model
        // get the press. Returning true means the press was consumed.
        if (configurationSheetLayout.isSheetShowing()) {
            configurationSheetLayout.dismissSheet();
            return true;
        }
        if (popoverFragment.isAdded()) {
            return popoverFragment.onInterceptBackPressed();
        } else if (bonusProductPopoverFragment != null && bonusProductPopoverFragment.isAdded()) {
            removePopoverFragment(bonusProductPopoverFragment);
            return true;
        }
        return viewModel.onInterceptBackPressed();
    }

    private Transition defaultTransition() {
        // Excluding the children of the item list keeps list rows out of layout transitions. The
        // list manages its own item animations.
        return new AutoTransition().excludeChildren(R.id.cart_items, true);
    }

    public void hideConfigurationSheet() {
        configurationSheetLayout.dismissSheet();
    }

    public View getRootLayout() {
        return cartFragment;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    /**
     * Turns the empty flag, the drawer visibility and the drawer's bottom edge into one of three
     * layout states. The state decides which containers are visible and where the empty message
     * sits.
     */
    class EmptyCartState {

        public static final int EMPTY = 0;
        public static final int NON_EMPTY = 1;
        public static final int EMPTY_WITH_PROMOTIONS = 2;

        /**
         * A change value of true means the cart is empty. For example, true with the drawer
         * visible gives EMPTY_WITH_PROMOTIONS and uses bottomEdge, while false gives NON_EMPTY
         * whatever the drawer does.
         */
        void handleEmptyStateChange(Change<Boolean> change, Boolean promotionsDrawerVisible, Integer bottomEdge) {

            boolean isNonEmpty = !change.value;

            int targetState = targetState(isNonEmpty, promotionsDrawerVisible);

            positionEmptyMessage(targetState == EMPTY_WITH_PROMOTIONS ? bottomEdge : 0);

            // In EMPTY_WITH_PROMOTIONS both containers are visible: the list shows the drawer, and
            // the empty container sits below it.
            AnimationUtil.changeVisible(nonEmptyContainer, new Change(targetState != EMPTY, change.animated));
            AnimationUtil.changeVisible(emptyContainer, new Change(targetState != NON_EMPTY, change.animated));

            if (targetState != NON_EMPTY) { // empty container is shown, so it consumes all touches
                emptyContainer.setOnTouchListener((view, motionEvent) -> true);
            } else { // empty container is no longer visible, do not add OnTouch
                emptyContainer.setOnTouchListener(null);
            }
        }

        /**
         * Moves the empty container's top to the drawer's bottom and shifts the message up by half
         * that distance. A bottom of 401 gives y 401 and a shift of -200, because the integer
         * division truncates before rounding.
         */
        private void positionEmptyMessage(int bottomOfPromotionsDrawer) {
            emptyContainer.setY(bottomOfPromotionsDrawer);
            emptyCartMessage.setTranslationY(-Math.round(bottomOfPromotionsDrawer / 2));
        }

        private int targetState(boolean isNonEmpty, boolean promotionsDrawerVisible) {
            if (isNonEmpty) {
                return NON_EMPTY;
            } else {
                return promotionsDrawerVisible ? EMPTY_WITH_PROMOTIONS : EMPTY;
            }
        }
    }

}
