/*
 * Indexes a set of Availability records by product entity id under a master entity id, built
 * either from a Product_availability payload or from a ready list. Lookups by Product fall back to
 * that product's default availability. Lookups by id or DetailedProduct identifier fall back to
 * NOT_SALABLE. Its entity identifier is a string identifier built from the master entity id.
 */
package com.solletix.core.models.catalog.products.availability;

import com.solletix.core.jsonmodels.Product_availability;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.Identifier;
import com.solletix.core.library.datacore.StringIdentifier;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.VariableProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

    public class AvailabilitySetData implements AvailabilitySet, Entity<AvailabilitySetData> {

        private final String masterEntityId;
        private final Map<String, Availability> stock;

        public AvailabilitySetData(Product_availability product_availability, String masterEntityId) {
            this(F.map(product_availability.getAvailabilities(), Availability::new), masterEntityId);
        }

        public AvailabilitySetData(List<Availability> availabilityList, String masterEntityId) {
            this.masterEntityId = masterEntityId;
            stock = new HashMap<>();
            // Records sharing a product entity id overwrite each other, so the last one in the
            // list wins. A null list throws NullPointerException when the loop starts.
            for (Availability a : availabilityList) {
                stock.put(a.getProductEntityId(), a);
            }
        }

        @Override
        public Availability getAvailability(Product product) {
            // Both arguments to F.coalesce are evaluated before the call, so product.isAvailable()
            // runs even when a stored record exists.
            return F.coalesce(stock.get(product.getId()), Availability.defaultAvailabilityForProduct(product));
        }

        public Availability getAvailability(DetailedProduct.Identifier productIdentifier) {
            // Delegates by the identifier's id, so it shares the NOT_SALABLE fallback of the
            // string lookup rather than the product-based default.
            return getAvailability(productIdentifier.getId());
        }

        @Override
        public Availability getAvailability(String productEntityId) {
            return F.coalesce(stock.get(productEntityId), Availability.NOT_SALABLE);
        }

        @Override
        public VariableProduct.VariantPredicate purchasePredicate() {
            // The predicate tests only that the lookup result is non-null; unlike
            // DefaultAvailabilitySet, it does not consult isPurchaseAllowed.
            return variant -> this.getAvailability(variant) != null;
        }

        @Override
        public Identifier<AvailabilitySetData> getIdentifier() {
            // Each call creates a new identifier from masterEntityId, and the static
            // createIdentifier builds the same kind of key without needing an instance.
            return createIdentifier(masterEntityId);
        }

        public static Identifier<AvailabilitySetData> createIdentifier(String masterEntityId) {
            return new StringIdentifier<>(AvailabilitySetData.class, masterEntityId);
        }

    }
