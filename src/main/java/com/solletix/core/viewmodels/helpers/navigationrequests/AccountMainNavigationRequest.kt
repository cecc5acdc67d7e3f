package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.accounts.AccountsMainFragment

/**
 * The account main screen. AccountContainerViewModel pops back to it when it is already the root
 * of the stack, and otherwise makes it the only screen. backActionIcon 2 gives it a close button
 * (as in a slide-over), 1 none.
 */
class AccountMainNavigationRequest @JvmOverloads constructor(val backActionIcon: Int = 1) : AccountNavigationRequest, ParcelableNavigationRequest {

    constructor(source: Parcel) : this(source.readInt())

    override fun getFragment(): NavigationControllerFragmentInterface = AccountsMainFragment.newInstance(backActionIcon)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backActionIcon)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val INSTANCE = AccountMainNavigationRequest()

        @JvmField
        val CREATOR: Parcelable.Creator<AccountMainNavigationRequest> = object : Parcelable.Creator<AccountMainNavigationRequest> {
            override fun createFromParcel(source: Parcel) = AccountMainNavigationRequest(source)

            override fun newArray(size: Int) = arrayOfNulls<AccountMainNavigationRequest>(size)
        }
    }
}
