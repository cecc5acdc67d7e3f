/*
 * Contract the fetch controller needs: an asynchronous estimated count delivered through
 * CountCallback, and range fetches that report the collection's total count with the objects for
 * that range, or an error.
 */
package com.solletix.core.library.fetchcontroller;

import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.util.Range;

import java.util.List;

public interface Datasource<T> {

    DetailedProductDatasourceFactory.Spec getProductDetailSpec();

    void getEstimatedItemCount(CountCallback callback);

    interface CountCallback {
        public void onResult(int itemCount);
    }

    void fetchObjectsInRange(Range range, DatasourceCallbacks<T> callbacks);

    interface DatasourceCallbacks<T> {

        /**
         * The controller stores itemCount as its real count and places objects from the requested
         * range's location onward.
         */
        public void onSuccess(int itemCount, List<T> objects);

        public void onFailure(Throwable error);
    }
}
