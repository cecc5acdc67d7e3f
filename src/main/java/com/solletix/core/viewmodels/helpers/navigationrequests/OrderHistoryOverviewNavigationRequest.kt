/*
 * Account request that builds a new order history overview fragment on each getFragment call. It
 * has no state and a private constructor, so INSTANCE is the only object. Nothing is written to a
 * Parcel, and reading from one returns INSTANCE rather than a new object.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.orders.OrderHistoryOverviewFragment

class OrderHistoryOverviewNavigationRequest private constructor() : AccountNavigationRequest, ParcelableNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface {
        return OrderHistoryOverviewFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        /**
         * Standard Parcelable boilerplate
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderHistoryOverviewNavigationRequest> {
            // Returning INSTANCE keeps the single-object rule across parceling, so a restored
            // request is still the same reference as INSTANCE.
            override fun createFromParcel(source: Parcel): OrderHistoryOverviewNavigationRequest {
                return INSTANCE
            }

            override fun newArray(size: Int): Array<OrderHistoryOverviewNavigationRequest?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * We expect this class to be a singleton
         */
        @JvmField
        val INSTANCE = OrderHistoryOverviewNavigationRequest()
    }
}
