/*
 * Parcelable content request that opens the search screen, either empty or with a query. The
 * nullable query is its only state; writeString and readString carry null through a Parcel, so an
 * empty request survives a round trip. As a data class, two requests with the same query are
 * equal.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.SearchFragment

data class SearchNavigationRequest(val query: String?) : ParcelableContentNavigationRequest, Parcelable {

    constructor(source: Parcel) : this(
        source.readString()
    )

    /**
     * A null query calls the factory without arguments; any non-null query is passed to the
     * factory that takes a query.
     */
    override fun getFragment(): NavigationControllerFragmentInterface = if (query == null) {
            SearchFragment.newInstance()
        } else {
            SearchFragment.newInstance(query)
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(query)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * The cast selects the primary constructor, because a bare null would match both it and
         * the Parcel constructor.
         */
        val INSTANCE_OPEN_EMPTY = SearchNavigationRequest(null as String?)

        @JvmField
        val CREATOR : Parcelable.Creator<SearchNavigationRequest> = object : Parcelable.Creator<SearchNavigationRequest> {
            override fun createFromParcel(source: Parcel): SearchNavigationRequest {
                return SearchNavigationRequest(source)
            }

            override fun newArray(size: Int): Array<SearchNavigationRequest?> {
                return arrayOfNulls(size)
            }
        }

    }
}
