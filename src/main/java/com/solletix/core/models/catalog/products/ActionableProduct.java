package com.solletix.core.models.catalog.products;

import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.viewmodels.ProductConfigurator;

public interface ActionableProduct {

	DetailedProduct getProduct();

	PriceInfo getPriceInfo();

	Availability getAvailability();

	/**
	 * @return the concrete product for the current configuration, e.g. the matching child of a variable product
	 */
	DetailedProduct getEffectiveProduct();

	ProductConfigurator newConfigurator();

	/**
	 * Boxed, so an implementation can pass on an unknown (null) setting. The simple product does
	 * this.
	 */
	Boolean isBackInStockEnabledForProduct();
}
