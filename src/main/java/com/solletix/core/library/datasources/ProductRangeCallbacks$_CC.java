/*
 * Routes a generic onSuccess call to the List overload by casting; element types go unchecked.
 */
package com.solletix.core.library.datasources;

import java.util.List;

public final /* synthetic */ class ProductRangeCallbacks$_CC {
    public static void $default$onSuccess(ProductRangeCallbacks _this, Integer result, Object value) {
        _this.onSuccess(result, (List) value);
    }
}
