/*
 * Narrows ProductCallbacks to FilterList results, redeclaring onSuccess and onFailure with that
 * value type.
 */
package com.solletix.core.library.datasources;

import com.solletix.core.models.catalog.products.filters.FilterList;

public interface ProductFiltersCallbacks extends ProductCallbacks<FilterList> {
    @Override
    void onSuccess(Integer result, FilterList value);

    @Override
    void onFailure(Throwable throwable);
}
