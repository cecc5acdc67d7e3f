/*
 * Ties a variable product to one selected attribute configuration, its price and its availability.
 * It answers questions about the concrete child product that configuration picks.
 * getEffectiveProduct filters the parent's children by the current configuration, and the
 * back-in-stock check falls back from that child to the parent. Each newConfigurator call asks the
 * injected provider for a configurator.
 */
package com.solletix.core.models.catalog.products;

import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.util.ProductHelper;
import com.solletix.core.viewmodels.ConfigurableProductConfigurator;
import com.solletix.core.viewmodels.ProductConfigurator;

import javax.inject.Provider;

public class ActionableConfigurableProduct implements ActionableProduct {

	public final VariableProduct product;
	private final PriceInfo priceInfo;
	private final ConfigurableProductConfiguration defaultConfiguration;
	public final ConfigurableProductConfiguration configuration;
	public final Availability availability;

	private final Provider<ConfigurableProductConfigurator> configuratorProvider;

	public ActionableConfigurableProduct(VariableProduct product, PriceInfo priceInfo, ConfigurableProductConfiguration defaultConfiguration, ConfigurableProductConfiguration configuration, Availability availability, Provider<ConfigurableProductConfigurator> configuratorProvider) {
		this.product = product;
		this.priceInfo = priceInfo;
		this.defaultConfiguration = defaultConfiguration;
		this.configuration = configuration;
		this.availability = availability;
		this.configuratorProvider = configuratorProvider;
	}

	@Override
	public VariableProduct getProduct() {
		return this.product;
	}

	@Override
	public PriceInfo getPriceInfo() {
		return this.priceInfo;
	}

	public ConfigurableProductConfiguration getDefaultConfiguration() {
		return this.defaultConfiguration;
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
		// The current configuration, not defaultConfiguration, selects which child products are
		// considered here.
		return F.first(product.getChildProductsMatchingConfiguration(configuration));
	}


	@Override
	public Boolean isBackInStockEnabledForProduct() {
		// Resolution order: the effective child's own setting wins, then the parent's, and when
		// both are null the feature counts as enabled. Example: child null and parent false gives
		// false, and both null gives true.
		Boolean isEnabledForEffective = ProductHelper.isBackInStockEnabledForProduct(getEffectiveProduct());
		if (isEnabledForEffective != null) {
			return isEnabledForEffective;
		}
		Boolean isEnabledForParent = ProductHelper.isBackInStockEnabledForProduct(product);
		if (isEnabledForParent != null) {
			return isEnabledForParent;
		}
		return true;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ActionableConfigurableProduct that = (ActionableConfigurableProduct) o;

		// Equality and hashCode use only product, configuration and availability. priceInfo,
		// defaultConfiguration and the provider are ignored, so two instances with different
		// prices can still be equal.
		return product.equals(that.product) && configuration.equals(that.configuration) && availability.equals(that.availability);

	}

	@Override
	public int hashCode() {
		int result = product.hashCode();
		result = 31 * result + configuration.hashCode();
		result = 31 * result + availability.hashCode();
		return result;
	}

}
