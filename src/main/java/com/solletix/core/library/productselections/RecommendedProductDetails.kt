/*
 * Pairs a recommended-product selection with an optional title and carries both across parcels.
 * The factory instance returns null unless recommendations exist with a non-empty recommender id
 * and the visitor id is non-empty. Otherwise it builds the selection from those ids plus the
 * optional category id. Writing to a parcel and the parcel constructor use the same order:
 * selection, then title.
 */
package com.solletix.core.library.productselections

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.jsonmodels.Recommendations

class RecommendedProductDetails(val selection: RecommendedProductSelection, val recommendedTitle: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(selection, flags)
        parcel.writeString(recommendedTitle)
    }

    companion object{
        fun instance(recommendations: Recommendations?, visitorId: String?, categoryId: String?): RecommendedProductDetails?{
            if (recommendations == null) {
                return null
            }

            val recommenderId = recommendations.recommender_id
            if(recommenderId == null || recommenderId.isEmpty() || visitorId.isNullOrEmpty()){
                return null
            }

            // Already known non-null from the check above; this only narrows the type to String.
            val vid = visitorId ?: return null
            val productSelection = RecommendedProductSelection(recommenderId, vid, categoryId)
            val recommendedTitle = recommendations.title

            return RecommendedProductDetails(productSelection, recommendedTitle)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendedProductDetails> {
            override fun createFromParcel(parcel: Parcel): RecommendedProductDetails {
                return RecommendedProductDetails(parcel)
            }

            override fun newArray(size: Int): Array<RecommendedProductDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Assumes a selection was written; a null one throws at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(RecommendedProductSelection::class.java.classLoader)!!,
        parcel.readString()
    ) {
    }
}
