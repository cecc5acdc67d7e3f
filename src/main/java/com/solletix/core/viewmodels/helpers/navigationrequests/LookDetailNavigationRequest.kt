/*
 * Opens the detail screen for one look within a lookbook, starting at a hotspot index that
 * defaults to 0. The loading check is handed to a new LookbookNavigationRequest for the same
 * lookbook id, so it emits true only when that lookbook has looks. The three ints are written to
 * the Parcel in a fixed order, and the parcel constructor reads them back in that order.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.lookbooks.LookDetailFragment

import rx.Observable

data class LookDetailNavigationRequest(private val id: Int, private val lookId: Int, private val initialHotspotIndex: Int = 0) : LookbookNavigationRequestInterface, LoadableContentNavigationRequest {
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun loadingSucceeded(): Observable<Boolean> {
        return LookbookNavigationRequest(id).loadingSucceeded()
    }

    override fun getFragment(): NavigationControllerFragmentInterface {
        return LookDetailFragment.newInstance(id, lookId, initialHotspotIndex)
    }

    /**
     * The order must match the parcel constructor: id, then lookId, then initialHotspotIndex.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(lookId)
        parcel.writeInt(initialHotspotIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LookDetailNavigationRequest> {
        override fun createFromParcel(parcel: Parcel): LookDetailNavigationRequest {
            return LookDetailNavigationRequest(parcel)
        }

        override fun newArray(size: Int): Array<LookDetailNavigationRequest?> {
            return arrayOfNulls(size)
        }
    }

}
