/*
 * Pages through the products of one ProductSelection by passing each range request to
 * ProductSelectionRepository and relaying its success or failure callbacks. A parcelable Spec
 * wraps the selection so that ProductDatasourceFactory can rebuild the datasource. Both the Spec
 * and the datasource map that same selection to a DetailedProductsDatasource.Spec for detail
 * views.
 */
package com.solletix.core.library.datasources

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.library.productselections.ProductSelection
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.repositories.ProductSelectionRepository
import com.solletix.core.util.Range

class ProductSelectionDatasource(
    private val repository: ProductSelectionRepository,
    private val productSelection: ProductSelection
) : Datasource<Product> {
    /**
     * As a data class, its equality and hash follow the wrapped selection.
     */
    data class Spec(
        val productSelection: ProductSelection
    ) : ProductDatasourceFactory.Spec, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Reads the selection with that class's own loader, matching writeToParcel; a missing
         * selection throws at the !!.
         */
        constructor(source: Parcel) : this(source.readParcelable<ProductSelection>(ProductSelection::class.java.classLoader)!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(productSelection, 0)
        }

        override fun toDetailedProductsDatasourceSpec(): DetailedProductDatasourceFactory.Spec {
            return DetailedProductsDatasource.Spec(productSelection)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Spec?> = object : Parcelable.Creator<Spec?> {
                override fun createFromParcel(parcel: Parcel): Spec {
                    return Spec(parcel)
                }

                override fun newArray(size: Int): Array<Spec?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    constructor(repository: ProductSelectionRepository, spec: Spec) : this(repository, spec.productSelection)

    override fun fetchObjectsInRange(
        range: Range,
        callbacks: Datasource.DatasourceCallbacks<Product>
    ) {
        repository.getProducts(productSelection, range, object : ProductRangeCallbacks {
            override fun onSuccess(totalItemCount: Int?, products: List<Product>) {
                // The outer callback takes a non-null count, so a null count from the repository
                // throws here instead of being passed on.
                callbacks.onSuccess(totalItemCount!!, products)
            }

            override fun onFailure(throwable: Throwable) {
                callbacks.onFailure(throwable)
            }
        })
    }

    override fun getEstimatedItemCount(callback: Datasource.CountCallback) {
        val productCount = repository.getEstimatedProductCount(productSelection)
        // A count of -1 means the count is unknown, and in that case the callback is not invoked
        // at all.
        if (productCount != -1) {
            callback.onResult(productCount)
        }
    }

    override fun getProductDetailSpec(): DetailedProductDatasourceFactory.Spec {
        return DetailedProductsDatasource.Spec(productSelection)
    }
}
