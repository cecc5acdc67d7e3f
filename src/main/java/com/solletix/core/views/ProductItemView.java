/*
 * Builds one product tile: a vertical layout with an aspect-ratio image frame on top (image,
 * annotation overlay and an optional favorite button) and a product info view below. The
 * constructor creates the child views and sizes them for one of four view contexts, then
 * initialize() injects the fields, prepares the favorite button, works out category margins and
 * the image aspect from storefront settings, and loads image annotation extensions. bindViewModel
 * wires the view model's image, favorite and click streams, the info view and the extensions into
 * one CompositeSubscription that it returns to the caller. The annotation overlay and info view
 * stay invisible until the image stops loading. A list of obstructing rectangles is shared with
 * the annotation layout so annotations can keep clear of the favorite button.
 */
package com.solletix.core.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.extensions.ProductImageAnnotationsExtension;
import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint;
import com.solletix.core.extensions.ProductInfoViewExtensionPoint;
import com.solletix.core.jsonmodels.Category_view;
import com.solletix.core.library.analytics.FirebasePerformanceHelper;
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.library.util.ColorStateListUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.ui.AspectFrameLayout;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.ProductItemViewModel;
import com.solletix.core.viewmodels.helpers.CatalogProductLoadingState;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange;
import com.solletix.core.views.util.AnimationUtil;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as the extension point for image annotation extensions, so extensions loaded by
 * extensionManager place their views through addAnnotation and removeAnnotation.
 */
public class ProductItemView extends LinearLayout implements
        ProductImageAnnotationsExtensionPoint,
        Viewable<ProductItemView> {

    /**
     * Injected fields are null until initialize() calls inject, so no code may use them before
     * that call.
     */
    @Inject
    ThemingEngine themingEngine;

    @Inject
    ExtensionProvider extensionProvider;

    @Inject
    StorefrontApiController storefrontApiController;

    @Inject
    FirebasePerformance firebasePerformance;

    @Inject
    Resources resources;

    /**
     * Created in initialize() and used in bindViewModel to bind every loaded extension to the same
     * view model.
     */
    private ExtensionManager<ProductImageAnnotationsExtensionPoint, ProductImageAnnotationsExtension> extensionManager;

    /**
     * Image stream of the most recently bound view model; it is null before the first
     * bindViewModel call.
     */
    private Observable<ProductImageDrawableChange> imageLoaded;

    private AspectFrameLayout aspectFrameLayout;
    private ProductImageView imageContainer;
    public ProductAnnotationLayout annotationLayout;
    private ProductInfoView productInfoView;

    /**
     * A negative value means the category margin has not been computed yet. initialize() and
     * updateMargins both skip margin changes while it stays at -1.
     */
    private int CATEGORY_MARGIN_HORIZONTAL = -1;
    /**
     * Aspect ratio handed to the image frame for every context except LOOK_DETAIL; it stays 1.0
     * until storefront category parameters supply a value.
     */
    private float IMAGE_ASPECT = 1.0f;
    private boolean showFavoriteButton;
    private IconButton favoriteButton;
    /**
     * Spring whose value is used directly as the favorite button's scale; it starts at 1, which is
     * the natural size.
     */
    private Spring favoriteSpring;

    /**
     * Traces how long a category product takes to load fully.
     */
    private Trace productFullyLoadedTrace;

    // region Constants

    public static final int PDV_DESCRIPTION_PRODUCTS = 0;
    /**
     * The four context values are mapped by infoSituation, layoutForContext and getViewSituation;
     * any other value makes those methods throw IllegalStateException.
     */
    public static final int CATEGORY = 1;
    public static final int LOOK_DETAIL = 2;
    public static final int HORIZONTAL_LIST = 3;


    /**
     * Source-retention marker for int parameters that should carry one of the four context
     * constants; it is discarded after compilation and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewContext {
    }

    // endregion

    private final int viewContext;
    /**
     * The value "one" selects the single-column margin formula in
     * initializeCategoryAppearanceParamsIfNeeded; any other value, including null, selects the
     * narrow fixed margin.
     */
    private String parentLayoutType;

    /**
     * Rectangles in the annotation layout's coordinates. The same list instance is passed to the
     * annotation layout in the constructor, so additions made here are visible there.
     */
    private List<Rect> obstructingViews;

    // region Constructors

    public ProductItemView(Context context, @ViewContext int viewContext, String parentLayoutType, boolean showFavoriteButton) {
        // Delegates with no attributes and zero default style attribute and style resource.
        this(context, null, 0, 0, viewContext, parentLayoutType, showFavoriteButton);
    }

    public ProductItemView(Context context, AttributeSet attrs, @ViewContext int viewContext, String parentLayoutType, boolean showFavoriteButton) {
        this(context, attrs, 0, 0, viewContext, parentLayoutType, showFavoriteButton);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr, @ViewContext int viewContext, String parentLayoutType, boolean showFavoriteButton) {
        this(context, attrs, defStyleAttr, 0, viewContext, parentLayoutType, showFavoriteButton);
    }

    public ProductItemView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr,
                           int defStyleRes,
                           @ViewContext int viewContext,
                           String parentLayoutType,
                           boolean showFavoriteButton) {
        // The four-argument LinearLayout constructor accepts a default style resource as well as a
        // style attribute.
        super(context, attrs, defStyleAttr, defStyleRes);

        this.parentLayoutType = parentLayoutType;
        this.viewContext = viewContext;
        this.showFavoriteButton = showFavoriteButton;

        setOrientation(VERTICAL);

        // Must exist before the annotation layout is built, because its constructor receives this
        // list through getObstructingViews().
        obstructingViews = new ArrayList<>();

        // Image container
        aspectFrameLayout = new AspectFrameLayout(context);
        // Added first, so in the vertical layout the image frame sits above the info view.
        addView(aspectFrameLayout);

        imageContainer = new ProductImageView(context);
        aspectFrameLayout.addView(imageContainer);

        // FrameLayout.addView assigns default layout params, so getLayoutParams() is not null here
        // and can be widened to fill the frame.
        ViewGroup.LayoutParams imageLayoutParams = imageContainer.getLayoutParams();
        imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageContainer.setLayoutParams(imageLayoutParams);

        // AnnotationLayout
        annotationLayout = new ProductAnnotationLayout(context, getViewSituation(), getObstructingViews());
        // Added after the image, so it draws on top of it.
        aspectFrameLayout.addView(annotationLayout);
        ViewGroup.LayoutParams annotationLayoutParams = annotationLayout.getLayoutParams();
        annotationLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        annotationLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        annotationLayout.setLayoutParams(annotationLayoutParams);
        // Kept hidden until imageBindFinished sees that the image is no longer loading; detaching
        // hides it again.
        annotationLayout.setVisibility(INVISIBLE);

        // ProductInfoView
        final ProductInfoViewExtensionPoint.Situation infoSituation = infoSituation(viewContext);
        productInfoView = new ProductInfoView(context, infoSituation);
        productInfoView.setContentHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        addView(productInfoView);

        // The cast holds because addView into this LinearLayout gave the info view LinearLayout
        // params.
        LayoutParams productInfoViewLayoutParams = (LayoutParams) productInfoView.getLayoutParams();
        productInfoViewLayoutParams.topMargin = ViewUtils.dpToPx(8);
        productInfoView.setLayoutParams(productInfoViewLayoutParams);
        // INVISIBLE rather than GONE, so the info view still takes up its space while hidden.
        productInfoView.setVisibility(INVISIBLE);

        ThemingUtils.setIsThemingRoot(this, true);
        ThemingUtils.style(this).c("product_item_view");

        // Must run after both children are added, since it reads and replaces their layout params.
        layoutForContext(viewContext);

        // Added last to the frame, so the 40 dp square button draws over the image and
        // annotations, pinned to the top-end corner with 4 dp on each side.
        if (showFavoriteButton) {
            int iconSizeDps = 40;
            int iconButtonSpacingDps = 4;

            final int iconButtonSize = ViewUtils.dpToPx(iconSizeDps);
            final int iconButtonSpacing = ViewUtils.dpToPx(iconButtonSpacingDps);

            favoriteButton = new IconButton(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconButtonSize, iconButtonSize);
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            layoutParams.setMargins(iconButtonSpacing, iconButtonSpacing, iconButtonSpacing, iconButtonSpacing);
            favoriteButton.setLayoutParams(layoutParams);
            aspectFrameLayout.addView(favoriteButton);
        }

        // initialize() runs last, after all child views exist, because it injects the fields that
        // the favorite button setup and theming need.
        setId(R.id.product_item_view);
        initialize();
    }

    // endregion

    private void setUpFavoriteButton() {
        // Each view gets its own spring system and spring. The config is tension 80 and friction
        // 16, and the value starts at scale 1.
        favoriteSpring = SpringSystem.create().createSpring();
        favoriteSpring.setSpringConfig(new SpringConfig(80, 16));
        favoriteSpring.setCurrentValue(1);

        // The checked and unchecked states pick different icons, so setChecked in bindViewModel
        // switches the drawn icon without any other code.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(ColorStateListUtils.CHECKED_STATE_SET,
                resources.getDrawable(new int[]{R.string.asset_favorites_checked_icon, R.string.asset_menu_favorites_icon_selected}));
        stateListDrawable.addState(ColorStateListUtils.UNCHECKED_STATE_SET,
                resources.getDrawable(new int[]{R.string.asset_favorites_unchecked_icon, R.string.asset_menu_favorites_icon_deselected}));
        favoriteButton.setIcon(stateListDrawable);

        // Assigns the theme class and id first, and then themeView applies them to the button.
        ThemingUtils.style(favoriteButton).c(R.string.theme_identifier_class_button2_2);
        ThemingUtils.style(favoriteButton.getIconView()).c(R.string.theme_identifier_class_button_icon);
        ThemingUtils.style(favoriteButton).id(R.string.theme_identifier_id_default_favorite_button);
        themingEngine.themeView(favoriteButton);
    }

    // region Public static methods

    public static ProductItemView newInstance(Context context, ViewGroup listView, @ViewContext int context_type, String parentLayoutType, boolean showFavoriteButton) {
        // Builds the view with the no-attributes constructor; the listView argument is not passed
        // on.
        return new ProductItemView(context, context_type, parentLayoutType, showFavoriteButton);
    }

    // endregion

    public static ProductInfoViewExtensionPoint.Situation infoSituation(@ViewContext int viewContext) {
        // Turns the view context into the situation the info view is built for; it is called in
        // the constructor before any fields are injected.
        switch (viewContext) {
            case PDV_DESCRIPTION_PRODUCTS:
                return ProductInfoViewExtensionPoint.Situation.DETAIL_DESCRIPTION_PRODUCT;
            case CATEGORY:
                return ProductInfoViewExtensionPoint.Situation.LIST_ITEM;
            case LOOK_DETAIL:
                return ProductInfoViewExtensionPoint.Situation.LOOK_DETAIL;
            case HORIZONTAL_LIST:
                return ProductInfoViewExtensionPoint.Situation.HORIZONTAL_LIST_ITEM;
            default:
                throw new IllegalStateException("unrecognized viewContext:" + viewContext);
        }
    }

    // region Helper methods

    private void layoutForContext(@ViewContext int viewContext) {
        // Each case fills this value. In HORIZONTAL_LIST it becomes the view's current params,
        // which are null when no params have been set yet, as is the case during construction,
        // hence the null check before setLayoutParams.
        ViewGroup.LayoutParams itemViewLayoutParams = null;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        LayoutParams productInfoViewLayoutParams = (LayoutParams) productInfoView.getLayoutParams();
        LayoutParams aspectFrameLayoutLayoutParams = (LayoutParams) aspectFrameLayout.getLayoutParams();

        switch (viewContext) {
            case PDV_DESCRIPTION_PRODUCTS:
                // A fixed 116 dp wide tile with no vertical margins; the info view wraps and
                // centers under the image.
                marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewUtils.dpToPx(116),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                itemViewLayoutParams = marginLayoutParams;
                marginLayoutParams.bottomMargin = ViewUtils.dpToPx(0);
                marginLayoutParams.topMargin = ViewUtils.dpToPx(0);
                productInfoViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                productInfoViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                productInfoViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                aspectFrameLayoutLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                aspectFrameLayoutLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ThemingUtils.style(this).c(R.string.theme_identifier_context_associated_product);
                ThemingUtils.style(productInfoView).c(R.string.theme_identifier_class_view_situation_list_item);
                break;
            case CATEGORY:
                // A full-width tile with 10 dp top and bottom margins. Its horizontal margins come
                // later, from initialize() and updateMargins.
                marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                itemViewLayoutParams = marginLayoutParams;
                marginLayoutParams.bottomMargin = ViewUtils.dpToPx(10);
                marginLayoutParams.topMargin = ViewUtils.dpToPx(10);
                productInfoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                productInfoViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                aspectFrameLayoutLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                aspectFrameLayoutLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ThemingUtils.style(this).c(R.string.theme_identifier_context_category_list_product);
                ThemingUtils.style(productInfoView).c(R.string.theme_identifier_class_view_situation_list_item);
                break;
            case LOOK_DETAIL:
                // Wraps its content around an image frame fixed at 142 dp wide and centered;
                // initialize() also forces this frame to a square ratio.
                itemViewLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                productInfoViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                productInfoViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                productInfoViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                aspectFrameLayoutLayoutParams.width = ViewUtils.dpToPx(142);
                aspectFrameLayoutLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                aspectFrameLayoutLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                ThemingUtils.style(this).c(R.string.theme_identifier_context_look_detail_product);
                ThemingUtils.style(productInfoView).c(R.string.theme_identifier_class_view_situation_list_item);
                break;
            case HORIZONTAL_LIST:
                // Keeps whatever params the view already has; the image frame fills the height and
                // wraps its width.
                itemViewLayoutParams = getLayoutParams();
                productInfoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                productInfoViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                aspectFrameLayoutLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                aspectFrameLayoutLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aspectFrameLayoutLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                ThemingUtils.style(this).c(R.string.theme_identifier_context_horizontal_list);
                ThemingUtils.style(productInfoView).c(R.string.theme_identifier_class_view_situation_list_item);
                break;
            default:
                throw new IllegalStateException("unrecognized viewContext:" + viewContext);
        }

        if (itemViewLayoutParams != null) {
            setLayoutParams(itemViewLayoutParams);
        }

        // The params were changed in place, so they are set again here to make the new sizes take
        // effect.
        productInfoView.setLayoutParams(productInfoViewLayoutParams);
        aspectFrameLayout.setLayoutParams(aspectFrameLayoutLayoutParams);
    }

    // endregion

    // region Initialization

    protected void initialize() {
        // Must come before every use of the injected fields below.
        SolletixApplication.getComponent().inject(this);

        if (showFavoriteButton) {
            setUpFavoriteButton();
        }

        extensionManager = new ExtensionManager<>(extensionProvider);

        initializeCategoryAppearanceParamsIfNeeded(storefrontApiController, parentLayoutType);
        // Category tiles get symmetric side margins once the margin is known. The cast holds
        // because the CATEGORY case of layoutForContext installed MarginLayoutParams.
        if (viewContext == CATEGORY && CATEGORY_MARGIN_HORIZONTAL >= 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.setMarginStart(CATEGORY_MARGIN_HORIZONTAL);
            params.setMarginEnd(CATEGORY_MARGIN_HORIZONTAL);
            setLayoutParams(params);
        }

        // Look detail images are always square, whatever the storefront aspect is.
        if (viewContext == LOOK_DETAIL) {
            aspectFrameLayout.setAspectRatio(1f);
        } else {
            aspectFrameLayout.setAspectRatio(IMAGE_ASPECT);
        }

        // initialize extension views
        extensionManager.loadExtensions(this);

        // style everything
        ThemingUtils.themeIfNeeded(themingEngine, this);
    }

    /**
     * Exposes the image view itself rather than the aspect frame that contains it.
     */
    public View getImageContainer() {
        return imageContainer;
    }

    // endregion

    // region Binding

    public Subscription bindViewModel(ProductItemViewModel viewModel) {
        // Made transparent at every bind, before any content from the new view model arrives.
        productInfoView.setAlpha(0);

        imageLoaded = viewModel.getImage();

        // Bonus product contexts hide the favorite button completely. For other contexts it is
        // shown, and a one-shot layout listener records its position once it has been laid out.
        if (!(viewModel.getProductPurchaseContext() instanceof BonusProductPurchaseContext)) {
            if (showFavoriteButton) {
                favoriteButton.setVisibility(VISIBLE);
                // Runs on the next layout, when the button's bounds are known. It adds the button
                // rect as an obstruction, asks the annotations to move out of its way, then
                // removes itself so the rect is added only once per bind.
                addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        addFavoriteButtonToObstructingViews();
                        annotationLayout.avoidOverlap();
                        ProductItemView.this.removeOnLayoutChangeListener(this);
                    }
                });
            }
        } else if (showFavoriteButton) {
            favoriteButton.setVisibility(GONE);
        }

        // Skips repeated image values. Unsubscribing resets the image view, and subscribing hides
        // the favorite button until an image has actually loaded.
        Subscription imageBind = imageLoaded
                .distinctUntilChanged(c -> c.value)
                .doOnUnsubscribe(() -> imageContainer.reset())
                .doOnSubscribe(() -> {
                    if(showFavoriteButton) {
                        favoriteButton.setAlpha(0);
                    }
                })
                .subscribe(change -> {
                    // Shows the button only once the image has loaded, with a 500 ms fade when the
                    // change is animated and at once otherwise.
                    if(change.getProductImageDrawable().imageLoaded() && showFavoriteButton) {
                        if(change.animated) {
                            favoriteButton.animate().setDuration(500).alpha(1).start();
                        } else {
                            favoriteButton.setAlpha(1);
                        }
                    }
                    // Every distinct change is forwarded to the image view, whether or not the
                    // button was touched.
                    imageContainer.change(change);
                });

        // Emits only when the loading flag flips, plus the first value, so the overlays are shown
        // once per transition and not on every image update.
        Subscription imageBindFinished = imageLoaded
                .distinctUntilChanged(c -> c.getProductImageDrawable().imageIsLoading())
                .subscribe(change -> {
                    // When loading has ended, the annotation overlay and info view are made
                    // visible, animated only if the change asks for it.
                    if(!change.getProductImageDrawable().imageIsLoading()) {
                        AnimationUtil.changeVisible(annotationLayout, new Change<>(true, change.animated), 0, 200);
                        AnimationUtil.changeVisible(productInfoView, new Change<>(true, change.animated), 0, 200);
                    }
                });

        // Already-finished placeholders, so the composite below always gets non-null entries even
        // when there is no favorite button.
        Subscription favoriteBind = Observable.empty().subscribe();

        Subscription favoriteClick = Observable.empty().subscribe();

        if (showFavoriteButton) {
            // Copies the spring's value straight into both scale axes; a value of 1 means the
            // natural size.
            SimpleSpringListener springListener = new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    double currentValue = spring.getCurrentValue();
                    float scale = (float) currentValue;
                    favoriteButton.setScaleX(scale);
                    favoriteButton.setScaleY(scale);
                }
            };
            // The listener is added on subscribe, and all listeners are removed on unsubscribe, so
            // repeated binds do not stack listeners on the shared spring. The second element of
            // each pair is the favorite flag.
            favoriteBind = viewModel.isFavorite()
                    .lift(new WithIndex<>())
                    .doOnSubscribe(() -> favoriteSpring.addListener(springListener))
                    .doOnUnsubscribe(() -> favoriteSpring.removeAllListeners())
                    .subscribe(change -> {
                        // The content description carries the checked state, so accessibility
                        // services announce it along with the label.
                        final AccessibilityHelper.State state = change.second ? AccessibilityHelper.State.CHECKED : AccessibilityHelper.State.NOT_CHECKED;
                        favoriteButton.setContentDescription(AccessibilityHelper.Companion.contentDescriptionWithState(resources, R.string.content_description_favorite_button, state));
                        favoriteButton.setChecked(change.second);
                    });

            // Each click takes the latest entity id and product; clicks that arrive before both
            // streams have emitted are dropped by withLatestFrom.
            favoriteClick = RxView.clicks(favoriteButton)
                    .withLatestFrom(viewModel.getEntityId(), viewModel.getProduct(), (c, ID, product) -> new Tuple<>(ID, product))
                    .subscribe(item -> {
                        // The return value of toggleFavorite selects the analytics event: true
                        // sends the "added" event and false sends the "removed" event.
                        if (viewModel.toggleFavorite(item.first)) {
                            viewModel.sendAnalyticsEventAddedProductToFavorites(item.second);
                        } else {
                            viewModel.sendAnalyticsEventRemovedProductFromFavorites(item.second);
                        }
                        // At rest the scale is 1, so the value passed to normalize is 0. Velocity
                        // is (1 - normalized) * 6: a normalized 0 gives a kick of 6, and a
                        // normalized 1 gives none.
                        float normalized = AnimationUtil.normalize(favoriteButton.getScaleX() - 1f, 0.39999998f);
                        float velocity = (1f - normalized) * 6f;
                        favoriteSpring.setVelocity(velocity);
                    });
        }

        // Unsubscribing this one composite tears down every binding, which also resets the image
        // view through imageBind's unsubscribe hook.
        CompositeSubscription subscription = Subscriptions.from(
                // glide
                imageBind,

                // product item
                productInfoView.bindViewModel(viewModel.productInfoViewModel),

                // extensions
                extensionManager.callSubscription(e -> e.bindViewModel(viewModel)),

                favoriteBind,

                favoriteClick,

                imageBindFinished

        );

        // Category tiles only: a performance trace runs from this bind until the view model
        // reports the catalog product fully loaded.
        if (viewContext == CATEGORY) {
            Subscription trackImage = viewModel.trackImage().subscribe();
            productFullyLoadedTrace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.CATEGORY_PRODUCT_LOADED.getKey());
            productFullyLoadedTrace.start();

            Subscription catalogProductLoaded = viewModel.isCatalogProductFullyLoaded()
                    .filter(CatalogProductLoadingState::isFullyLoaded)
                    .subscribe(product1 -> {
                        // The null check and the reset stop the trace at most once. After that,
                        // the id subscription and setPositionForTracking no longer touch it.
                        if (productFullyLoadedTrace != null) {
                            productFullyLoadedTrace.stop();
                            productFullyLoadedTrace = null;
                        }

                    }, e -> {});

            // Tags the running trace with the entity id; the empty error handlers swallow stream
            // errors instead of throwing.
            Subscription idSub = viewModel.getEntityId().subscribe(
                    (id) -> {
                        if (productFullyLoadedTrace != null)
                            productFullyLoadedTrace.putAttribute("id", id.toString());
                    },
                    e -> {});

            // Added after the composite is built, so they are torn down with it.
            subscription.add(catalogProductLoaded);
            subscription.add(idSub);
            subscription.add(trackImage);
        }

        return subscription;
    }

    // endregion

    // region Lifecycle

    @Override
    protected void onDetachedFromWindow() {
        // Clears per-bind state on detach: the image is reset, the favorite rect is dropped (the
        // next bind adds it again after layout), and both overlays are hidden.
        imageContainer.reset();
        obstructingViews.clear();

        annotationLayout.setVisibility(INVISIBLE);
        productInfoView.setVisibility(INVISIBLE);

        super.onDetachedFromWindow();
    }

    // endregion

    public Observable<ProductImageDrawableChange> imageLoaded() {
        // Returns the stream of the last bound view model, or null if no view model has been
        // bound.
        return imageLoaded;
    }

    @Override
    public ThemingEngine getThemingEngine() {
        return themingEngine;
    }

    // region ProductImageAnnotationsExtensionPoint

    @Override
    public void addAnnotation(View annotationView) {
        // Forwards to the annotation layout, which owns every annotation view.
        annotationLayout.addAnnotation(annotationView);
    }

    @Override
    public void removeAnnotation(View annotationView) {
        annotationLayout.removeAnnotation(annotationView);
    }

    @Override
    public ProductImageAnnotationsExtensionPoint.Situation getViewSituation() {
        // Must cover the same four contexts as infoSituation; it is also called from the
        // constructor to build the annotation layout.
        switch (viewContext) {
            case PDV_DESCRIPTION_PRODUCTS:
                return ProductImageAnnotationsExtensionPoint.Situation.ASSOCIATED_PRODUCT;
            case CATEGORY:
                return ProductImageAnnotationsExtensionPoint.Situation.LIST_ITEM;
            case LOOK_DETAIL:
                return ProductImageAnnotationsExtensionPoint.Situation.LOOK_DETAIL;
            case HORIZONTAL_LIST:
                return ProductImageAnnotationsExtensionPoint.Situation.HORIZONTAL_LIST_ITEM;
            default:
                throw new IllegalStateException("unrecognized viewContext:" + viewContext);
        }
    }

    /**
     * Appended to the list shared with the annotation layout, in that layout's coordinates.
     */
    public void addObstructingViews(Rect obstructingView) {
        obstructingViews.add(obstructingView);
    }

    @Override
    public List<Rect> getObstructingViews() {
        return obstructingViews;
    }

    private void initializeCategoryAppearanceParamsIfNeeded(StorefrontApiController storefrontApiController, String parentLayoutType) {
        // Already computed for this instance, so the storefront is not read again.
        if (CATEGORY_MARGIN_HORIZONTAL >= 0) {
            return; // already initialized
        }

        Storefront storefront = storefrontApiController.getCurrentStorefront();
        // With no storefront the margin stays -1, so the category margin code in initialize() and
        // updateMargins is skipped.
        if (storefront == null) {
            return; // too early to do this
        }

        Category_view categoryViewParameters = storefront.getConfiguration().getCategoryViewParameters();
        if (categoryViewParameters == null) {
            // Provide necessary defaults and get out.
            CATEGORY_MARGIN_HORIZONTAL = ViewUtils.dpToPx(50);
            IMAGE_ASPECT = 1.0f;
            return;
        }

        // Uses the full display width from the system resources, not the width of this view or its
        // parent.
        float screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        double columnWidthAsScreenSizeRatio = categoryViewParameters.getColumn_width_to_screensize_ratio();
        // Example on a 1080 px screen with a ratio of 0.8: 0.5 * 0.2 * 1080 gives 108 px per side.
        // Otherwise 0.03 * 1080 = 32.4, which truncates to 32 px.
        if (parentLayoutType != null && parentLayoutType.equals("one")) {
            CATEGORY_MARGIN_HORIZONTAL = (int) (0.5 * (1.0f - columnWidthAsScreenSizeRatio) * screenWidth);
        } else {
            CATEGORY_MARGIN_HORIZONTAL = (int) (0.03 * screenWidth);
        }
        // Stores the reciprocal of the configured ratio; for example, 0.75 becomes about 1.333.
        IMAGE_ASPECT = (float) (1.0 / categoryViewParameters.getImage_aspect_ratio());
    }

    private void addFavoriteButtonToObstructingViews() {
        // Takes the button's drawing rect in its own coordinates, moves it into the frame's
        // coordinates, then into the annotation layout's, so it matches the space the annotations
        // are laid out in.
        Rect favoriteRect = new Rect();
        favoriteButton.getDrawingRect(favoriteRect);
        aspectFrameLayout.offsetDescendantRectToMyCoords(favoriteButton, favoriteRect);
        aspectFrameLayout.offsetRectIntoDescendantCoords(annotationLayout, favoriteRect);
        addObstructingViews(favoriteRect);
    }

    // endregion

    public void updateMargins(int position) {
        // Only category tiles whose margin has been computed are adjusted.
        if (!(viewContext == CATEGORY) || CATEGORY_MARGIN_HORIZONTAL < 0) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int left = CATEGORY_MARGIN_HORIZONTAL;
        int right = CATEGORY_MARGIN_HORIZONTAL;

        // Position 1 halves the right margin, and position 2 halves the left one; any other
        // position keeps both full. With a margin of 32: position 1 gives left 32 and right 16,
        // and position 2 gives left 16 and right 32.
        if (position == 1) {
            right = (int) (CATEGORY_MARGIN_HORIZONTAL * 0.5);
        } else if (position == 2) {
            right = CATEGORY_MARGIN_HORIZONTAL;
            left = (int) (CATEGORY_MARGIN_HORIZONTAL * 0.5);
        }

        params.setMarginStart(left);
        params.setMarginEnd(right);
        setLayoutParams(params);
        requestLayout();
    }

    public AspectFrameLayout getAspectFrameLayout() {
        return aspectFrameLayout;
    }

    public ProductInfoView getProductInfoView() {
        return productInfoView;
    }

    /**
     * Tags the running trace with the position. It does nothing outside category tiles or once the
     * trace has stopped.
     */
    public void setPositionForTracking(int position) {
        if (productFullyLoadedTrace != null) {
            productFullyLoadedTrace.putAttribute("index", String.valueOf(position));
        }
    }

    @Override
    public ProductItemView asView() {
        return this;
    }
}
