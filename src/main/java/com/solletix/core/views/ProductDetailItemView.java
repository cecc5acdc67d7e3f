/*
 * Shows one product's detail page as a vertical layout with two view states: state 0 is the main
 * page, where the annotated gallery fills the scroll viewport, and any other state shows the
 * secondary page with the description stack. After inflation the view gets its injected services,
 * looks up its subviews and loads image-annotation extensions with itself as the extension point.
 * bindViewModel then wires subviews, the favorite button's spring and Lottie animations, animated
 * scroll requests and a performance trace, and returns one composite subscription that undoes all
 * of it. updateViewState switches between the states, optionally through a transition, and
 * onMeasure re-applies the container heights that depend on measured sizes.
 */
package com.solletix.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.GalleryAdapter;
import com.solletix.core.extensions.ProductImageAnnotationsExtension;
import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint;
import com.solletix.core.library.analytics.FirebasePerformanceHelper;
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.reactive.bindings.RxTransition;
import com.solletix.core.library.reactive.bindings.RxView;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.resources.LottieManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.library.util.ColorStateListUtils;
import com.solletix.core.transitions.ProductDetailItemTransitions;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.GalleryViewModel;
import com.solletix.core.viewmodels.ProductDetailItemViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.views.gallery.GalleryView;
import com.solletix.core.views.productdescription.ProductDescriptionStackView;
import com.solletix.core.views.util.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class ProductDetailItemView extends LinearLayout implements ProductImageAnnotationsExtensionPoint {

    /**
     * The button's scale above 1 is normalized against this value minus 1 (0.4) before the
     * favorite spring's velocity is computed.
     */
    public static final float MAX_FAVORITE_BUTTON_SCALE = 1.4f;
    /**
     * Velocity is this value times (1 - normalized scale), so a normalized scale of 0 gives 10 and
     * one of 0.5 gives 5.
     */
    public static final float MAX_FAVORITE_SPRING_VELOCITY = 10.0f;

    /**
     * The four injected fields are null until onFinishInflate calls the application component's
     * inject.
     */
    @Inject
    ThemingEngine themingEngine;

    @Inject
    ExtensionProvider extensionProvider;

    @Inject
    LottieManager lottieManager;

    @Inject
    FirebasePerformance firebasePerformance;

    ScrollView scrollView;

    private ViewGroup mainPageContainer;
    private ViewGroup annotatedImageContainer;
    private GalleryView galleryView;
    private ProductAnnotationLayout annotationLayout;
    private View productInfoViewContainer;
    private ProductInfoView productInfoView;
    private ViewGroup secondaryPageContainer;
    private ProductDescriptionStackView descriptionStackView;
    private View actionBar;
    private IconButton moreInfoButton;
    private IconButton favoriteButton;
    private BuyProductView buyProductView;
    private LottieAnimationView favoriteLottieView;
    private LottieAnimationView notificationLottieView;
    private GalleryAdapter galleryAdapter;
    private ProductDetailItemTransitions transitions;
    /**
     * Minimum height given to the product info container in state 0; it is read from the view
     * model in bindViewModel.
     */
    private int productInfoViewReservedHeight;
    /**
     * Tells the view model whether a state-change transition is running; it starts as false and is
     * set to true when an animated change begins.
     */
    private BehaviorSubject<Boolean> transitionRunningSubject;
    /**
     * Last applied view state, 0 until updateViewState runs; onMeasure uses it to recompute
     * container heights.
     */
    private int state;
    /**
     * Created in onFinishInflate, started in bindViewModel, and set to null once it stops or its
     * loaded stream is unsubscribed, so the next bind creates a new one.
     */
    private Trace productFullyLoadedTrace;

    public ProductDetailItemView(Context context) {
        this(context, null);
    }

    public ProductDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * favoriteSpring is a field initializer, so it already exists here; the rebound config uses
     * tension 80 and friction 16, and value 1 is the button's natural scale.
     */
    public ProductDetailItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        favoriteSpring.setSpringConfig(new SpringConfig(80, 16));
        favoriteSpring.setCurrentValue(1.f);
    }

    /**
     * Only creates the trace; it is started in bindViewModel.
     */
    public void createAndStartTrace(){
        productFullyLoadedTrace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.DETAILED_PRODUCT_LOADED.getKey());
    }

    /**
     * Inflates without attaching to container, so the caller adds the view itself; onFinishInflate
     * runs during this inflate.
     */
    public static ProductDetailItemView newInstance(LayoutInflater inflater, ViewGroup container) {
        return (ProductDetailItemView) inflater.inflate(R.layout.product_detail_item, container, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first because the trace and the ExtensionManager below read injected
        // fields.
        SolletixApplication.getComponent().inject(this);
        createAndStartTrace();
        this.transitions = new ProductDetailItemTransitions();
        this.transitionRunningSubject = BehaviorSubject.create(false);
        this.extensionManager = new ExtensionManager<>(extensionProvider);
        // Subviews such as annotationLayout are looked up before extensions are loaded, because
        // extensions receive this view and may add annotations to it.
        bindSubviews();
        this.extensionManager.loadExtensions(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Puts the spring back at scale 1 so a later attach does not start from a mid-bounce
        // value.
        favoriteSpring.setCurrentValue(1.f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the scroll view and this view their measured heights, which the two
        // layout-spec updates need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A second measure runs only if a height changed. Because of the short-circuit, when the
        // main container changes the gallery update is skipped in this pass and runs on the next
        // measure.
        if (updateMainContainerLayoutSpec(state) || updateGalleryContainerLayoutSpec(state)) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public ThemingEngine getThemingEngine() {
        return themingEngine;
    }

    private ExtensionManager<ProductImageAnnotationsExtensionPoint, ProductImageAnnotationsExtension> extensionManager;

    @Override
    public void addAnnotation(View annotation) {
        annotationLayout.addAnnotation(annotation);
    }

    @Override
    public void removeAnnotation(View annotation) {
        annotationLayout.removeAnnotation(annotation);
    }

    @Override
    public ProductImageAnnotationsExtensionPoint.Situation getViewSituation() {
        return ProductImageAnnotationsExtensionPoint.Situation.DETAIL_ITEM;
    }

    @Override
    public List<Rect> getObstructingViews() {
        // A new empty list on each call, so no area is reported as blocking annotations.
        return new ArrayList<>();
    }

    private void bindSubviews() {
        this.scrollView = findViewById(R.id.detail_item_scroll_view);
        this.mainPageContainer = findViewById(R.id.detail_item_main_page_container);
        this.annotatedImageContainer = findViewById(R.id.annotated_image_container);
        this.galleryView = findViewById(R.id.gallery);
        this.annotationLayout = findViewById(R.id.product_annotation_container);
        this.productInfoViewContainer = findViewById(R.id.product_info_view_container);
        this.productInfoView = findViewById(R.id.product_info_view);
        AccessibilityHelper.Companion.focusAndReadOutView(this.productInfoView);
        this.secondaryPageContainer = findViewById(R.id.detail_item_secondary_page_container);
        this.descriptionStackView = findViewById(R.id.description_stack);
        this.actionBar = findViewById(R.id.detail_item_action_bar);
        this.moreInfoButton = findViewById(R.id.detail_item_more_info_button);
        this.favoriteButton = findViewById(R.id.detail_item_toggle_favorite_button);
        this.buyProductView = findViewById(R.id.buy_product);
        this.favoriteLottieView = findViewById(R.id.favorite_animation_view);
        this.notificationLottieView = findViewById(R.id.notification_animation_view);
    }

    /**
     * One spring per view; bindViewModel adds its scale listener while the favorite stream is
     * subscribed and removes all listeners when it is unsubscribed.
     */
    private final Spring favoriteSpring = SpringSystem.create().createSpring();

    /**
     * Needs onFinishInflate to have run. The returned subscription owns every binding made here,
     * and unsubscribing it tears them down. If an earlier bind cleared the trace, a new one is
     * created before it is started.
     */
    public Subscription bindViewModel(ProductDetailItemViewModel viewModel, Observable<Integer> bonusProductCheckoutUpdated) {
        if(productFullyLoadedTrace == null){
            createAndStartTrace();
        }
        productFullyLoadedTrace.start();
        // Reused on each scroll event; the scroll stream emits the product info view's y position
        // in window coordinates.
        int[] location = new int[2];
        Subscription bindingSubscription = viewModel.bind(
            this,
            RxView.scrollChanged(scrollView).map(it -> {
                productInfoView.getLocationInWindow(location);
                return location[1];
            }),
            com.jakewharton.rxbinding.view.RxView.clicks(moreInfoButton),
            com.jakewharton.rxbinding.view.RxView.clicks(favoriteButton),
            transitionRunningSubject,
            bonusProductCheckoutUpdated
        );

        GalleryViewModel galleryViewModel = viewModel.getGalleryViewModel();

        // A new adapter on each bind, bound to the gallery view model below.
        this.galleryAdapter = new GalleryAdapter(getContext(), false);

        Resources resources = viewModel.getResources();

        moreInfoButton.setText(resources.getString(R.string.detail_item_more_info_button_text));
        moreInfoButton.setIcon(resources.getDrawable(R.string.asset_detail_more_info_button_icon));

        // The button shows the checked or unchecked icon according to its checked state, which the
        // favorite stream sets.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(ColorStateListUtils.CHECKED_STATE_SET,
            resources.getDrawable(
                R.string.asset_favorites_checked_icon,
                R.string.asset_menu_favorites_icon_selected));
        stateDrawable.addState(ColorStateListUtils.UNCHECKED_STATE_SET,
            resources.getDrawable(
                R.string.asset_favorites_unchecked_icon,
                R.string.asset_menu_favorites_icon_deselected));
        favoriteButton.setIcon(stateDrawable);

        // Bonus-product purchases do not offer a favorite button.
        if (viewModel.getProductPurchaseContext() instanceof BonusProductPurchaseContext) {
            favoriteButton.setVisibility(View.GONE);
        }

        // Applies the spring's current value to both axes, so the button scales uniformly.
        SimpleSpringListener springListener = new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                favoriteButton.setScaleX(value);
                favoriteButton.setScaleY(value);
            }
        };

        favoriteLottieView.setImageAssetDelegate(lottieManager);
        notificationLottieView.setImageAssetDelegate(lottieManager);

        // Both animations stay hidden until played; the listeners below hide them again when an
        // animation ends.
        favoriteLottieView.setVisibility(INVISIBLE);
        notificationLottieView.setVisibility(INVISIBLE);

        AnimatorListenerAdapter favoriteLottieViewListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                favoriteLottieView.setVisibility(INVISIBLE);
            }
        };

        AnimatorListenerAdapter notificationLottieViewListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notificationLottieView.setVisibility(INVISIBLE);
            }
        };

        // The end listener is attached only while this composition subscription is alive.
        Subscription favoriteAnimationSubscription = lottieManager.getComposition("lottie/lottie_favorites.json")
            .doOnSubscribe(() -> favoriteLottieView.addAnimatorListener(favoriteLottieViewListener))
            .doOnUnsubscribe(() -> favoriteLottieView.removeAnimatorListener(favoriteLottieViewListener))
            .subscribe(composition -> favoriteLottieView.setComposition(composition));

        Subscription notificationAnimationSubscription = lottieManager.getComposition("lottie/lottie_notify.json")
            .doOnSubscribe(() -> notificationLottieView.addAnimatorListener(notificationLottieViewListener))
            .doOnUnsubscribe(() -> notificationLottieView.removeAnimatorListener(notificationLottieViewListener))
            .subscribe(composition -> notificationLottieView.setComposition(composition));

        // WithIndex pairs each favorite value with its position in the stream, so the first
        // emission can be told apart from later toggles.
        Subscription isFavoriteSubscription = viewModel.isFavorite().lift(new WithIndex<>()).doOnNext(isFavoriteIndexed -> {
            boolean isFavorite = isFavoriteIndexed.second;
            favoriteButton.setChecked(isFavorite);
            AccessibilityHelper.State state = isFavoriteIndexed.second ? AccessibilityHelper.State.CHECKED : AccessibilityHelper.State.NOT_CHECKED;
            favoriteButton.setContentDescription(
                AccessibilityHelper.Companion.contentDescriptionWithState(
                    resources, R.string.content_description_favorite_button, state));
            int index = isFavoriteIndexed.first;
            if (index == 0) return; // the first value is the initial state and is not animated
            // Only the part of the scale above 1 counts; at rest the scale is 1 and this is 0.
            float normalizedScale = favoriteButton.getScaleX() - 1.f;
            normalizedScale = AnimationUtil.normalize(normalizedScale, MAX_FAVORITE_BUTTON_SCALE - 1.f);
            float velocity = MAX_FAVORITE_SPRING_VELOCITY * (1.f - normalizedScale);
            // The spring rests at 1, so giving it a velocity makes the button grow and bounce back
            // to its natural scale.
            favoriteSpring.setVelocity(velocity);
            // The Lottie burst plays only when the product becomes a favorite, not when it is
            // removed.
            if (isFavorite) {
                favoriteLottieView.setVisibility(VISIBLE);
                favoriteLottieView.playAnimation();
            }
        }).doOnSubscribe(() -> favoriteSpring.addListener(springListener))
            .doOnUnsubscribe(() -> favoriteSpring.removeAllListeners())
            .subscribe();

        Subscription galleryAdapterSubscription = galleryAdapter.bindViewModel(galleryViewModel);
        Subscription galleryViewSubscription = galleryView.bindViewModel(galleryViewModel);
        Subscription adapterSubscription = galleryView.bindAdapter(galleryAdapter);
        Subscription productInfoViewSubscription = productInfoView.bindViewModel(viewModel.productInfoViewModel);
        Subscription descriptionStackViewSubscription = descriptionStackView.bindViewModel(viewModel.getDescriptionStackViewModel());
        // Holds the cancel of the scroll still waiting to start; a newer request or unbinding ends it.
        SerialSubscription pendingScroll = new SerialSubscription();
        // For each requested target y, the layout change that follows is animated, and the scroll
        // animation starts once that change shows in the layout.
        Subscription onScrollRequestsSubscription = viewModel.scrollRequests().subscribe(targetY -> {
            // Must come before the layout change, so the bounds change runs over the same 600 ms
            // as the scroll.
            beginDelayedChangeBounds();
            View scrollChild = scrollView.getChildAt(0);
            int startScrollY = scrollView.getScrollY();
            ObjectAnimator scrollAnimation = ObjectAnimator.ofInt(scrollView, "scrollY", startScrollY, targetY);
            scrollAnimation.setInterpolator(new DecelerateInterpolator());
            scrollAnimation.setDuration(600);
            // While scrolling, every touch is swallowed and parents may not intercept, so the user
            // cannot fight the animation; both are undone when it ends.
            scrollAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scrollView.setOnTouchListener(null);
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    OnTouchListener listener = (v, event) -> true;
                    scrollView.setOnTouchListener(listener);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
            // Child height before the pending layout change. The scroll starts once a pre-draw
            // sees a different height; if the height never changes, it starts after the 600 ms
            // layout transition.
            int startChildHeight = scrollChild.getHeight();
            // Array holder, so that the pre-draw listener, the delayed fallback and the cancel
            // action can all share and change one flag.
            boolean[] scrollStarted = {false};
            ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (scrollChild.getHeight() != startChildHeight && !scrollStarted[0]) {
                        scrollStarted[0] = true;
                        scrollAnimation.start();
                        scrollChild.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // Runs on every pre-draw, including the one that starts the scroll. It keeps
                    // the old offset unless the content shrank: with a child 3000 high, a scroll
                    // view 1000 high and a start of 2500, scrollY becomes 2000.
                    int maxScrollY = scrollChild.getHeight() - scrollView.getHeight();
                    scrollView.setScrollY(Math.min(startScrollY, maxScrollY));
                    return true;
                }
            };
            scrollChild.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            // Fallback after 600 ms, in case no pre-draw ever sees a changed height.
            scrollView.postDelayed(() -> {
                if (!scrollStarted[0]) {
                    scrollStarted[0] = true;
                    scrollChild.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    scrollAnimation.start();
                }
            }, 600);
            // Setting a new cancel unsubscribes the previous one, which marks that request as
            // started and removes its listener, so its delayed fallback does nothing.
            pendingScroll.set(Subscriptions.create(() -> {
                scrollStarted[0] = true;
                scrollChild.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }));
        });
        Subscription buyProductViewSubscription = buyProductView.bindViewModel(viewModel.buyProductViewModel);
        AccessibilityHelper.Companion.focusAndReadOutView(buyProductView);

        // Re-applies the current state without animation, so the new binding's reserved height
        // takes effect.
        this.productInfoViewReservedHeight = viewModel.getProductInfoViewReservedHeight();
        updateViewState(new Change<>(state, false));

        return Subscriptions.from(
            galleryAdapterSubscription,
            favoriteAnimationSubscription,
            isFavoriteSubscription,
            adapterSubscription,
            galleryViewSubscription,
            productInfoViewSubscription,
            descriptionStackViewSubscription,
            onScrollRequestsSubscription,
            pendingScroll,
            buyProductViewSubscription,
            bindingSubscription,
            extensionManager.callSubscription(e -> e.bindViewModel(viewModel)),
            notificationAnimationSubscription,
            viewModel.getEntityId().subscribe(entityId -> {
                // Attributes are added only while a trace exists.
                if (productFullyLoadedTrace != null) {
                    productFullyLoadedTrace.putAttribute("id", entityId);
                }
            }, error -> {
                /* errors are ignored */
            }),
            viewModel.isProductFullyLoaded().take(1)
                .doOnUnsubscribe(() -> productFullyLoadedTrace = null)
                .subscribe(isLoaded -> {
                    if (productFullyLoadedTrace != null) {
                        productFullyLoadedTrace.stop();
                        productFullyLoadedTrace = null;
                    }
                }, error -> {
                    /* errors are ignored */
                })
        );
    }

    /**
     * For an animated change, the transition for the target state gets a listener built from the
     * secondary container and its current height. The running flag is set to true, and later
     * isRunning values after the first are forwarded. beginDelayedTransition has to be called
     * before the visibility and layout-param changes below so that those changes are animated.
     */
    public void updateViewState(Change<Integer> viewState) {
        if (viewState.animated) {
            Transition transition = transitions.getStateChangeTransition(viewState.value);
            transition.addListener(
                new ProductDetailItemTransitions.RestoringAnimationListener(
                    secondaryPageContainer,
                    secondaryPageContainer.getLayoutParams().height));
            transitionRunningSubject.onNext(true);
            RxTransition.isRunning(transition).skip(1).subscribe(transitionRunningSubject::onNext);

            TransitionManager.beginDelayedTransition(this, transition);
        }

        // State 0 reserves room for product info and shows the annotations and action bar. Any
        // other state hides them and shows the secondary page.
        if(viewState.value == 0) {
            productInfoViewContainer.setMinimumHeight(productInfoViewReservedHeight);
            secondaryPageContainer.setVisibility(View.GONE);
            annotationLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(VISIBLE);

        } else {
            actionBar.setVisibility(View.GONE);
            productInfoViewContainer.setMinimumHeight(0);
            secondaryPageContainer.setVisibility(View.VISIBLE);
            annotationLayout.setVisibility(View.GONE);

            if (viewState.animated) {
                ViewGroup.LayoutParams lp = secondaryPageContainer.getLayoutParams();
                // A fixed height of 2048 pixels is set only while an animated change runs; the
                // listener added above was given the previous height.
                lp.height = 2048;
                secondaryPageContainer.setLayoutParams(lp);
            }
        }

        // Both specs are updated before state is saved; onMeasure later corrects heights that were
        // computed from stale measurements.
        updateMainContainerLayoutSpec(viewState.value);
        updateGalleryContainerLayoutSpec(viewState.value);
        this.state = viewState.value;
    }

    /**
     * Returns true only when the height actually changed, which tells onMeasure to measure again.
     * In state 0 the main page is exactly as tall as the scroll viewport, which is 0 before the
     * first measure.
     */
    public boolean updateMainContainerLayoutSpec(int viewState) {
        ViewGroup.LayoutParams lp = mainPageContainer.getLayoutParams();
        int oldHeight = lp.height;
        if(viewState == 0) {
            lp.height = scrollView.getMeasuredHeight();
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (oldHeight != lp.height) {
            mainPageContainer.setLayoutParams(lp);
            return true;
        }
        return false;
    }

    /**
     * The description stack's top in the scroll view's content coordinates.
     */
    public int getDescriptionStackViewOffset() {
        return getRelativeTop(descriptionStackView, scrollView);
    }

    /**
     * Adds each view's top while walking up the parent chain until the ancestor is reached. For
     * example, tops of 40 and 300 give 340. myView must be a descendant of ancestorView.
     */
    private int getRelativeTop(View myView, View ancestorView) {
        if (myView.getParent() == ancestorView)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent(), ancestorView);
    }

    /**
     * Same contract as updateMainContainerLayoutSpec. Outside state 0 the gallery takes 16% of
     * this view's measured height, so 2000 gives 320, and before the first measure it gives 0.
     */
    private boolean updateGalleryContainerLayoutSpec(int viewState) {
        ViewGroup.LayoutParams lp = annotatedImageContainer.getLayoutParams();
        int oldHeight = lp.height;
        if(viewState == 0) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = (int) (getMeasuredHeight() * 0.16D);
        }
        if (oldHeight != lp.height) {
            annotatedImageContainer.setLayoutParams(lp);
            return true;
        }
        return false;
    }

    /**
     * Animates the next layout change of this view over 600 ms with deceleration; scroll requests
     * call it just before their scroll animation.
     */
    public void beginDelayedChangeBounds(){
        ChangeBounds transition = new ChangeBounds();
        transition.setInterpolator(new DecelerateInterpolator());
        transition.setDuration(600);
        TransitionManager.beginDelayedTransition(this, transition);
    }

    /**
     * Plays the notification Lottie, which its end listener hides again, and tells the buy view to
     * run its confirmation animation.
     */
    public void notificationRegistered() {
        notificationLottieView.setVisibility(VISIBLE);
        notificationLottieView.playAnimation();
        buyProductView.notificationConfirmationAnimation();
    }

    /**
     * Has an effect only while a trace exists, that is, after inflation or a bind and before the
     * trace stops.
     */
    public void setInitialProductForTracking(boolean isInitialProduct) {
        if (productFullyLoadedTrace != null){
            productFullyLoadedTrace.putAttribute("initial_product", String.valueOf(isInitialProduct));
        }
    }
}
