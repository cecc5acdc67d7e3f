/*
 * Builds a vertical stack of named lines (primary title, secondary title, price pair, delivery
 * message) through a StackViewManager, then lets injected extensions adjust it. Construction runs
 * in a fixed order: injection, line setup, the onBeforeExtensions hook, extension loading, then
 * theming. That order means subclasses and extensions both find the lines already in place.
 * Extensions reach the view through the ProductInfoViewExtensionPoint methods, mainly
 * getLinesManager and the text views. bindViewModel feeds the view model's streams into the lines,
 * hides a line when its text is null, and returns one subscription that stops every update when
 * unsubscribed.
 */
package com.solletix.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.extensions.ProductInfoViewExtension;
import com.solletix.core.extensions.ProductInfoViewExtensionPoint;
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext;
import com.solletix.core.library.extensibility.ui.StackViewManager;
import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Provides structure and styling for information below of a product, e.g. name, price, delivery message.
 */
public class ProductInfoView extends LinearLayout implements ProductInfoViewExtensionPoint {
    
    /**
     * Comes from the situation XML attribute or from the two-argument constructor, and is reported
     * to extensions through getViewSituation().
     */
    private final ProductInfoViewExtensionPoint.Situation situation;
    /**
     * setUpLines reads this during construction, so the default START applies to the initial
     * layout. Later changes must go through setContentHorizontalGravity to reach the built views.
     */
    private int contentHorizontalGravity = Gravity.START;
    
    /**
     * Stays null in edit mode because injection is skipped there, which is why initialize() checks
     * it before loading extensions.
     */
    @Inject ExtensionManager<ProductInfoViewExtensionPoint, ProductInfoViewExtension> extensionManager;
    
    private TextView primaryTextView;
    private TextView secondaryTextView;
    private TextView deliveryMessageTextView;
    private PricePairView pricePairView;
    private StackViewManager stackViewManager;

    public ProductInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray s = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ProductInfoView,
                0, 0);
    
        try {
            // The attribute is an index into Situation.values(). A missing attribute gives 0, the
            // first constant, and an index at or past the number of constants throws
            // ArrayIndexOutOfBoundsException.
            int situation = s.getInt(R.styleable.ProductInfoView_situation, 0);
            this.situation = ProductInfoViewExtensionPoint.Situation.values()[situation];
        } finally {
            // The finally block returns the TypedArray even when the index lookup throws.
            s.recycle();
        }
    
        initialize();
    }

    public ProductInfoView(Context context, ProductInfoViewExtensionPoint.Situation situation) {
        super(context);
        this.situation = situation;
        initialize();
    }

    /**
     * Both shorter XML constructors chain into the four-argument one, which calls the
     * four-argument LinearLayout constructor available from API level 21.
     */
    public ProductInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void initialize() {
        // Edit mode is the layout preview, where the application component is not available for
        // injection.
        if ( ! this.isInEditMode()) {
            SolletixApplication.getComponent().inject(this);
        }
    
        setOrientation(VERTICAL);
    
        setUpLines();
    
        // Runs after the lines exist and before extensions load, so a subclass can reconfigure
        // lines that extensions will then see.
        onBeforeExtensions();
    
        if (extensionManager != null) {
            extensionManager.loadExtensions(this);
        }
        
        ThemingUtils.setNeedsTheme(this);
    }
    
    private void setUpLines() {
    
        // Lines are units addressed by string keys such as "line_primary". Extensions use the same
        // keys through getLinesManager(), so renaming a key breaks them.
        stackViewManager = new StackViewManager(this, LinearLayout.VERTICAL);
        stackViewManager.setCreatesManagersForChildStackViews(true);
        // Combining the horizontal gravity with BOTTOM aligns each unit's content to its lower
        // edge.
        stackViewManager.setUnitGravity(contentHorizontalGravity | Gravity.BOTTOM);
        
        // Primary Title
    
        stackViewManager.addUnit("line_primary");
        primaryTextView = new TextView(getContext());
        primaryTextView.setId(R.id.product_primary_text);
        ThemingUtils.style(primaryTextView).c(R.string.theme_identifier_class_product_title_h1, R.string.theme_identifier_class_primary_product_label);
        // Long titles are cut to two lines with a trailing ellipsis instead of growing the stack.
        primaryTextView.setMaxLines(2);
        primaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        primaryTextView.setGravity(contentHorizontalGravity);
        stackViewManager.addViewToUnit(primaryTextView, "line_primary");

        // Secondary Title

        stackViewManager.addUnit("line_secondary");
        secondaryTextView = new TextView(getContext());
        ThemingUtils.style(secondaryTextView).c(R.string.theme_identifier_class_product_title_h2, R.string.theme_identifier_class_secondary_product_label);
        secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        secondaryTextView.setMaxLines(2);
        secondaryTextView.setGravity(contentHorizontalGravity);
        stackViewManager.addViewToUnit(secondaryTextView, "line_secondary");
        stackViewManager.setUnitMarginDp("line_secondary", -1, 0);

        // Pricing

        stackViewManager.addUnit("line_pricing");
        
        stackViewManager.addUnit("line_pricing");
        pricePairView = new PricePairView(getContext());
        pricePairView.setGravity(contentHorizontalGravity);
        stackViewManager.addViewToUnit(pricePairView, "line_pricing");

        // Delivery adn shipping

        stackViewManager.addUnit("line_delivery");
        deliveryMessageTextView = new TextView(getContext());
        ThemingUtils.style(deliveryMessageTextView).c(R.string.theme_identifier_class_footnote, R.string.theme_identifier_class_delivery_message_label);
        deliveryMessageTextView.setGravity(contentHorizontalGravity);
        stackViewManager.addViewToUnit(deliveryMessageTextView, "line_delivery");
        stackViewManager.setUnitMarginDp("line_delivery", 6, 0);
    }

    /**
     * Updates the stored value, the unit gravity and the three text views in one step, so later
     * and existing content agree.
     */
    public void setContentHorizontalGravity(int contentHorizontalGravity) {
        this.contentHorizontalGravity = contentHorizontalGravity;
        stackViewManager.setUnitGravity(contentHorizontalGravity | Gravity.BOTTOM);
        
        primaryTextView.setGravity(contentHorizontalGravity);
        secondaryTextView.setGravity(contentHorizontalGravity);
        deliveryMessageTextView.setGravity(contentHorizontalGravity);
    }

    //region ProductInfoViewExtensionPoint

    @Override
    public Situation getViewSituation() {
        return situation;
    }

    @Override
    public int getContentHorizontalGravity() {
        return contentHorizontalGravity;
    }

    @Override
    public UnitContentManipulation getLinesManager() {
        // Returns the StackViewManager under its UnitContentManipulation interface, which
        // extensions use to add, reorder or restyle units by key.
        return stackViewManager;
    }
    
    @Override
    public void setPricePairPrefix(String prefix) {
        pricePairView.setPricePairPrefix(prefix);
    }

    @Override
    public void setPricePairSuffix(String suffix) {
        pricePairView.setPricePairSuffix(suffix);
    }

    @Override
    public TextView getPrimaryTextView() {
        return primaryTextView;
    }

    @Override
    public TextView getSecondaryTextView() {
        return secondaryTextView;
    }

    public PricePairView getPricePairView() {
        return pricePairView;
    }
    
    //endregion
    
    public Subscription bindViewModel(ProductInfoViewModel productInfoViewModel) {
        
        // Each stream gets its own subscription, and the five are combined on return.
        Subscription pv, sv, delivery, price, additions;
        
        // RxTextView.text gives an action that sets each emitted value as the primary text.
        pv = productInfoViewModel.getProductCoreInfoViewModel().getPrimaryText().subscribe(RxTextView.text(primaryTextView));
        sv = productInfoViewModel.getProductCoreInfoViewModel().getSecondaryText().subscribe(text -> {
            secondaryTextView.setText(text);
            // GONE removes the whole secondary line from the layout when the text is null, so it
            // takes no space. Any non-null text, even empty, keeps it VISIBLE.
            stackViewManager.setUnitVisibility("line_secondary", text != null ? VISIBLE : GONE);
        });
    
        delivery = productInfoViewModel.getDeliveryMessageText().subscribe((text) -> {
            // Same null rule as the secondary line: a null delivery message collapses the
            // line_delivery unit.
            stackViewManager.setUnitVisibility("line_delivery", text != null ? VISIBLE : GONE);
            deliveryMessageTextView.setText(text);
        });
        price = pricePairView.bindViewModel(productInfoViewModel.getPricePairViewModel());

        // Call to extensions
        additions = extensionManager.callSubscription(extension -> extension.bindViewModel(productInfoViewModel));

        // Bonus-product purchases hide the price pair, although its subscription above still runs.
        if (productInfoViewModel.getProductPurchaseContext() instanceof BonusProductPurchaseContext) {
            pricePairView.setVisibility(GONE);
        }
        
        // The caller owns this composite. Unsubscribing it ends the text, delivery, price and
        // extension subscriptions together.
        return Subscriptions.from(pv, sv, delivery, price, additions);
    }

    /**
     * override this method to configure the product info view before extensions have an affect
     */
    protected void onBeforeExtensions() {

    }

}
