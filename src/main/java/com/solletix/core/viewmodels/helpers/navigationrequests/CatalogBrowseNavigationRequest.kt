/*
 * A shop-tab request to browse the catalog by a spec, which is also the only state it parcels. Its
 * loading check injects the live spec factory on first use and builds a new live spec from the
 * spec on each call. As a data class, its equality and hash use only spec, because liveSpecFactory
 * is declared in the body.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.SolletixApplication
import com.solletix.core.fragments.CatalogBrowseFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.catalog.CatalogBrowseSpec
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec
import com.solletix.core.library.menu.CategoryMenuItemProvider
import javax.inject.Inject
import rx.Observable

/**
 * A catalog browse screen in the shop tab.
 */
data class CatalogBrowseNavigationRequest(val spec: CatalogBrowseSpec) : ShopNavigationRequest, LoadableContentNavigationRequest {

    @Inject
    lateinit var liveSpecFactory: LiveCatalogBrowseSpec.Factory

    /**
     * The category's own menu item as root; the sub item is the category id, which
     * ShopContainerViewModel looks up in the category cache.
     */
    constructor(categoryId: String) : this(CatalogBrowseSpec.MenuItemSpec(CategoryMenuItemProvider.identifierForCategoryId(categoryId), categoryId))

    /**
     * Reads back the one parcelable that writeToParcel writes; a null read throws here.
     */
    constructor(source: Parcel) : this(source.readParcelable<CatalogBrowseSpec>(CatalogBrowseSpec::class.java.classLoader)!!)

    override fun getFragment(): NavigationControllerFragmentInterface = CatalogBrowseFragment.newInstance(spec)

    override fun loadingSucceeded(): Observable<Boolean> {
        // Field injection happens here on the first call rather than at construction, so requests
        // made by either constructor or by unparceling behave the same.
        if (!::liveSpecFactory.isInitialized) {
            SolletixApplication.getComponent().inject(this)
        }
        return liveSpecFactory.create(spec).loadingSucceeded
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(spec, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogBrowseNavigationRequest> = object : Parcelable.Creator<CatalogBrowseNavigationRequest> {
            override fun createFromParcel(source: Parcel) = CatalogBrowseNavigationRequest(source)

            override fun newArray(size: Int) = arrayOfNulls<CatalogBrowseNavigationRequest>(size)
        }
    }
}
