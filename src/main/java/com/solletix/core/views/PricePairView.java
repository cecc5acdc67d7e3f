/*
 * Shows a price as a row of four text views: an optional prefix, the original price, the effective
 * price and an optional suffix, with a divider drawable between children. All of it is fed from a
 * PricePairViewModel. The constructor builds and styles the four text views, then fills the
 * theming engine, resources and store configuration from the application component. bindViewModel
 * subscribes to the view model's price, visibility and style streams and returns a single
 * Subscription that releases all of them. Prefix and suffix visibility is only recomputed when a
 * non-empty effective price arrives, so their text should be set before prices flow.
 */
package com.solletix.core.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class PricePairView extends LinearLayout {

    @Inject public ThemingEngine themingEngine;
    @Inject public Resources resources;
    @Inject public StoreConfiguration storeConfiguration;

    private TextView prefixTextView;
    private TextView originalPriceTextView;
    private TextView effectivePriceTextView;
    private TextView suffixTextView;

    public PricePairView(Context context) {
        super(context);

        prefixTextView = new TextView(context);
        prefixTextView.setVisibility(GONE);
        ThemingUtils.style(prefixTextView)
                .c(R.string.theme_identifier_class_footnote, R.string.theme_identifier_class_prefix);
        addView(prefixTextView);

        originalPriceTextView = new TextView(context);
        ThemingUtils.style(originalPriceTextView)
            .c(R.string.theme_identifier_class_footnote, R.string.price_pair_price_label,
                    R.string.price_pair_original_price_label);
        addView(originalPriceTextView);


        // SHOW_DIVIDER_MIDDLE draws the divider only between children, not before the first or
        // after the last.
        setDividerDrawable(ViewUtils.dividerDrawable(ViewUtils.dpToPx(6.0F), 1));
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        effectivePriceTextView = new TextView(context);
        ThemingUtils.style(effectivePriceTextView)
            .c(R.string.theme_identifier_class_product_title_h1, R.string.price_pair_price_label,
                    R.string.price_pair_current_price_label);
        addView(effectivePriceTextView);

        suffixTextView = new TextView(context);
        suffixTextView.setVisibility(GONE);
        ThemingUtils.style(suffixTextView)
                .c(R.string.theme_identifier_class_footnote, R.string.theme_identifier_class_suffix);

        addView(suffixTextView);

        // Marks the row itself as important for accessibility; bindViewModel hands this same view
        // to AccessibilityHelper together with both prices.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Injection runs last, so the @Inject fields are still null above this point; none of the
        // earlier steps use them.
        SolletixApplication.getComponent().inject(this);
    }

    public Subscription bindViewModel(PricePairViewModel pricePairViewModel) {
        // replay(1).refCount() shares one upstream subscription between the direct subscriber and
        // combineLatest below, and replays the latest price to whichever subscribes second. Once
        // every subscriber has unsubscribed, the upstream is dropped.
        Observable<String> effectivePrice = pricePairViewModel.getEffectivePriceText().replay(1).refCount();
        Observable<String> originalPrice = pricePairViewModel.getOriginalPriceText().replay(1).refCount();

        // Null or empty prices are skipped, so the previous text stays on screen.
        Subscription handleEffectivePriceChange = effectivePrice.subscribe(price -> {
            if (StringUtils.isNotEmpty(price)) {
                handleEffecticePriceChange(price);
            }
        });
        Subscription hanldeOriginalPriceChange = originalPrice.subscribe(price -> {
            if (StringUtils.isNotEmpty(price)) {
                originalPriceTextView.setText(price);
            }
        });

        // combineLatest waits until both streams have emitted once, then recomputes the
        // accessibility text whenever either price changes. Unlike the two text handlers above, it
        // passes null or empty values through.
        Subscription formatPriceForAccessibility = Observable.combineLatest(effectivePrice, originalPrice, Tuple::create)
                .subscribe(priceTuple -> AccessibilityHelper.Companion.formatPriceForAccessibility(
                        this,
                        resources,
                        storeConfiguration.getCurrencyDisplayName(),
                        priceTuple.first,
                        priceTuple.second
                ));

        // Unsubscribing the returned composite releases all five subscriptions, including the
        // visibility and style bindings that are not kept in local variables.
        return Subscriptions.from(
                handleEffectivePriceChange,
                hanldeOriginalPriceChange,
                pricePairViewModel.getOriginalPriceVisibility().subscribe(RxView.visibility(originalPriceTextView, GONE)),
                pricePairViewModel.getEffectivePriceDiscountStyleClass().subscribe(
                        com.solletix.core.library.reactive.bindings.RxView.applyStyleClass(effectivePriceTextView, themingEngine)),
                formatPriceForAccessibility
        );
    }

    /**
     * Only stores the text; the prefix becomes visible at the next non-empty effective price.
     */
    public void setPricePairPrefix(String pricePrefix) {
        prefixTextView.setText(pricePrefix);
    }

    public void setPricePairSuffix(String priceSuffix) {
        suffixTextView.setText(priceSuffix);

    }

    private void handleEffecticePriceChange(String effectivePrice) {
        effectivePriceTextView.setText(effectivePrice);
        // The caller passes only non-empty prices, so effectivePrice is never null here and
        // visibility depends only on whether prefix or suffix text has been set.
        prefixTextView.setVisibility(effectivePrice != null && StringUtils.isNotEmpty(prefixTextView.getText()) ? VISIBLE : GONE);
        suffixTextView.setVisibility(effectivePrice != null && StringUtils.isNotEmpty(suffixTextView.getText()) ? VISIBLE : GONE);

    }
}
