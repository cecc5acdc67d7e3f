/*
 * Carries what the gallery activity needs as intent extras and what the host needs for the result.
 * The constructor reduces any ProductInfo to a DetailedProduct.Identifier. getIntent writes it and
 * the start index under two private keys, which the static readers use on the activity side.
 * getRequestCode and getCallback let the host start the activity for a result and route that
 * result back.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solletix.core.activities.FullscreenGalleryActivity;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.viewmodels.MainActivityViewModel;

import rx.functions.Func3;

/**
 * Opens a product's images in FullscreenGalleryActivity at the given index. The activity reads the
 * product and index back with getIdentifier and getInitialIndex, and returns the last viewed
 * index to the callback.
 */
public class FullscreenGalleryNavigationRequest implements ActivityNavigationRequest {
    private static final String EXTRA_ENTITY_ID = "extra_entity_id";
    private static final String EXTRA_INITIAL_INDEX = "extra_initial_index";

    private final DetailedProduct.Identifier identifier;
    private final int initialIndex;
    private final Func3<Integer, Integer, Intent, Object> callback;

    public FullscreenGalleryNavigationRequest(ProductInfo product, int initialIndex, Func3<Integer, Integer, Intent, Object> callback) {
        // A full Product builds its identifier through the companion factory; any other
        // ProductInfo keeps only its id.
        this.identifier = product instanceof Product
                ? DetailedProduct.Identifier.Companion.create((Product) product)
                : new DetailedProduct.Identifier(product.getId());
        this.initialIndex = initialIndex;
        this.callback = callback;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, FullscreenGalleryActivity.class);
        intent.putExtra(EXTRA_ENTITY_ID, identifier);
        intent.putExtra(EXTRA_INITIAL_INDEX, initialIndex);
        return intent;
    }

    @Override
    public int getRequestCode() {
        // The request code under which the host expects the last viewed index back.
        return MainActivityViewModel.REQUEST_LAST_VIEWED_INDEX;
    }

    @Override
    public Func3<Integer, Integer, Intent, Object> getCallback() {
        return callback;
    }

    public static DetailedProduct.Identifier getIdentifier(Bundle extras) {
        // Null extras give a null identifier.
        return extras != null ? extras.getParcelable(EXTRA_ENTITY_ID) : null;
    }

    public static int getInitialIndex(Bundle extras) {
        // Missing extras or a missing key fall back to index 0, the first image.
        return extras != null ? extras.getInt(EXTRA_INITIAL_INDEX, 0) : 0;
    }
}
