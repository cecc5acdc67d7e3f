/*
 * Requests the store locator overview screen for a nullable title and an integer context value.
 * The request can be written to a Parcel and rebuilt from one, so it can be stored and restored as
 * a single object.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.StoreLocatorOverviewFragment

class StoreLocatorNavigationRequest(
    var title: String?,
    var storeLocatorContext: Int
) : ParcelableContentNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface {
        return StoreLocatorOverviewFragment.newInstance(title, storeLocatorContext)
    }


    //Parcelable stuff
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    /**
     * Field order must match the Parcel constructor, title string first and then the context int;
     * changing either side alone makes the read return the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(storeLocatorContext)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so Android finds the static CREATOR field that
     * Parcelable needs to rebuild the request.
     */
    companion object CREATOR : Parcelable.Creator<StoreLocatorNavigationRequest> {
        override fun createFromParcel(parcel: Parcel): StoreLocatorNavigationRequest {
            return StoreLocatorNavigationRequest(parcel)
        }

        override fun newArray(size: Int): Array<StoreLocatorNavigationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
