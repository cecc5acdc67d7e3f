/*
 * Models the bonus-product offer as a fixed Promotion: no voucher or image, valid at any date,
 * with an add button but no loyalty icon. Only its title and description are built, from local
 * string resources.
 */
package com.solletix.core.models.cart

import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.loyalty.Voucher

import java.util.Date

/**
 * Represents the Bonus Product
 */
class BonusProduct(
    /** Local resources  */
    val resources: Resources,
    /** Current store configuration  */
    val storeConfiguration: StoreConfiguration
) : Promotion {
    /**
     * Every instance reports the same constant id, so bonus products cannot be told apart by
     * promotionId.
     */
    override val promotionId: String
        get() = BONUS_PRODUCT_UNIQUE_ID

    override val voucher: Voucher?
        get() = null

    override val title: String
        get() {
            return resources.getString(R.string.promotional_products_title)
        }

    override val description: String
        get() = resources.getString(
            R.string.promotional_products_body, storeConfiguration.appDisplayName
        )

    override val imageUrl: String?
        get() = null

    override fun isValid(atDate: Date): Boolean {
        return true
    }

    override fun shouldDisplayAddButton(): Boolean {
        return true
    }

    override fun shouldDisplayLoyaltyIcon(): Boolean {
        return false
    }

    companion object {
        /** bonus product id  */
        const val BONUS_PRODUCT_UNIQUE_ID = "bonusProductUniqueID"
    }

}
