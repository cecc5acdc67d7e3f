package com.solletix.core.models.catalog.products

import io.realm.RealmObject

/**
 * A promotion a product takes part in.
 */
open class ProductPromotion(
    var id: String? = null,
    var name: String? = null
) : RealmObject()
