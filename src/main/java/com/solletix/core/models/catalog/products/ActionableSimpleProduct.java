/*
 * Wraps a fixed product together with its availability. Because there are no variants, the product
 * itself serves as both the price source and the effective product. A configurator comes from the
 * injected provider on each request, and back-in-stock is read straight from the product.
 */
package com.solletix.core.models.catalog.products;

import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.util.ProductHelper;
import com.solletix.core.viewmodels.ProductConfigurator;

import javax.inject.Provider;

public class ActionableSimpleProduct implements ActionableProduct {
	public final FixedProduct product;
	public final Availability availability;
	private final Provider<SimpleProductConfigurator> configuratorProvider;

	public ActionableSimpleProduct(FixedProduct product, Availability availability, Provider<SimpleProductConfigurator> configuratorProvider) {
			this.product = product;
		this.availability = availability;
		this.configuratorProvider = configuratorProvider;
	}

	@Override
	public FixedProduct getProduct() {
		return this.product;
	}

	@Override
	public PriceInfo getPriceInfo() {
		// The product is returned as its own PriceInfo, which the return type shows FixedProduct
		// to be.
		return this.product;
	}

	@Override
	public Availability getAvailability() {
		return availability;
	}


	@Override
	public ProductConfigurator newConfigurator() {
		return this.configuratorProvider.get();
	}

	@Override
	public DetailedProduct getEffectiveProduct() {
		return product;
	}

	@Override
	public Boolean isBackInStockEnabledForProduct() {
		// Unlike the configurable version, a null setting is passed through here instead of being
		// defaulted to true.
		return ProductHelper.isBackInStockEnabledForProduct(product);
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ActionableSimpleProduct that = (ActionableSimpleProduct) o;

		// Only product and availability take part, so instances built with different configurator
		// providers compare equal.
		return product.equals(that.product) && availability.equals(that.availability);

	}

	@Override
	public int hashCode() {
		int result = product.hashCode();
		result = 31 * result + availability.hashCode();
		return result;
	}
}
