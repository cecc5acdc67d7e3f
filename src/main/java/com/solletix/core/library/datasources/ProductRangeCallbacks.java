/*
 * Narrows ProductCallbacks to pages of Product, redeclaring both callbacks with List<Product> as
 * the value.
 */
package com.solletix.core.library.datasources;

import com.solletix.core.models.catalog.products.Product;

import java.util.List;

public interface ProductRangeCallbacks extends ProductCallbacks<List<Product>> {
    @Override
    void onSuccess(Integer result, List<Product> value);

    @Override
    void onFailure(Throwable throwable);
}
