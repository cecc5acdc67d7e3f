package com.solletix.core.models.catalog.products

import io.realm.RealmObject
import io.realm.annotations.Ignore

/**
 * A label shown on a product (e.g. "New"), with its colours as packed ARGB ints.
 */
open class ProductLabel(
    var id: String? = null,
    var displayText: String? = null,
    var backgroundColor: Int? = null,
    var textColor: Int? = null,
    @Ignore var custom: Any? = null
) : RealmObject()
