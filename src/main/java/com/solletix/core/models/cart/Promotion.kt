package com.solletix.core.models.cart

import com.solletix.core.models.loyalty.Voucher
import java.util.Date

/**
 * Something the cart's promotions drawer offers: a bonus product, an in-app message or a loyalty
 * voucher.
 */
interface Promotion {
    val title: String
    val description: String
    val imageUrl: String?
    val promotionId: String
    /** The voucher behind this promotion, if it is one. */
    val voucher: Voucher?

    fun isValid(atDate: Date): Boolean

    fun shouldDisplayAddButton(): Boolean

    fun shouldDisplayLoyaltyIcon(): Boolean
}
