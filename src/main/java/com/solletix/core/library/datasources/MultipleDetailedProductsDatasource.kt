/*
 * Serves a fixed, ordered list of product ids as paged ProductPair results, pairing each id's
 * cached outlined product with its detailed product from ProductRepository. The Spec carries the
 * id list through a Parcel and is handed back unchanged by getProductDetailSpec. Because the total
 * is just the list size, the item count is known up front and is reported synchronously without
 * touching the repository.
 */
package com.solletix.core.library.datasources

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.models.catalog.products.OutlinedProduct
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.util.Range
import rx.Observable

/**
 * Internal datasource for getting a list of detailed products in a known order.
 */
internal class MultipleDetailedProductsDatasource(
    private val productRepository: ProductRepository,
    private val spec: Spec
) : Datasource<ProductPair> {

    /**
     * Equality and hash follow the id list alone, so two specs built from the same ids in the same
     * order are equal, and the list keeps its order across a Parcel round trip.
     */
    class Spec(val entityIds: List<String>) : DetailedProductDatasourceFactory.Spec, Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Spec> = object : Parcelable.Creator<Spec> {
                override fun createFromParcel(source: Parcel): Spec = Spec(source)
                override fun newArray(size: Int): Array<Spec?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Expects a list written by writeToParcel; a null list read from the parcel throws at the
         * !!.
         */
        constructor(source: Parcel) : this(source.createStringArrayList()!!)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(entityIds)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val spec = other as Spec
            return entityIds == spec.entityIds
        }

        override fun hashCode(): Int = entityIds.hashCode()
    }

    private val totalItemCount: Int = spec.entityIds.size
    override fun fetchObjectsInRange(range: Range, callbacks: Datasource.DatasourceCallbacks<ProductPair>) {

        // With an empty id list totalItemCount - 1 is -1, so every start index takes this branch;
        // with 5 ids, a location of 5 or more also returns an empty page while still reporting 5
        // as the total.
        if (range.location > totalItemCount - 1) {
            callbacks.onSuccess(totalItemCount, emptyList())
        } else {
            val r = range.clampPositive(totalItemCount)
            // The page keeps the spec's id order, and both lookups in each pair use the same id.
            val products: List<ProductPair> = spec.entityIds.subList(r.location, r.end).map {
                ProductPair(
                    productRepository.getCachedOutlinedProduct(OutlinedProduct.Identifier(it))
                        .cast(Product::class.java),
                    productRepository.getDetailedProduct(DetailedProduct.Identifier(it)).first()
                )
            }
            callbacks.onSuccess(totalItemCount, products)
        }
    }

    override fun getEstimatedItemCount(callback: Datasource.CountCallback) {
        callback.onResult(totalItemCount)
    }

    override fun getProductDetailSpec(): DetailedProductDatasourceFactory.Spec = spec
}
