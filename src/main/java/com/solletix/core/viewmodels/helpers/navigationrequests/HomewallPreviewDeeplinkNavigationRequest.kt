/*
 * Opens a catalog browse screen that previews one homewall, given only its id. getFragment builds
 * the preview spec from the preview root menu item's id, the home preview identifier and the
 * stored homewallId. The request can be stored in a Parcel: writeToParcel writes the id as a
 * single string, and CREATOR rebuilds the request through the parcel constructor.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.fragments.CatalogBrowseFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.catalog.CatalogBrowseSpec
import com.solletix.core.library.menu.CatalogMenuController
import com.solletix.core.models.navigation.HomePreviewMenuItem

class HomewallPreviewDeeplinkNavigationRequest(
    val homewallId: String
) : ShopNavigationRequest, ParcelableNavigationRequest {

    /**
     * Reads back the one string that writeToParcel wrote; if the parcel holds null there, the !!
     * throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun getFragment(): NavigationControllerFragmentInterface {
        return CatalogBrowseFragment.newInstance(
            CatalogBrowseSpec.HomewallPreviewSpec(
                CatalogMenuController.ROOT_ITEM_FOR_PREVIEW.id,
                HomePreviewMenuItem.IDENTIFIER,
                homewallId
            )
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homewallId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomewallPreviewDeeplinkNavigationRequest> {
        override fun createFromParcel(parcel: Parcel): HomewallPreviewDeeplinkNavigationRequest {
            return HomewallPreviewDeeplinkNavigationRequest(parcel)
        }

        override fun newArray(size: Int): Array<HomewallPreviewDeeplinkNavigationRequest?> {
            return arrayOfNulls(size)
        }
    }

}
