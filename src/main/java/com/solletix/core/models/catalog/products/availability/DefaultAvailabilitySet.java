/*
 * Availability source for when there is no stock data. Every product gets SALABLE or NOT_SALABLE
 * from its own availability flag, and purchase is allowed exactly when that constant allows it.
 * Lookup by entity id always returns null. A single shared INSTANCE is exposed.
 */
package com.solletix.core.models.catalog.products.availability;

import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.VariableProduct;

public class DefaultAvailabilitySet implements AvailabilitySet {

    public static final AvailabilitySet INSTANCE = new DefaultAvailabilitySet();

    @Override
    public Availability getAvailability(Product product) {
        return Availability.defaultAvailabilityForProduct(product);
    }

    @Override
    public VariableProduct.VariantPredicate purchasePredicate() {
        return product -> getAvailability(product).isPurchaseAllowed();
    }

    @Override
    public Availability getAvailability(String productEntityId) {
        // Callers looking up by id must handle null here, unlike AvailabilitySetData, which falls
        // back to NOT_SALABLE.
        return null;
    }
}
