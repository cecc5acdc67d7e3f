package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.models.loyalty.Voucher;

import io.realm.RealmObject;

/**
 * What the cart shows of a voucher, kept so the cart can show it without loading the voucher again.
 */
public class VoucherInfoCache extends RealmObject {

    private String title;
    private String description;
    private String imageUrl;

    public static VoucherInfoCache create(Database db, Voucher voucher) {
        db.assertTransaction();

        VoucherInfoCache cache = db.createObject(VoucherInfoCache.class);
        cache.title = voucher.getTitle();
        cache.description = voucher.getDescription();
        cache.imageUrl = voucher.getImageUrl();
        return cache;
    }

    /**
     * Reads the cache together with the voucher line it belongs to.
     */
    public static class Adapter {
        private final VoucherInfoCache cache;
        private final VoucherCartItemLocalState localState;

        public Adapter(VoucherInfoCache cache, VoucherCartItemLocalState localState) {
            this.cache = cache;
            this.localState = localState;
        }

        public String getVoucherId() {
            return localState.getVoucherId();
        }

        public String getTitle() {
            return cache.title;
        }

        public String getDescription() {
            return cache.description;
        }

        public String getImageUrl() {
            return cache.imageUrl;
        }
    }
}
