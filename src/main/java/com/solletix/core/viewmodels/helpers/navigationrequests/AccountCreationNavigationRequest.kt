/*
 * Requests the account creation screen and passes a back-action icon value, 1 by default, to the
 * fragment through its arguments Bundle under AccountsMainFragment.BACK_ACTION_ICON. That single
 * int is the whole parcelled state, so writeToParcel and the Parcel constructor must stay in step.
 * INSTANCE is a shared request with the default icon, and create builds one with a chosen icon.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.accounts.AccountCreationFragment
import com.solletix.core.fragments.accounts.AccountsMainFragment

class AccountCreationNavigationRequest @JvmOverloads constructor(val backActionIcon: Int = 1) : AccountNavigationRequest, ParcelableNavigationRequest, Parcelable {

    override fun getFragment(): NavigationControllerFragmentInterface {
            val fragment = AccountCreationFragment()
            val bundle = Bundle()
            bundle.putInt(AccountsMainFragment.BACK_ACTION_ICON, backActionIcon)
            fragment.arguments = bundle
            return fragment
        }

    /**
     * Restores backActionIcon from the one int that writeToParcel stored.
     */
    constructor(`in`: Parcel) : this(`in`.readInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backActionIcon)
    }

    companion object {

        val INSTANCE: NavigationRequest = AccountCreationNavigationRequest()

        fun create(backActionIcon: Int): AccountCreationNavigationRequest {
            return AccountCreationNavigationRequest(backActionIcon)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AccountCreationNavigationRequest> = object : Parcelable.Creator<AccountCreationNavigationRequest> {
            override fun createFromParcel(source: Parcel): AccountCreationNavigationRequest {
                return AccountCreationNavigationRequest(source)
            }

            override fun newArray(size: Int): Array<AccountCreationNavigationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
