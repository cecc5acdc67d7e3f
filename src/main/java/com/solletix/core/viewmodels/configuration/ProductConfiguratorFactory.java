/*
 * Chooses and builds the ProductConfigurator for a product: a simple one, a variable one, or one
 * restored from a cart item's state. All of them share the injected data core and repository.
 * Configurable variants also use the store's default configuration strategy, which is read once at
 * construction and reused for every configurator this singleton builds.
 */
package com.solletix.core.viewmodels.configuration;

import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.cart.ConfigurationEntry;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.cart.ProductCartItemServerState;
import com.solletix.core.models.catalog.products.ConfigurableProductConfiguration;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.models.catalog.products.SimpleProductConfigurator;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.viewmodels.ConfigurableProductConfigurator;
import com.solletix.core.viewmodels.ProductConfigurator;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class ProductConfiguratorFactory {

    private final DataCore dataCore;
    private final ProductRepository repository;
    private final ConfigurableProductConfigurator.ConfigurationStrategy strategy;

    @Inject
    public ProductConfiguratorFactory(final DataCore dataCore, final ProductRepository repository,
                                      final StoreConfiguration storeConfiguration) {
        this.dataCore = dataCore;
        this.repository = repository;
        this.strategy = storeConfiguration.getDefaultConfigurationStrategy();
    }

    public ProductConfigurator createSimpleConfigurator(final ProductPair productPair) {
        return new SimpleProductConfigurator(repository, productPair);
    }

    public ProductConfigurator createVariableConfigurator(final ProductPair productPair) {
        return new ConfigurableProductConfigurator(dataCore, repository, productPair, strategy);
    }

    /**
     * Local cart state takes precedence. A local state with a child product id restores a
     * configurable configurator from its configuration entries. Any other local state, or a server
     * state alone, gives a simple configurator, and the server state is only checked for null.
     * With neither state it returns null, which callers must handle. Example: a null localState
     * and a present serverState give SimpleProductConfigurator.
     */
    public ProductConfigurator create(final ProductCartItemLocalState localState, final ProductCartItemServerState serverState,
                                      final Observable<DetailedProduct> product) {

        // The product stream is wrapped once, and every branch that returns a configurator uses
        // the same pair.
        final ProductPair productPair = new ProductPair(product);

        if (localState != null) {
            if (localState.getChildProductId() != null) {
                /* Local config state with configurable child product is available */
                final ConfigurableProductConfiguration localProductConfiguration =
                        ConfigurationEntry.configuration(localState.getConfigurationEntries());

                return new ConfigurableProductConfigurator(dataCore, repository,
                        productPair, strategy, localProductConfiguration);
            }

            /* Local config state with simple product */
            return new SimpleProductConfigurator(repository, productPair);
        }

        if (serverState != null) {
            /* Only the server state is available */

            return new SimpleProductConfigurator(repository, productPair);
        }

        /* No state available */
        return null;
    }
}
