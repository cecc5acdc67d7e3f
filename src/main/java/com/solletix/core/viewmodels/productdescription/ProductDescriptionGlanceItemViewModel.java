/*
 * Backs the collapsible description entry of a product page. It loads the product's description
 * HTML into the bound view's web view through an ordered list of content-extension behaviors. It
 * also turns read-more clicks, will-appear events, measured content heights and the list size into
 * observables for the button, the ellipsis, the web view height and scroll requests.
 * isReadMoreCollapsed folds clicks and appear events into a Change of the collapsed flag.
 * isCollapsingEnabled allows collapsing only when more than one item is listed and the first
 * positive height reaches the threshold. bindViewable must run before any getter that reads
 * readMoreClicks or heightChanges.
 */
package com.solletix.core.viewmodels.productdescription;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.solletix.core.R;
import com.solletix.core.extensions.WebViewExtension;
import com.solletix.core.extensions.WebViewExtensionPoint;
import com.solletix.core.library.contentextensions.ContentExtensionBehavior;
import com.solletix.core.library.contentextensions.ContentExtensionWebViewController;
import com.solletix.core.library.contentextensions.ContentExtensionsWebViewClient;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.productdescription.ProductDescriptionGlanceItemViewable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;

@SuppressWarnings("unused")
public class ProductDescriptionGlanceItemViewModel extends ProductDescriptionItemViewModel<ProductDescriptionGlanceItemViewable> implements WebViewExtensionPoint {

    /**
     * Returned by webViewHeight for the expanded state; it equals the platform's wrap-content
     * layout constant, a negative value, so it cannot be mistaken for a pixel height.
     */
    public static final int HEIGHT_WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Immutable label and icon rotation for the read-more button, compared by value: the icon
     * turns 0 degrees when collapsed and 180 when expanded.
     */
    public static class ReadMoreButtonState {
        static final float ROTATION_COLLAPSED = 0f;
        static final float ROTATION_EXPANDED = 180f;
        private final String text;
        private final float iconRotation;

        ReadMoreButtonState(String text, float iconRotation) {
            this.text = text;
            this.iconRotation = iconRotation;
        }

        public String getText() {
            return text;
        }

        public float getIconRotation() {
            return iconRotation;
        }

        @Override
        public String toString() {
            return "ReadMoreButtonState{" +
                    "text='" + text + '\'' +
                    ", iconRotation=" + iconRotation +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ReadMoreButtonState that = (ReadMoreButtonState) o;

            // Float.compare is used instead of == so that NaN equals itself and -0 and +0 differ,
            // which keeps equals reflexive.
            if (Float.compare(that.iconRotation, iconRotation) != 0) return false;
            return text.equals(that.text);

        }

        @Override
        public int hashCode() {
            int result = text.hashCode();
            // The != test treats -0 and +0 as equal, so both hash to 0; any other rotation, such
            // as 180, hashes by its raw bits.
            result = 31 * result + (iconRotation != +0.0f ? Float.floatToIntBits(iconRotation) : 0);
            return result;
        }
    }
    /**
     * Holds the injected dependencies so callers supply only the ProductInfo; the
     * StoreConfiguration is fetched from its provider once, at construction, and every view model
     * this factory creates shares it.
     */
    public static class Factory {
        private final Context context;
        private final ThemingEngine themingEngine;
        private final StoreConfiguration configuration;
        private final Resources resources;
        private final CssThemingSubject.Factory cssFactory;
        private final ExtensionProvider extensionProvider;

        @Inject
        public Factory(Context context, ThemingEngine themingEngine, Provider<StoreConfiguration> configurationProvider, Resources resources, CssThemingSubject.Factory cssFactory, ExtensionProvider extensionProvider) {
            this.context = context;
            this.themingEngine = themingEngine;
            this.configuration = configurationProvider.get();
            this.resources = resources;
            this.cssFactory = cssFactory;
            this.extensionProvider = extensionProvider;
        }

        public ProductDescriptionGlanceItemViewModel create(ProductInfo productInfo) {
            return new ProductDescriptionGlanceItemViewModel(productInfo, configuration, context, resources, themingEngine, cssFactory, extensionProvider);
        }
    }

    private final ProductInfo productInfo;
    private final StoreConfiguration configuration;
    private final Resources resources;
    private Context context;
    /**
     * The link-intercepting behaviors push streams of navigation requests here; navigationRequests
     * flattens them with switchOnNext, so only the most recently pushed stream is followed.
     */
    private final PublishSubject<Observable<NavigationRequest>> urlNavigationRequests;
    /**
     * Holds the scroll-request stream of the current binding; as a BehaviorSubject it hands that
     * stream to late subscribers of scrollRequests, and unbinding replaces it with never().
     */
    private BehaviorSubject<Observable<ScrollRequest>> scrollRequests;
    /**
     * Each emission resets the read-more state to collapsed without animation; see
     * isReadMoreCollapsed.
     */
    private PublishSubject<Object> willAppear;
    /**
     * Receives every list size from notifyListSize, but isCollapsingEnabled reads only the first
     * value.
     */
    private BehaviorSubject<Integer> totalDescriptionItems;

    /**
     * Both streams are set by bindViewable and set to null when its subscription ends, so the
     * chains built from them exist only while a view is bound.
     */
    private Observable<Object> readMoreClicks;
    private Observable<Integer> heightChanges;

    /**
     * Derived from the window height in bindViewable; for example, a 2000 px window gives a
     * threshold of 1300 and a collapsed height of 720.
     */
    private int thresholdHeight;
    private int fixedMaxHeight;

    /**
     * Last measured content height, -1 until a measurement arrives; it outlives bindings so a
     * rebind can start from it.
     */
    private int latestContentHeight = -1;
    /**
     * Seed for the scan in isReadMoreCollapsed and updated by it, so the collapsed state survives
     * rebinding; it starts collapsed.
     */
    private boolean latestIsCollapsed = true;

    /**
     * Shared by the web view client and by the controller that each bind creates, so a behavior
     * added here applies to both.
     */
    private final ArrayList<ContentExtensionBehavior> behaviors;
    private final ContentExtensionsWebViewClient webViewClient;
    private CssThemingSubject.Factory cssFactory;
    private ThemingEngine themingEngine;

    /**
     * CSS theming subjects collected from every loaded web view extension and handed to the
     * template behavior.
     */
    private final List<CssThemingSubject> subjects;

    public ProductDescriptionGlanceItemViewModel(ProductInfo productInfo, StoreConfiguration configuration, Context context, Resources resources, ThemingEngine themingEngine, CssThemingSubject.Factory cssFactory, ExtensionProvider extensionProvider) {
        this.productInfo = productInfo;
        this.configuration = configuration;
        this.resources = resources;

        this.context = context;
        this.cssFactory = cssFactory;
        this.themingEngine = themingEngine;
        this.urlNavigationRequests = PublishSubject.create();
        this.scrollRequests = BehaviorSubject.create();
        this.willAppear = PublishSubject.create();
        totalDescriptionItems = BehaviorSubject.create();

        behaviors = new ArrayList<>();

        behaviors.add(ContentExtensionBehavior.DeeplinkReplacingBehavior.Companion.getINSTANCE());
        behaviors.add(new ContentExtensionBehavior.DeeplinkInterceptingBehavior(urlNavigationRequests));
        behaviors.add(new ContentExtensionBehavior.InAppBrowserLinkInterceptingBehavior(urlNavigationRequests));
        behaviors.add(new ContentExtensionBehavior.NetworkUrlInterceptingBehavior());

        // Wraps a plain WebViewClient with the behaviors list.
        webViewClient = new ContentExtensionsWebViewClient(new WebViewClient(), behaviors);

        ExtensionManager<WebViewExtensionPoint, WebViewExtension> extensionManager = new ExtensionManager<>(extensionProvider);
        // Passes this object as the extension point, which is why the class implements
        // WebViewExtensionPoint with getContext and getCssFactory.
        extensionManager.loadExtensions(this);
        // Each extension returns its own list of subjects; flatMap joins them into one list in the
        // order the extensions were loaded.
        subjects = F.flatMap(extensionManager.callResult((WebViewExtension::getSubjects)),
                (List<CssThemingSubject> cssThemingSubjects) -> cssThemingSubjects);
        // Added once, last: the web view client and each bind's web view controller share this list.
        behaviors.add(new ContentExtensionBehavior.DescriptionItemTemplateBehavior(context, cssFactory, themingEngine, subjects));
    }

    @Override
    public Subscription bindViewable(final ProductDescriptionGlanceItemViewable viewable) {
        // share() lets the several chains built by isReadMoreCollapsed use one subscription to the
        // view's click source.
        readMoreClicks = viewable.getReadMoreClicks().share();
        heightChanges = viewable.getContentHeight()
                .doOnNext(height -> latestContentHeight = height);
        // On a rebind, the previously measured height is emitted first, so isCollapsingEnabled can
        // decide without waiting for a new layout pass; replayed, so each of its chains gets it.
        if (latestContentHeight >= 0) {
            heightChanges = heightChanges.startWith(latestContentHeight);
        }
        // refCount subscribes to the view's height source on the first subscriber and drops it
        // when the last one leaves.
        heightChanges = heightChanges.replay(1).refCount();
        double windowHeight = viewable.getWindowHeight();
        // Example: a 1000 px window gives thresholdHeight 650 and fixedMaxHeight 360.
        thresholdHeight = (int) (.65d * windowHeight);
        fixedMaxHeight = (int) (.36d * windowHeight);

        // Must come after readMoreClicks is set, because rawScrollRequests builds its chain from
        // that field when called.
        scrollRequests.onNext(rawScrollRequests());

        // On unsubscribe the per-binding streams are released, and pushing never() makes
        // scrollRequests stop following the old binding's stream.
        Subscription deinit = BooleanSubscription.create(() -> {
            readMoreClicks = null;
            heightChanges = null;
            scrollRequests.onNext(Observable.<ScrollRequest>never());
        });
        Subscription baseDisp = super.bindViewable(viewable);

        // Each binding gets its own controller for that viewable's web view, sharing the behaviors
        // list.
        ContentExtensionWebViewController contentExtensionWebViewController =
                new ContentExtensionWebViewController(viewable.getWebView(), behaviors);

        String description = getDescription();

        // With no description for the product, nothing is loaded into the web view.
        if(description != null) {
            contentExtensionWebViewController.loadHtmlWithBaseURL(description, configuration.getWebContentBaseUrl());
        }

        // Unsubscribing ends the base binding and runs the cleanup above.
        return Subscriptions.from(baseDisp, deinit);
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        return Observable.switchOnNext(urlNavigationRequests);
    }

    @Override
    public Observable<ScrollRequest> scrollRequests() {
        return Observable.switchOnNext(scrollRequests);
    }

    /**
     * skip(1) drops the seed that scan emits on subscribe, and the filter keeps only animated
     * changes, which come from clicks; will-appear resets are not animated. Trace: click to expand
     * gives Change(false, true), mapped to SELF; click to collapse gives Change(true, true),
     * mapped to TOP.
     */
    private Observable<ScrollRequest> rawScrollRequests() {
        return isReadMoreCollapsed()
                .skip(1)
                .filter(v -> v.animated)
                .map(v -> v.value ? ScrollRequest.TOP : ScrollRequest.SELF);
    }
    @Override
    public void onWillAppear() {
        // RxJava 1 subjects accept null, and subscribers only use the event as a signal.
        willAppear.onNext(null);
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * The two states are built once per call with localized labels, and each collapsed flag
     * selects one of them.
     */
    public Observable<ReadMoreButtonState> getReadMoreButtonState() {
        final ReadMoreButtonState collapsedState = new ReadMoreButtonState(
                resources.getString(R.string.product_detail_read_more),
                ReadMoreButtonState.ROTATION_COLLAPSED
        );
        final ReadMoreButtonState expandedState = new ReadMoreButtonState(
                resources.getString(R.string.product_detail_read_less),
                ReadMoreButtonState.ROTATION_EXPANDED
        );
        return isReadMoreCollapsed().map(v -> v.value ? collapsedState : expandedState);
    }

    public Observable<Boolean> getEllipsisVisibility() {
        // combineLatest waits for both inputs; the ellipsis shows only while collapsing is enabled
        // and the item is collapsed, and false otherwise.
        return Observable.combineLatest(isCollapsingEnabled(), isReadMoreCollapsed(), Tuple::create)
                .map(v -> v.first ? v.second.value : false);
    }

    public Drawable getDisclosureArrow() {
        return resources.getDrawable(R.string.asset_disclosure_arrow_small);
    }

    /**
     * The parameter is the platform's Resources, used only to build the drawable; the bitmap comes
     * from this view model's own resources. Returns null when decoding fails; otherwise the
     * gradient repeats horizontally.
     */
    public Drawable getEllipsisDrawable(android.content.res.Resources resources) {
        Bitmap bmp = this.resources.decodeBitmap(R.string.asset_detail_view_description_read_more_gradient);
        if (bmp == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(resources, bmp);
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        return drawable;
    }

    /**
     * The button is visible exactly when collapsing is enabled.
     */
    public Observable<Boolean> readMoreButtonVisibility() {
        return isCollapsingEnabled();
    }


    /**
     * While collapsing is disabled, the switchMap yields an empty stream, so no height is emitted.
     * Otherwise, collapsed maps to fixedMaxHeight (720 for a 2000 px window) and expanded to
     * wrap-content; distinctUntilChanged drops the repeat that a will-appear reset of an already
     * collapsed item would cause.
     */
    public Observable<Integer> webViewHeight() {
        Observable<Integer> heightFromState = isReadMoreCollapsed()
                .map(v -> v.value ? fixedMaxHeight : HEIGHT_WRAP_CONTENT)
                .distinctUntilChanged();
        return isCollapsingEnabled().switchMap(b -> !b ? Observable.empty() : heightFromState);
    }

    /**
     * Each call builds a new chain. A click maps to null, which the scan reads as "toggle,
     * animated"; will-appear maps to a non-animated collapse. Trace from the seed true: click
     * gives false animated, a second click gives true animated, and will-appear gives true not
     * animated. Every result is stored back into latestIsCollapsed.
     */
    private Observable<Change<Boolean>> isReadMoreCollapsed() {
        return Observable.merge(
                readMoreClicks.map(v -> (Change<Boolean>)null),
                willAppear.map(v -> new Change<>(true, false))
                )
                .scan(new Change<>(latestIsCollapsed, false), (c, o) -> o == null ? new Change<Boolean>(!c.value, true) : o)
                .doOnNext(o -> latestIsCollapsed = o.value);
    }

    /**
     * Uses only the first list size. With one item or fewer, the result is false at once.
     * Otherwise it takes the first height above 0 and compares it with thresholdHeight. Example:
     * threshold 1300, heights 0 then 1500 gives true; the 0 is skipped.
     */
    private Observable<Boolean> isCollapsingEnabled() {
        Observable<Boolean> isMoreThanOne = totalDescriptionItems.map(c -> c > 1).take(1);
        Observable<Boolean> isHighEnough = heightChanges
                .takeFirst(h -> h > 0)
                .map(h -> h >= thresholdHeight);
        return isMoreThanOne.switchMap((Func1<Boolean, Observable<Boolean>>) more -> !more ? Observable.just(false) : isHighEnough);
    }

    @Override
    public void notifyListSize(int count) {
        // Also forwarded to totalDescriptionItems, which feeds isCollapsingEnabled.
        super.notifyListSize(count);
        totalDescriptionItems.onNext(count);
    }

    /**
     * The store configuration picks the description text for the product; it may be null.
     */
    private String getDescription() {
        return configuration.getDescription(productInfo);
    }

    /**
     * WebViewExtensionPoint accessors that expose the constructor's context and CSS factory to
     * loaded extensions.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public CssThemingSubject.Factory getCssFactory() {
        return cssFactory;
    }
}
