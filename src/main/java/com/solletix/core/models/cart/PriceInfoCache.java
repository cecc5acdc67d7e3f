/*
 * Copies a PriceInfo's three values into a Realm object and reads them back through Adapter, which
 * implements PriceInfo again. ProductInfoCache creates one per cached product and deletes it in
 * its willRemove.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.models.catalog.products.PriceInfo;

import io.realm.RealmObject;

/**
 * A stored copy of a PriceInfo.
 */
public class PriceInfoCache extends RealmObject {

    private Double effectivePrice;
    private Double originalPrice;
    /**
     * A primitive, so a cache never holds null here, while the two prices can be null.
     */
    private boolean freeOfCharge;

    public Double getEffectivePrice() {
        return effectivePrice;
    }

    public static PriceInfoCache create(Database db, PriceInfo priceInfo) {
        db.assertTransaction();

        PriceInfoCache cache = db.createObject(PriceInfoCache.class);
        cache.effectivePrice = priceInfo.getEffectivePrice();
        cache.originalPrice = priceInfo.getOriginalPrice();
        cache.freeOfCharge = priceInfo.isFreeOfCharge();
        return cache;
    }

    /**
     * Reads the wrapped cache on every call, so the cache must still exist (not be deleted) when
     * the adapter is used.
     */
    public static class Adapter implements PriceInfo {
        private final PriceInfoCache cache;

        public Adapter(PriceInfoCache cache) {
            this.cache = cache;
        }

        @Override
        public boolean isFreeOfCharge() {
            return cache.freeOfCharge;
        }

        @Override
        public Double getEffectivePrice() {
            return cache.effectivePrice;
        }

        @Override
        public Double getOriginalPrice() {
            return cache.originalPrice;
        }
    }
}
