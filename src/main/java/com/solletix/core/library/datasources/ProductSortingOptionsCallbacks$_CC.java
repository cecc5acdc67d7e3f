package com.solletix.core.library.datasources;

import com.solletix.core.viewmodels.sorting.SortingOptionList;

/**
 * Forwards a generic onSuccess(Integer, Object) to the SortingOptionList overload; any other value
 * type throws ClassCastException.
 */
public final /* synthetic */ class ProductSortingOptionsCallbacks$_CC {
    public static void $default$onSuccess(ProductSortingOptionsCallbacks _this, Integer result, Object value) {
        _this.onSuccess(result, (SortingOptionList) value);
    }
}
