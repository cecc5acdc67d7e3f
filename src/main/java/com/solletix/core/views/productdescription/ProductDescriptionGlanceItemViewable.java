/*
 * Shows a product description in a height-limited web view, with an ellipsis image laid over its
 * bottom edge and a read-more button below it. The inner MaxHeightWebView pushes its unconstrained
 * measured height into the webViewContentHeight subject, which callers read through
 * getContentHeight. The bound view model's webViewHeight stream supplies a height cap, which
 * setWebViewContentHeight applies before requesting a new layout. Taps on the button or the
 * ellipsis come out of getReadMoreClicks. The view model's other streams drive the button text,
 * the icon rotation and whether each control is visible. A laid-out height survives a state
 * restore through WebViewSavedState.
 */
package com.solletix.core.views.productdescription;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.extensions.WebViewExtensionPoint;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Dependencies are injected from the application component in the constructor. They are
 * package-private fields so the generated members injector can assign them directly.
 */
public class ProductDescriptionGlanceItemViewable extends LinearLayout implements ProductDescriptionItemViewable<ProductDescriptionGlanceItemViewModel>, WebViewExtensionPoint {
    @Inject
    ThemingEngine themingEngine;
    @Inject
    StoreConfiguration storeConfiguration;
    @Inject
    StoreTheme storeTheme;
    @Inject
    ExtensionProvider extensionProvider;
    @Inject
    CssThemingSubject.Factory cssFactory;
    private MaxHeightWebView webView;
    /**
     * Carries each natural content height measured by the web view. Because it is a
     * PublishSubject, subscribers see only heights measured after they subscribe.
     */
    private PublishSubject<Integer> webViewContentHeight;
    /**
     * Held in static storage, so every instance shares it; -1 means not yet measured (see
     * getWindowHeight).
     */
    private static int windowHeight = -1;

    private AppCompatImageView ellipsis;

    private IconButton readMoreButton;

    public ProductDescriptionGlanceItemViewable(Context context) {
        this(context, null);
    }

    public ProductDescriptionGlanceItemViewable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDescriptionGlanceItemViewable(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProductDescriptionGlanceItemViewable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Injection must run first, because setupView reads storeTheme for the ellipsis tint and
        // the user-agent lookup below reads storeConfiguration.
        SolletixApplication.getComponent().inject(this);
        this.webViewContentHeight = PublishSubject.create();
        setupView(context);

        // Settings are applied after setupView because the web view is created there. Mixed
        // content is refused, JavaScript is on, and the user agent is the platform default as
        // transformed by the store configuration.
        WebSettings webSettings = webView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setJavaScriptEnabled(true);
        String userAgent = storeConfiguration.getUserAgent(WebSettings.getDefaultUserAgent(getContext()));
        webSettings.setUserAgentString(userAgent);
    }

    /**
     * Builds a vertical layout: a FrameLayout holding the web view with the ellipsis pinned over
     * its bottom edge, followed by a full-width read-more button that starts hidden.
     */
    private void setupView(Context context) {
        setOrientation(VERTICAL);

        FrameLayout container = new FrameLayout(context);
        addView(container);

        webView = new MaxHeightWebView(context);
        // The id lets the framework save and restore this view's instance state, which
        // MaxHeightWebView uses to keep its height across a restore.
        webView.setId(R.id.product_description_glance_item_webview);
        webView.setVerticalScrollBarEnabled(false);
        container.addView(webView);
        // Layout params are read back after addView because the container assigns default params
        // at that point; before it they would be null.
        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        containerLayoutParams.height = LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(containerLayoutParams);

        ellipsis = new AppCompatImageView(context);
        ellipsis.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is tinted with the store's product background colour. Its drawable is set
        // later, in bindViewModel.
        ellipsis.setImageTintList(ColorStateList.valueOf(storeTheme.productBackgroundColor()));
        container.addView(ellipsis);
        FrameLayout.LayoutParams ellipsisLayoutParams = (FrameLayout.LayoutParams) ellipsis.getLayoutParams();
        ellipsisLayoutParams.width = LayoutParams.MATCH_PARENT;
        ellipsisLayoutParams.height = LayoutParams.WRAP_CONTENT;
        ellipsisLayoutParams.gravity = Gravity.BOTTOM;
        ellipsis.setLayoutParams(ellipsisLayoutParams);

        readMoreButton = new IconButton(context);
        readMoreButton.setItemSpacing(ViewUtils.dpToPx(6.0F), 0);
        readMoreButton.setIconOffset(0.0F, ViewUtils.dpToPx(2.0F));
        // Stays hidden until the view model's readMoreButtonVisibility stream emits true.
        readMoreButton.setVisibility(GONE);
        ThemingUtils.style(readMoreButton).c(context, Integer.valueOf(R.string.theme_identifier_class_button2_2));
        addView(readMoreButton);
        readMoreButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LayoutParams readMoreButtonLayoutParams = (LayoutParams) readMoreButton.getLayoutParams();
        readMoreButtonLayoutParams.width = LayoutParams.MATCH_PARENT;
        readMoreButton.setLayoutParams(readMoreButtonLayoutParams);
        int padding = ViewUtils.dpToPx(16.0F);
        readMoreButton.setPadding(0, 0, 0, padding);
    }

    /**
     * The returned composite holds every subscription made here plus the one from bindViewable, so
     * one unsubscribe detaches all of them. The web view client, the arrow icon and the ellipsis
     * drawable are set once and are not undone by unsubscribing.
     */
    @Override
    public Subscription bindViewModel(ProductDescriptionGlanceItemViewModel viewModel) {
        webView.setWebViewClient(viewModel.getWebViewClient());
        CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(viewModel.bindViewable(this));

        Drawable disclosureArrow = viewModel.getDisclosureArrow();
        readMoreButton.setIcon(disclosureArrow);

        ellipsis.setImageDrawable(viewModel.getEllipsisDrawable(getResources()));

        subscriptions.add(viewModel.getReadMoreButtonState().subscribe(state -> {
            readMoreButton.setText(state.getText());
            readMoreButton.setIconRotation(state.getIconRotation());
        }));

        subscriptions.add(viewModel.getEllipsisVisibility().subscribe(visible ->
                ellipsis.setVisibility(visible ? VISIBLE : GONE)));

        // Each cap emitted by the view model replaces the web view's max height and clears any
        // restored height.
        subscriptions.add(viewModel.webViewHeight().subscribe(this::setWebViewContentHeight));

        subscriptions.add(viewModel.readMoreButtonVisibility().subscribe(visible ->
                readMoreButton.setVisibility(visible ? VISIBLE : GONE)));

        return subscriptions;
    }

    /**
     * Also marks the ellipsis clickable. The merged stream emits on taps of either the button or
     * the ellipsis, so the two act as one read-more control.
     */
    public Observable<Object> getReadMoreClicks() {
        ellipsis.setClickable(true);
        return Observable.merge(
                RxView.clicks(readMoreButton),
                RxView.clicks(ellipsis)
        );
    }

    public Observable<Integer> getContentHeight() {
        return webViewContentHeight;
    }

    @Override
    public CssThemingSubject.Factory getCssFactory() {
        return cssFactory;
    }

    /**
     * WRAP_CONTENT is -2, so passing it leaves MaxHeightWebView with no cap, and it resumes
     * reporting its natural height. Any value of zero or more becomes an AT_MOST limit on the next
     * measure.
     */
    private void setWebViewContentHeight(int height) {
        int adjustedHeight = height;
        if (height == LayoutParams.WRAP_CONTENT) {
            adjustedHeight = LayoutParams.WRAP_CONTENT;
        }

        webView.setMaxHeight(adjustedHeight);
        webView.requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The web view is paused before the superclass detach runs.
        webView.onPause();
        super.onDetachedFromWindow();
    }

    /**
     * Web view whose height follows one of three modes, checked in onMeasure: a restored height
     * taken exactly, otherwise maxHeight as an upper bound, otherwise unconstrained. It is an
     * inner class because it pushes measurements into the outer view's webViewContentHeight.
     */
    public class MaxHeightWebView extends WebView {
        /**
         * Any negative maxHeight means no cap; a savedHeight of -1 means nothing is restored.
         */
        private int maxHeight = -1;
        private int savedHeight = -1;

        public MaxHeightWebView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int heightSpec = heightMeasureSpec;
            // Example: after a restore with savedHeight 600 and maxHeight 300, this pass measures
            // exactly 600. Once onLayout clears savedHeight, the next pass measures at most 300.
            if (savedHeight >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(savedHeight, MeasureSpec.EXACTLY);
            } else if (maxHeight >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightSpec);

            // Report the natural content height only while no height constraint is applied
            if (savedHeight < 0 && maxHeight < 0) {
                webViewContentHeight.onNext(getMeasuredHeight());
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // A restored height holds only until the first layout completes; after that, measuring
            // falls back to maxHeight or the natural size.
            savedHeight = -1;
        }

        @Override
        protected Parcelable onSaveInstanceState() {
            // Stores the current on-screen height alongside the framework's own state, so the
            // restored view can be measured at the same size.
            Parcelable superState = super.onSaveInstanceState();
            WebViewSavedState savedState = new WebViewSavedState(superState);
            savedState.savedHeight = getHeight();
            return savedState;
        }

        @Override
        protected void onRestoreInstanceState(Parcelable state) {
            // Assumes the state came from onSaveInstanceState above; any other Parcelable type
            // fails this cast.
            WebViewSavedState savedState = (WebViewSavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            // A saved height of zero, as from a view saved before it was laid out, is ignored and
            // normal measuring applies.
            if (savedState.savedHeight > 0) {
                setSavedHeight(savedState.savedHeight);
            }
        }

        /**
         * Setting a cap also drops any restored height, so the cap takes effect on the next
         * measure.
         */
        public void setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            this.savedHeight = -1;
        }

        /**
         * Takes effect on the next measure and is cleared by the layout that follows it.
         */
        public void setSavedHeight(int savedHeight) {
            this.savedHeight = savedHeight;
        }
    }

    /**
     * Parcelable state that appends the web view's height after the framework's view state. The
     * parcel constructor reads in the same order that writeToParcel writes.
     */
    private static class WebViewSavedState extends BaseSavedState {
        int savedHeight;

        WebViewSavedState(Parcelable superState) {
            super(superState);
        }

        WebViewSavedState(Parcel in) {
            super(in);
            savedHeight = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedHeight);
        }

        @Override
        public String toString() {
            return "HS " + getClass().getSimpleName() +
                    "{" + Integer.toHexString(System.identityHashCode(this)) +
                    " savedHeight=" + savedHeight +
                    "}";
        }

        /**
         * Required by the Parcelable contract so the framework can rebuild this state from a
         * parcel.
         */
        public static final Parcelable.Creator<WebViewSavedState> CREATOR = new Parcelable.Creator<WebViewSavedState>() {
            @Override
            public WebViewSavedState createFromParcel(Parcel in) {
                return new WebViewSavedState(in);
            }

            @Override
            public WebViewSavedState[] newArray(int size) {
                return new WebViewSavedState[size];
            }
        };
    }

    /**
     * Measures the visible display frame on the first call and caches it in the static field.
     * Later calls on any instance return that first value even if the window size changes.
     */
    public int getWindowHeight() {
        if (windowHeight == -1) {
            Rect rectangle = new Rect();
            getWindowVisibleDisplayFrame(rectangle);
            windowHeight = rectangle.height();
        }
        return windowHeight;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * Returning false lets the stack hide the divider after this item when it is the last visible
     * one.
     */
    @Override
    public boolean forceBottomDivider() {
        return false;
    }
}
