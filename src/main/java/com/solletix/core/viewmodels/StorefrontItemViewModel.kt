/*
 * Holds a selectable storefront entry identified either by a storefront object or by a plain
 * fallback id, plus its country index.
 */
package com.solletix.core.viewmodels

import com.solletix.core.jsonmodels.Storefront_

data class StorefrontItemViewModel(var countryIndex: Int) {
    constructor(storefront: Storefront_?, countryIndex: Int) : this(countryIndex) {
        this.storefront = storefront
    }

    constructor(fallbackId: String?, countryIndex: Int) : this(countryIndex) {
        this.fallbackId = fallbackId
    }

    var isSelected: Boolean = false

    /**
     * The fallback id wins when both are set; null when neither is set.
     */
    fun getId(): String? = fallbackId ?: storefront?.id

    var storefront: Storefront_? = null
    var fallbackId: String? = null
}
