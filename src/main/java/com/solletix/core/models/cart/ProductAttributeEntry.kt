package com.solletix.core.models.cart

import io.realm.RealmObject

/**
 * One custom attribute of a cached product: its code, display name and display value.
 */
open class ProductAttributeEntry(
    var code: String? = null,
    var name: String? = null,
    var value: String? = null
) : RealmObject()
