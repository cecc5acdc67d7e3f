/*
 * Describes where a catalog browse starts, as one of four parcelable variants: a root menu item
 * with a selected sub item, the same plus a homewall id, a product selection, or a product
 * datasource spec. Each variant writes its fields to a Parcel in a fixed order, and its Parcel
 * constructor reads them back in that same order, so the two must change together. Each variant
 * has a CREATOR companion that Android uses to rebuild it from a Parcel.
 */
package com.solletix.core.library.catalog

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.productselections.CategoryProductSelection
import com.solletix.core.library.productselections.ProductSelection
import java.util.UUID

sealed class CatalogBrowseSpec: Parcelable {

    /**
     * Set for the two menu-based variants; the selection and datasource variants always return
     * null.
     */
    abstract val rootMenuItemIdentifier: String?

    data class MenuItemSpec(
        override val rootMenuItemIdentifier: String,
        val selectedSubItemIdentifier: String
    ): CatalogBrowseSpec() {

        // Reads root then sub item, the order writeToParcel uses; a null string in the parcel
        // fails on !! with a NullPointerException.
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rootMenuItemIdentifier)
            parcel.writeString(selectedSubItemIdentifier)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MenuItemSpec> {
            override fun createFromParcel(parcel: Parcel): MenuItemSpec = MenuItemSpec(parcel)

            override fun newArray(size: Int): Array<MenuItemSpec?> = arrayOfNulls(size)
        }
    }

    data class HomewallPreviewSpec(
        override val rootMenuItemIdentifier: String,
        val selectedSubItemIdentifier: String,
        val homewallId: String
    ): CatalogBrowseSpec() {

        /**
         * Reads root, sub item, then homewall id, matching the write order below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rootMenuItemIdentifier)
            parcel.writeString(selectedSubItemIdentifier)
            parcel.writeString(homewallId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<HomewallPreviewSpec> {
            override fun createFromParcel(parcel: Parcel): HomewallPreviewSpec = HomewallPreviewSpec(parcel)

            override fun newArray(size: Int): Array<HomewallPreviewSpec?> = arrayOfNulls(size)
        }
    }

    data class ProductSelectionSpec(
        val id: String,
        val title: String?,
        val productSelection: ProductSelection
    ): CatalogBrowseSpec() {

        override val rootMenuItemIdentifier: String?
            get() = null

        /**
         * Each call gets a new random UUID as id, so two specs with the same title and selection
         * are not equal as data classes.
         */
        constructor(title: String?, productSelection: CategoryProductSelection) : this(
            id = UUID.randomUUID().toString(),
            title = title,
            productSelection = productSelection
        )

        /**
         * Title may be null, so it has no !!. The selection is read with
         * CategoryProductSelection's class loader and then cast to ProductSelection.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelable<Parcelable>(CategoryProductSelection::class.java.classLoader)!! as ProductSelection
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            // The cast throws ClassCastException if the ProductSelection implementation is not
            // also Parcelable.
            parcel.writeParcelable(productSelection as Parcelable, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ProductSelectionSpec> {
            override fun createFromParcel(parcel: Parcel): ProductSelectionSpec = ProductSelectionSpec(parcel)

            override fun newArray(size: Int): Array<ProductSelectionSpec?> = arrayOfNulls(size)
        }
    }

    data class DatasourceSpec(
        val id: String,
        val title: String?,
        val spec: ProductDatasourceFactory.Spec
    ): CatalogBrowseSpec() {
        override val rootMenuItemIdentifier: String?
            get() = null

        /**
         * Follows the same pattern as ProductSelectionSpec, using the Spec class's loader so the
         * nested parcelable can be found.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelable<Parcelable>(ProductDatasourceFactory.Spec::class.java.classLoader)!! as ProductDatasourceFactory.Spec
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            // The spec must be Parcelable at runtime or this cast throws.
            parcel.writeParcelable(spec as Parcelable, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DatasourceSpec> {
            override fun createFromParcel(parcel: Parcel): DatasourceSpec = DatasourceSpec(parcel)

            override fun newArray(size: Int): Array<DatasourceSpec?> = arrayOfNulls(size)
        }
    }

}
