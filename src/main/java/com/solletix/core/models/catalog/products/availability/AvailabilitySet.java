package com.solletix.core.models.catalog.products.availability;

import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.VariableProduct;

/**
 * The stock state of a product and its variants.
 */
public interface AvailabilitySet {
    Availability getAvailability(Product product);

    Availability getAvailability(String productEntityId);

    /** Accepts the variants that can be bought. */
    VariableProduct.VariantPredicate purchasePredicate();
}
