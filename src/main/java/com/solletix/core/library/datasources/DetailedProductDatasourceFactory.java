/*
 * Maps a Spec to the Datasource<ProductPair> that serves it. It tests the spec's concrete class in
 * a fixed order and hands each datasource only the repositories that datasource takes.
 * Dependencies arrive through the injected constructor and are held for the factory's life, and
 * each create call builds a new datasource. Specs are parcelable, so a caller can store one and
 * later rebuild an equivalent datasource by passing it back to create.
 */
package com.solletix.core.library.datasources;

import android.os.Parcelable;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.fetchcontroller.Datasource;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.repositories.RelatedProductsRepository;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.util.CrashReporter;

import javax.inject.Inject;

public class DetailedProductDatasourceFactory {
    private final ProductSelectionRepository selectionRepository;
    private final ProductRepository productRepository;
    private final CrashReporter crashReporter;
    private CartCoordinator.Factory cartCoordinatorFactory;
    private final UserProductListRepository userProductListRepository;
    private RelatedProductsRepository relatedProductsRepository;

    @Inject
    public DetailedProductDatasourceFactory(ProductSelectionRepository selectionRepository,
                                            ProductRepository productRepository,
                                            CrashReporter crashReporter,
                                            CartCoordinator.Factory cartCoordinatorFactory,
                                            UserProductListRepository userProductListRepository,
                                            RelatedProductsRepository relatedProductsRepository) {
        this.selectionRepository = selectionRepository;
        this.productRepository = productRepository;
        this.crashReporter = crashReporter;
        this.cartCoordinatorFactory = cartCoordinatorFactory;
        this.userProductListRepository = userProductListRepository;
        this.relatedProductsRepository = relatedProductsRepository;
    }

    /**
     * Branches are tried with instanceof in the order written, so a spec class that extended two
     * of these Spec types would get the first match. A spec not listed here, including null
     * (instanceof is false for null), falls through to IllegalStateException, whose message
     * includes the spec's string form.
     */
    public Datasource<ProductPair> create(Spec spec) {
        if (spec instanceof SingleDetailedProductDatasource.Spec) {
            return new SingleDetailedProductDatasource(productRepository,
                    (SingleDetailedProductDatasource.Spec) spec);
        } else if (spec instanceof CartProductsDatasource.Spec) {
            // This datasource receives the coordinator factory rather than a coordinator, because
            // it resolves its own cart from the spec's id.
            return new CartProductsDatasource((CartProductsDatasource.Spec) spec,
                    cartCoordinatorFactory);
        } else if (spec instanceof DetailedProductsDatasource.Spec) {
            // Of all the datasources built here, only this one also gets the CrashReporter.
            return new DetailedProductsDatasource(selectionRepository,
                    productRepository,
                    (DetailedProductsDatasource.Spec) spec,
                    crashReporter);
        } else if (spec instanceof MultipleDetailedProductsDatasource.Spec) {
            return new MultipleDetailedProductsDatasource(productRepository,
                    (MultipleDetailedProductsDatasource.Spec) spec);
        } else if (spec instanceof BonusDetailedProductsDatasource.Spec) {
            return new BonusDetailedProductsDatasource(productRepository,
                    (BonusDetailedProductsDatasource.Spec) spec);
        } else if (spec instanceof RelatedProductsDatasource.Spec) {
            return new RelatedProductsDatasource(productRepository,
                    relatedProductsRepository,
                    (RelatedProductsDatasource.Spec) spec);
        } else if (spec instanceof UserProductListDatasource.Spec) {
            // Only the list type is taken from this spec; the spec object itself is not passed on.
            return new UserProductListDatasource(userProductListRepository,
                    ((UserProductListDatasource.Spec) spec).getListType());
        } else {
            throw new IllegalStateException("Cannot create DetailedProductDatasource for " + spec);
        }
    }

    /**
     * Marker type for datasource keys. It adds no methods to Parcelable, so each implementation
     * supplies its own parcel format and CREATOR. The shown implementations also define value
     * equality.
     */
    public interface Spec extends Parcelable {}
}
