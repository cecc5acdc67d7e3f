/*
 * Configurator for products with no selectable attributes: configuration queries answer with empty
 * lists or fixed values, and updating throws. Availability starts from a default derived from the
 * current product and switches to the repository's availability set once that emits. It queries
 * the repository again when the product id changes. getActionableProduct pairs each detailed
 * product with the latest availability.
 */
package com.solletix.core.models.catalog.products;

import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.ProductHelper;
import com.solletix.core.viewmodels.ProductConfigurator;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class SimpleProductConfigurator extends ProductConfigurator {


	public SimpleProductConfigurator(ProductRepository productRepository, ProductPair productPair) {
		super(productRepository, productPair);
	}

	@Override
	public Observable<ProductInfo> getProductInfo() {
		return getMasterProductInfo();
	}

	@Override
	public Observable<Availability> getAvailability() {
		return getBestStock();
	}

	@Override
	public Observable<ActionableProduct> getActionableProduct() {
		// combineLatest waits until both a detailed product and a stock value exist, then emits on
		// each change of either. The cast fails the stream if the detailed product is not a
		// FixedProduct. Each result's provider builds a new configurator over the same repository
		// and pair.
		return Observable.combineLatest(
				productPair.detailedProduct.cast(FixedProduct.class), getBestStock(),
				(product, availability) -> new ActionableSimpleProduct(product, availability, () -> new SimpleProductConfigurator(repository, productPair))
		);
	}


	private Observable<Availability> getBestStock() {
		// Default availability for each emitted product, used only until the repository answers.
		Observable<Availability> safeFirst = productPair.product.map(Availability::defaultAvailabilityForProduct);
		// distinctUntilChanged on the id skips repeats of the same product, such as a preliminary
		// and a detailed product with one id. switchMap drops an older lookup when the id changes.
		// Null availabilities are filtered out, and share() lets the merge below use one
		// subscription.
		Observable<Availability> observable = this.productPair.product.distinctUntilChanged(ProductInfo::getId).switchMap(product -> {
			return repository.getAvailabilitySet(product.getId()).map(as -> as.getAvailability(product));
		}).filter(availability -> availability != null).share();
		// Emits defaults until the first repository value arrives, then only repository values;
		// consecutive equal availabilities are dropped.
		return Observable.merge(safeFirst.takeUntil(observable), observable).distinctUntilChanged();
	}

	@Override
	public Observable<Boolean> getConfigurationCouldYieldBuyableProduct() {
		// Each call builds a new getBestStock chain, so each subscriber starts its own repository
		// lookups.
		return getBestStock().map(Availability::isPurchaseAllowed).distinctUntilChanged();
	}

	@Override
	public Observable<Boolean> getConfigurationCouldYieldNotifiableProduct() {
		// Only the detailed product's own setting counts here, and a null setting is treated as
		// enabled.
		return productPair.detailedProduct.map(dp -> {
			Boolean isEnabledForEffective = ProductHelper.isBackInStockEnabledForProduct(dp);
			if (isEnabledForEffective != null) {
				return isEnabledForEffective;
			}
			return true;
		});
	}

	@Override
	public Observable<Boolean> getConfigurationIsExistingProduct() {
		return Observable.just(true);
	}

	@Override
	public Observable<List<ConfigurableItem>> getConfigurableItems(boolean includeSingleOptions) {
		return Observable.just(Collections.<ConfigurableItem>emptyList());
	}

	@Override
	public Observable<List<ConfigurableItem>> getUnconfiguredItems() {
		return Observable.just(Collections.<ConfigurableItem>emptyList());
	}

	@Override
	public Observable<List<ConfigurableItemOption>> getConfigurableOptions(ConfigurableItem item) {
		return Observable.just(Collections.<ConfigurableItemOption>emptyList());
	}

	@Override
	public void updateConfiguration(ConfigurableItem configuration, ConfigurableItemOption option) {
		throw new UnsupportedOperationException("Cannot update the configuration of a simple product");
	}

	@Override
	public ProductConfiguration getConfiguration(ProductCartItemLocalState localState) {
		// Returns null regardless of the local state, since no attribute configuration is kept for
		// this product.
		return null;
	}

	@Override
	public void resetConfiguration() {

	}

}
