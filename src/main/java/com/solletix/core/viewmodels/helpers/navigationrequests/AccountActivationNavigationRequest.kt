/*
 * Carries an account activation handle and token as a parcelable navigation request and builds the
 * activation fragment from them. The pair is written to a Parcel in handle-then-token order and
 * read back by the Parcel constructor, which CREATOR calls when the request is recreated from a
 * Parcel.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.accounts.AccountActivationFragment

class AccountActivationNavigationRequest(
    private val handle: String,
    private val token: String
) : AccountNavigationRequest, ParcelableNavigationRequest {

    override fun getFragment(): NavigationControllerFragmentInterface = AccountActivationFragment.newInstance(handle, token)

    /**
     * Reads the strings in the same order writeToParcel wrote them; a null string fails the !!
     * assertion with a NullPointerException.
     */
    constructor(`in`: Parcel) : this(`in`.readString()!!, `in`.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(handle)
        dest.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountActivationNavigationRequest> = object : Parcelable.Creator<AccountActivationNavigationRequest> {
            override fun createFromParcel(source: Parcel): AccountActivationNavigationRequest {
                return AccountActivationNavigationRequest(source)
            }

            override fun newArray(size: Int): Array<AccountActivationNavigationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
