/*
 * Serves one named user product list as a paged datasource of ProductPair objects, reading from a
 * repository snapshot taken once when the datasource is built. Page requests and count requests
 * both ask that same snapshot for the list's size, so they agree with each other for the life of
 * this datasource. The nested Spec only carries a list type string through a Parcel, while the
 * detail spec hands the whole snapshot list, reversed, to a MultipleDetailedProductsDatasource.
 */
package com.solletix.core.library.datasources

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.repositories.UserProductListRepository
import com.solletix.core.repositories.UserProductRepositorySnapshot
import com.solletix.core.util.Range

import javax.inject.Inject

class UserProductListDatasource @Inject constructor(
    userProductListRepository: UserProductListRepository,
    var listName: String
    ) : Datasource<ProductPair> {

    private val productListSnapshot: UserProductRepositorySnapshot = userProductListRepository.snapShot(listName)

    override fun fetchObjectsInRange(
        range: Range,
        callbacks: Datasource.DatasourceCallbacks<ProductPair>
    ) {
        val totalSize = productListSnapshot.size(listName)
        // Requests that start past the end get an empty page but still report the real total; with
        // an empty list the size is 0, so any location of 0 or more takes this path because 0 >
        // -1.
        if (range.location > totalSize - 1) {
            callbacks.onSuccess(totalSize, listOf())
            return
        }

        callbacks.onSuccess(totalSize, productListSnapshot.getProductsForRange(range, listName))
    }

    override fun getEstimatedItemCount(callback: Datasource.CountCallback) {
        callback.onResult(productListSnapshot.size(listName))
    }

    override fun getProductDetailSpec(): DetailedProductDatasourceFactory.Spec {
        // The detail spec gets every product in the snapshot, in reverse order, not only the page
        // that was fetched.
        return MultipleDetailedProductsDatasource.Spec(
            productListSnapshot.getAllProducts().asReversed()
        )
    }

    class Spec(val listType: String) : DetailedProductDatasourceFactory.Spec {
        constructor(source: Parcel) : this(
            source.readString()!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(listType)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Spec

            // Two specs are equal only when their listType strings match; hashCode uses only the
            // class, so it stays consistent with this.
            if (listType != other.listType) return false

            return true
        }

        override fun hashCode(): Int {
            return this::class.java.hashCode()
        }

        companion object {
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
}
