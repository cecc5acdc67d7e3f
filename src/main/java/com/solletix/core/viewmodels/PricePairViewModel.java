/*
 * Turns a stream of PriceInfo into display values for a price pair: the effective price text, the
 * original price text, whether the original price is shown, and a style class for discounts. Each
 * getter maps the same priceInfo Observable again. Numbers are formatted with the store's currency
 * format, and resource strings stand in for free or missing prices. The nested Factory binds
 * Resources and StoreConfiguration, so callers supply only the stream.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.R;
import com.solletix.core.library.reactive.helpers.NullSkippingMap;
import com.solletix.core.library.reactive.helpers.Placeholder;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.PriceInfo;

import java.text.NumberFormat;

import javax.inject.Inject;

import rx.Observable;

public class PricePairViewModel {
	StoreConfiguration storeConfiguration;
	Observable<PriceInfo> priceInfo;
	private final NumberFormat currencyFormatter;
	private final Resources resources;


	public PricePairViewModel(Resources resources, StoreConfiguration storeConfiguration, Observable<PriceInfo> priceInfo) {
		this.resources = resources;
		this.storeConfiguration = storeConfiguration;
		this.priceInfo = priceInfo;
		// storeConfiguration is dereferenced right away, so passing null fails at construction
		// rather than at first use.
		this.currencyFormatter = this.storeConfiguration.getCurrencyFormat();
	}


	/**
	 * A null price, for example an effective price of null on a non-free item, shows the
	 * invalid-configuration text instead of a formatted amount.
	 */
	private String formatPrice(Double price) {
		if (price == null)
			return resources.getString(R.string.invalid_product_configuration_effective_price_text);
		return currencyFormatter.format(price);
	}


	public Observable<String> getEffectivePriceText() {
		return priceInfo //
				.map(priceInfo -> {
					// A null PriceInfo passes through as null, and the Placeholder transformer
					// applied below handles it.
					if (priceInfo == null) return null;
					// The free check comes before formatting, so a free item shows the free text
					// even when it carries a price.
					if (priceInfo.isFreeOfCharge()) return resources.getString(R.string.free_of_charge_effective_price_text);
					return formatPrice(priceInfo.getEffectivePrice());
				}) //
				.compose(Placeholder.nullInstance());
	}


	public Observable<String> getOriginalPriceText() {
		// There is no free-of-charge branch here; getOriginalPriceVisibility alone decides whether
		// this text is shown.
		return priceInfo //
				.lift(new NullSkippingMap<>(priceInfo -> formatPrice(priceInfo.getOriginalPrice()))) //
				.compose(Placeholder.nullInstance());
	}



	public Observable<Boolean> getOriginalPriceVisibility() {
		return priceInfo //
				.map(priceInfo -> {
					if (priceInfo == null) return false;
					// A free item never shows the original price, even when the store
					// configuration would report a discount for it.
					if (priceInfo.isFreeOfCharge()) return false;
					return storeConfiguration.hasDiscount(priceInfo);
				}) //
				.compose(new Placeholder<>(Observable.just(false)));
	}


	public Observable<String> getEffectivePriceDiscountStyleClass() {
		// Uses the visibility stream, so the discount class is present exactly when the original
		// price is shown, and is null otherwise.
		return getOriginalPriceVisibility() //
				.map(discountedPrice -> discountedPrice ? resources.getString(R.string.theme_identifier_state_discounted_price) : null);
	}


	public static class Factory {
		private final Resources resources;
		private final StoreConfiguration configuration;


		@Inject
		public Factory(Resources resources, StoreConfiguration configuration) {
			this.resources = resources;
			this.configuration = configuration;
		}


		public PricePairViewModel create(Observable<PriceInfo> priceInfo) {
			return new PricePairViewModel(resources, configuration, priceInfo);
		}
	}
}
