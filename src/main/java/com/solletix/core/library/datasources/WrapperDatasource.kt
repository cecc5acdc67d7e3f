/*
 * Adapts a ProductPair datasource into a Product datasource: range and count requests are
 * forwarded unchanged, and each successful page is turned into the detailed products of its pairs
 * before it reaches the caller's callbacks. Spec wraps a detailed-product spec so it can pass
 * through a Parcel as a product datasource spec, with ready-made instances for two user lists.
 */
package com.solletix.core.library.datasources

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.util.Range

import rx.Observable

class WrapperDatasource(private val detailedProductsDatasource: Datasource<ProductPair>)
    :  Datasource<Product> {

    override fun fetchObjectsInRange(
        range: Range?,
        callbacks: Datasource.DatasourceCallbacks<Product>
    ) {
        detailedProductsDatasource.fetchObjectsInRange(range, wrapCallbacks(callbacks))
    }

    override fun getEstimatedItemCount(callback: Datasource.CountCallback) {
        detailedProductsDatasource.getEstimatedItemCount(callback)
    }

    data class Spec(private val detailedSpec: DetailedProductDatasourceFactory.Spec) :
        ProductDatasourceFactory.Spec, Parcelable {

        /**
         * Reads back the single parcelable written by writeToParcel; a null entry makes the !!
         * throw.
         */
        constructor(source: Parcel) : this(
            source.readParcelable<DetailedProductDatasourceFactory.Spec>(DetailedProductDatasourceFactory.Spec::class.java.classLoader)!!
        )

        override fun toDetailedProductsDatasourceSpec(): DetailedProductDatasourceFactory.Spec = detailedSpec

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(detailedSpec, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * Both instances wrap UserProductListDatasource specs, so data-class equality here
             * comes down to comparing their list type strings.
             */
            val FAVORITES_INSTANCE = Spec(
                UserProductListDatasource.Spec("favorite")
            )
            val RECENTLY_VIEWED_INSTANCE = Spec(
                UserProductListDatasource.Spec("recently_viewed")
            )

            @JvmField
            val CREATOR: Parcelable.Creator<Spec> = object : Parcelable.Creator<Spec> {
                override fun createFromParcel(parcel: Parcel): Spec {
                    return Spec(parcel)
                }

                override fun newArray(size: Int): Array<Spec?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private fun wrapCallbacks(productCallbacks: Datasource.DatasourceCallbacks<Product>): Datasource.DatasourceCallbacks<ProductPair> {
        return object: Datasource.DatasourceCallbacks<ProductPair> {
            /**
             * concat subscribes to each pair's detailedProduct stream one after another, so the
             * list handed on keeps the order of objects, and toList emits only once all of them
             * have completed; an error in any of them goes to onFailure instead. For an empty page
             * the callback still fires, with an empty list and the given totalItemCount.
             */
            override fun onSuccess(totalItemCount: Int, objects: List<ProductPair>) {
                val detailedProducts = objects.map { it.detailedProduct }
                Observable.concat(Observable.from(detailedProducts))
                    .toList()
                    .subscribe({
                        productCallbacks.onSuccess(totalItemCount, it as List<Product>)
                    }, { e ->
                        productCallbacks.onFailure(e)
                    })
            }

            override fun onFailure(e: Throwable?) {
                productCallbacks.onFailure(e)
            }
        }
    }

    override fun getProductDetailSpec(): DetailedProductDatasourceFactory.Spec {
        return detailedProductsDatasource.getProductDetailSpec()
    }
}
