/*
 * Forwards a generic onSuccess(Integer, Object) to the FilterList overload; a value of any other
 * type throws ClassCastException.
 */
package com.solletix.core.library.datasources;

import com.solletix.core.models.catalog.products.filters.FilterList;

public final /* synthetic */ class ProductFiltersCallbacks$_CC {
    public static void $default$onSuccess(ProductFiltersCallbacks _this, Integer result, Object value) {
        _this.onSuccess(result, (FilterList) value);
    }
}
