/*
 * Loads the products related to one product, chosen by id and relation type, and serves ranges of
 * them as ProductPair values. Each pair joins the already-loaded basic product with its detailed
 * product from ProductRepository. The whole group is fetched on every range request and sliced
 * locally. The size seen on the latest successful fetch is stored in totalCount, the only source
 * for getEstimatedItemCount, and the parcelable Spec is both the input and the detail spec handed
 * back.
 */
package com.solletix.core.library.datasources

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.repositories.RelatedProductsRepository
import com.solletix.core.util.Range
import io.reactivex.rxjava3.core.Observable

data class RelatedProductsDatasource(
    private val productRepository: ProductRepository,
    private val relatedProductsRepository: RelatedProductsRepository,
    private val spec: Spec
) : Datasource<ProductPair> {

    override fun fetchObjectsInRange(range: Range, callbacks: Datasource.DatasourceCallbacks<ProductPair>) {
        relatedProductsRepository.getRelatedProductGroup(spec.productId, spec.type)
            .filterPresent()
            .subscribe({
                // Stored before slicing so that later count queries see this group's size; with 8
                // related products, a request starting at 3 reports a total of 8 along with the
                // clamped slice.
                totalCount = it.products.size
                val r = range.clampPositive(totalCount!!)

                callbacks.onSuccess(
                    it.products.size,
                    it.products.subList(r.location, r.end).map { basicProduct ->
                        ProductPair(
                            Observable.just<Product>(basicProduct).cast(Product::class.java).toV1Observable(),
                            productRepository.getDetailedProduct(DetailedProduct.Identifier(basicProduct.id)).first()
                        )
                    }
                )
            }, { callbacks.onFailure(it) })
    }

    /**
     * Null until a fetch succeeds; because it is not a constructor property, data-class equality
     * ignores it and copy() starts it at null again.
     */
    var totalCount: Int? = null
    override fun getEstimatedItemCount(callback: Datasource.CountCallback) {
        // Before any successful fetch the callback is not invoked at all.
        totalCount?.let {
            callback.onResult(it)
        }
    }

    override fun getProductDetailSpec(): DetailedProductDatasourceFactory.Spec {
        return spec
    }

    class Spec(val productId: String, val type: String) : DetailedProductDatasourceFactory.Spec, Parcelable {

        /**
         * Reads the two strings in the order writeToParcel writes them; a null string throws at
         * the !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productId)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Spec> = object : Parcelable.Creator<Spec> {
                override fun createFromParcel(parcel: Parcel): Spec {
                    return Spec(
                        parcel
                    )
                }

                override fun newArray(size: Int): Array<Spec?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
