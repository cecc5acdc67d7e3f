/*
 * Parcelable request that opens the lookbooks list fragment, created with true as its argument. It
 * carries no data, so writing stores nothing and reading builds a new empty object. INSTANCE is
 * the shared object the delegate returns for video lookbooks.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.lookbooks.LookbooksFragment

class LookbooksRequest private constructor() : LookbookNavigationRequestInterface, ParcelableNavigationRequest {

    override fun getFragment(): NavigationControllerFragmentInterface = LookbooksFragment.newInstance(true)

    constructor(source: Parcel) : this() {
    }

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int){}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LookbooksRequest> {
            // Builds a fresh object instead of returning INSTANCE, so a rebuilt request is not the
            // same reference as the shared one.
            override fun createFromParcel(source: Parcel): LookbooksRequest {
                return LookbooksRequest(source)
            }

            override fun newArray(size: Int): Array<LookbooksRequest?> {
                return arrayOfNulls(size)
            }
        }

        val INSTANCE = LookbooksRequest()
    }

}
