package com.solletix.core.library.datasources.purchasecontext;

import android.os.Parcelable;

/**
 * The circumstances under which a product is bought (e.g. as the bonus product of a promotion);
 * carried with the product through screens and into the cart.
 */
public interface ProductPurchaseContext extends Parcelable {
}
