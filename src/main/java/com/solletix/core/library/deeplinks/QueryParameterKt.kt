/*
 * Reads the filters object of a parsed query tree into a FilterList. Each entry that has an
 * attribute string and an in collection becomes a MultiSelectFilter whose options are the string
 * values under in.
 */
@file:JvmName("QueryParameterKt")

package com.solletix.core.library.deeplinks

import com.solletix.core.models.catalog.products.filters.FilterList
import com.solletix.core.models.catalog.products.filters.FilterOption
import com.solletix.core.models.catalog.products.filters.MultiSelectFilter

val QueryParameter.filterList: FilterList?
    get() {
        // objectValue is null unless filters is an ObjectParam, so a missing filters key gives
        // null rather than an empty list.
        return this.get("filters").objectValue?.let {
            FilterList(
                    it.entries.mapNotNull { (_, value) ->
                        val attribute = value.get("attribute").stringValue
                        // containedValues accepts in as either an array or an object.
                        val inValues = value.get("in").containedValues
                        if (attribute != null && inValues != null) {
                            MultiSelectFilter(
                                    attribute,
                                    "",
                                    inValues.mapNotNull { inValue ->
                                        inValue.stringValue?.let { FilterOption(it, "") }
                                    }
                            )
                        } else {
                            // Entries lacking either part are dropped. Example: {0: {attribute:
                            // color, in: [red]}} yields one filter on color with the single option
                            // red.
                            null
                        }
                    }
            )
        }
    }
