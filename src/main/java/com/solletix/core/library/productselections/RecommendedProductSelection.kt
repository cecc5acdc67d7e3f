/*
 * Models a product selection that comes from a recommender for one visitor, optionally narrowed to
 * a category. It can be passed between Android components as a Parcelable. buildApiUrl lets the
 * base class write its part of the request URL first, then appends the featured-products part
 * through Endpoints. The field order in writeToParcel must match the read order in the Parcel
 * constructor.
 */
package com.solletix.core.library.productselections

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.library.api.Endpoints
import com.solletix.core.models.catalog.products.filters.FilterList

data class RecommendedProductSelection(
    val recommenderId: String,
    val visitorId: String,
    val categoryId: String?
) : ProductSelection(null),
    Parcelable {

    override fun buildApiUrl(endpoints: Endpoints, uriBuilder: Uri.Builder) {
        super.buildApiUrl(endpoints, uriBuilder)
        endpoints.appendFeaturedProducts(uriBuilder, recommenderId, visitorId, categoryId)
    }

    /**
     * Filtering and sorting are not supported, so any call throws NotImplementedError instead of
     * returning a new selection.
     */
    override fun withSortingAndFilters(filters: FilterList?, sortingOption: String?): ProductSelection {
        throw NotImplementedError("RecommendedProductSelection does not support filters")
    }

    companion object {

        const val KEY_VISITOR_ID = "visitor_id"

        const val KEY_CATEGORY_ID = "cat"

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendedProductSelection> = object : Parcelable.Creator<RecommendedProductSelection> {
            override fun createFromParcel(source: Parcel): RecommendedProductSelection = RecommendedProductSelection(source)
            override fun newArray(size: Int): Array<RecommendedProductSelection?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. The first two are asserted
     * non-null with !!, and the category may come back null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recommenderId)
        dest.writeString(visitorId)
        dest.writeString(categoryId)
    }

    override fun describeContents() = 0
}
