/*
 * Requests the account web component screen for one component type string, such as the order
 * history or vouchers constants, and is parcelable by writing that single string. The type is
 * private and reaches the fragment only through getFragment.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.accounts.AccountWebComponentFragment

import kotlin.annotation.AnnotationRetention

class WebComponentNavigationRequest(@param:ComponentType private val type: String) : AccountNavigationRequest,
    ParcelableNavigationRequest {
    /**
     * Kept only in source and applied to the constructor parameter to mark it as a component type
     * string.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ComponentType

    override fun getFragment(): NavigationControllerFragmentInterface {
        return AccountWebComponentFragment.newInstance(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    /**
     * Rebuilds from the single string written by writeToParcel; the non-null assertion throws if
     * that string reads back as null.
     */
    constructor(source: Parcel) : this(source.readString()!!)

    companion object {
        const val TYPE_ORDER_HISTORY = "orders"
        const val TYPE_VOUCHERS = "vouchers"
        // JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
        // lookup expects it.
        @JvmField
        val CREATOR: Parcelable.Creator<WebComponentNavigationRequest> =
            object : Parcelable.Creator<WebComponentNavigationRequest> {
                override fun createFromParcel(source: Parcel): WebComponentNavigationRequest {
                    return WebComponentNavigationRequest(source)
                }

                override fun newArray(size: Int): Array<WebComponentNavigationRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
