/*
 * Parcelable account request that opens the detail fragment for one order id. The id is its only
 * state: writeToParcel stores it as a string, and the Parcel constructor reads it back.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.orders.OrderHistoryDetailFragment

class OrderHistoryDetailNavigationRequest(val orderId: String) : AccountNavigationRequest, ParcelableNavigationRequest {

    /**
     * The !! throws if the parcel yields null; writeToParcel never writes null because orderId is
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun getFragment(): NavigationControllerFragmentInterface {
        return OrderHistoryDetailFragment.create(orderId)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion itself CREATOR exposes it as the static CREATOR field that Android
     * looks up on Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<OrderHistoryDetailNavigationRequest> {
        override fun createFromParcel(parcel: Parcel): OrderHistoryDetailNavigationRequest {
            return OrderHistoryDetailNavigationRequest(parcel)
        }

        override fun newArray(size: Int): Array<OrderHistoryDetailNavigationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
