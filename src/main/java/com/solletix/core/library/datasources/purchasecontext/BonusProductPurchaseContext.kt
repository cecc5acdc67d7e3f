/*
 * Wraps an optional promotion id as a ProductPurchaseContext that can travel in an Android Parcel.
 * writeToParcel writes that single string and the Parcel constructor reads it back, so both sides
 * must keep the same order of fields.
 */
package com.solletix.core.library.datasources.purchasecontext

import android.os.Parcel
import android.os.Parcelable

class BonusProductPurchaseContext(
        val promotionId: String?
) : ProductPurchaseContext {

    constructor(parcel: Parcel) : this(
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promotionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances from a Parcel; newArray
     * returns an array of the requested size whose slots are all null.
     */
    companion object CREATOR : Parcelable.Creator<BonusProductPurchaseContext> {
        override fun createFromParcel(parcel: Parcel): BonusProductPurchaseContext? {
            return BonusProductPurchaseContext(parcel)
        }

        override fun newArray(size: Int): Array<BonusProductPurchaseContext?> {
            return arrayOfNulls(size)
        }
    }
}
