package com.solletix.core.library.realm;

import io.realm.annotations.RealmModule;

/**
 * The model classes of the local store.
 */
@RealmModule(classes = {
        com.solletix.core.models.settings.RealmAttribute.class,
        com.solletix.core.models.cart.VoucherCartItemServerState.class,
        com.solletix.core.models.cart.ProductInfoCache.class,
        com.solletix.core.models.cart.ProductAttributeEntry.class,
        com.solletix.core.models.cart.ProductCartItemServerState.class,
        com.solletix.core.models.settings.AnalyticsTrackerEntry.class,
        com.solletix.core.models.cart.PriceInfoCache.class,
        com.solletix.core.models.cart.CartServerStatePromotionalItems.class,
        com.solletix.core.models.cart.VoucherInfoCache.class,
        com.solletix.core.models.cart.CartServerState.class,
        com.solletix.core.models.cart.CartServerStateError.class,
        com.solletix.core.models.cart.ProductCartItemLocalState.class,
        com.solletix.core.models.loyalty.RealmLoyaltyInfo.class,
        com.solletix.core.models.catalog.products.ProductPromotion.class,
        com.solletix.core.models.cart.CartServerStatePromotionalItem.class,
        com.solletix.core.models.cart.CartServerStateTotals.class,
        com.solletix.core.models.cart.ConfigurationEntry.class,
        com.solletix.core.models.accounts.RealmToken.class,
        com.solletix.core.library.accounts.RealmAccount.class,
        com.solletix.core.models.favorites.RealmUserProductInfo.class,
        com.solletix.core.models.cart.CartItemServerStatePrices.class,
        com.solletix.core.models.cart.UserInfoEntry.class,
        com.solletix.core.models.catalog.products.ProductLabel.class,
        com.solletix.core.models.cart.VoucherCartItemLocalState.class,
        com.solletix.core.models.cart.CartLocalState.class
})
public class SolletixRealmModule {
}
