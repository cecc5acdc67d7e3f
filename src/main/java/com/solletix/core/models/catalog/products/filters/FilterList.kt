/*
 * Holds an ordered collection of product filters, optionally tied to a product selection page
 * through an identifier, and is built either from one of two JSON filter models or from a parcel.
 * The derived-list operations (emptying, matching against a template, merging, keeping only
 * selected filters) each return a new FilterList created without an identifier. Selected filters
 * are turned into key/value request parameters through apiParameters. Only the filters are written
 * to a parcel, so a restored list always has a null identifier.
 */
package com.solletix.core.models.catalog.products.filters

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.jsonmodels.Filter__1
import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.TypedIdentifier
import com.solletix.core.library.productselections.ProductSelectionPage
import com.solletix.core.util.MinMax
import java.util.LinkedList
import org.apache.commons.collections4.KeyValue
import org.apache.commons.collections4.keyvalue.DefaultKeyValue

/**
 * This class contains a list of [Filter].
 */
class FilterList private constructor(val filters: List<Filter>, private val identifier: Identifier?) : Parcelable, Entity<FilterList> {
    /**
     * Ties a filter list to the page it belongs to; it takes part in equals and hashCode.
     */
    data class Identifier(val pageIdentifier: ProductSelectionPage.Identifier) : TypedIdentifier<FilterList>(FilterList::class.java, pageIdentifier)

    override fun getIdentifier(): Identifier? = identifier

    constructor(filters: List<Filter>) : this(filters, null)

    /**
     * The identifier is not parcelled, so the restored list gets null here and will not equal an
     * original that had one.
     */
    constructor(source: Parcel) : this(FilterList.readFilters(source))

    fun size() = filters.size

    /** The number of filters, for property access. */
    val size: Int
        get() = filters.size

    fun empty(): FilterList {
        return FilterList(filters.map { it.empty() })
    }

    /**
     * Never actually yields null; true as soon as any filter has at least one option.
     */
    fun hasOptions(): Boolean? {
        return filters.any { it.size() > 0 }
    }

    /**
     * The result follows the template's order and ids: for template [a, b] and this [b', c'], the
     * result is [a emptied, b'], and c' is dropped.
     */
    fun matchFiltersOf(template: FilterList): FilterList {
        // Get a list of all filter options that match the filter ids.
        val emptyFilters = template.filters.map { filter ->
            filters.firstOrNull { item -> item.id == filter.id }
                    ?: filter.empty()
        }

        return FilterList(emptyFilters)
    }

    /**
     * Returns the first filter whose id equals the code, or null when none match.
     */
    fun filterForCode(code: String) = filters.firstOrNull { it.id == code }

    /**
     * Keeps only filters that report a selection, in their original order.
     */
    fun getNonEmptyFilters(): FilterList {
        return FilterList(filters.filter { it.hasSelection() })
    }

    /**
     * A new list is built on every access, so callers may modify it freely.
     */
    val apiParameters: LinkedList<KeyValue<String, String?>>
        get() {
            val list = LinkedList<KeyValue<String, String?>>()

            this.filters.forEach { filter ->
                if (filter.hasSelection()) {
                    // Selected filters whose API parameter has no value contribute nothing.
                    filter.getApiParameter().valueOrNull?.let {
                        list.add(DefaultKeyValue(it.key, it.value))
                    }
                }
            }
            return list
        }

    /**
     * The groupBy maps keep first-seen id order, and adding the second map overrides shared ids
     * without moving them, so [a1, b1] merged with [b2, c2] gives [a1, b2, c2]; duplicate ids
     * within one list collapse to their first filter.
     */
    fun mergeWith(list: FilterList): FilterList {
        return FilterList(
                (filters.groupBy { it.id }.toMutableMap() + list.filters.groupBy { it.id }).values.map { it.first() }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterList

        if (filters != other.filters) return false
        return identifier == other.identifier
    }

    override fun hashCode(): Int {
        var result = filters.hashCode()
        result = 31 * result + (identifier?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(this.filters)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Shared list with no filters and no identifier.
         */
        val EMPTY = FilterList(emptyList())

        @JvmField
        val CREATOR: Parcelable.Creator<FilterList> = object : Parcelable.Creator<FilterList> {
            override fun createFromParcel(source: Parcel): FilterList = FilterList(source)
            override fun newArray(size: Int): Array<FilterList?> = arrayOfNulls(size)
        }

        fun createFromJsonFilterList(jsonFilters: List<com.solletix.core.jsonmodels.Filter>, pageIdentifier: ProductSelectionPage.Identifier): FilterList {
            val list = LinkedList<com.solletix.core.models.catalog.products.filters.Filter>()

            jsonFilters.forEach {
                // An unsupported type throws and aborts the whole list, not just that entry.
                val filter: com.solletix.core.models.catalog.products.filters.Filter = when (it.type) {
                    com.solletix.core.jsonmodels.Filter.Type.IN, com.solletix.core.jsonmodels.Filter.Type.EQ -> {
                        MultiSelectFilter.createFromJsonOptions(it.id, it.name, it.values)
                    }
                    com.solletix.core.jsonmodels.Filter.Type.RANGE -> {
                        when {
                            it.values != null -> RangeFilter.createFromJsonOptions(it.id, it.name, it.values)
                            // Bounds are used only when no values are given, and only if both min
                            // and max are present.
                            it.min != null && it.max != null -> RangeFilter.createFromJsonMinMax(it.id, it.name, MinMax(it.min.toInt(), it.max.toInt()))
                            // Range filters without values or bounds are skipped
                            else -> return@forEach
                        }
                    }
                    else -> throw IllegalArgumentException("Filters of type ${it.type} are not supported")
                }
                list.add(filter)
            }

            val filterListIdentifier = Identifier(pageIdentifier)

            return FilterList(list, filterListIdentifier)
        }

        @Suppress("DEPRECATION")
        fun createFromJsonFilterListFrom_4_1_Model(jsonFilters: List<Filter__1>, pageIdentifier: ProductSelectionPage.Identifier?): FilterList {
            val list = LinkedList<com.solletix.core.models.catalog.products.filters.Filter>()

            jsonFilters.forEach {
                val filter: com.solletix.core.models.catalog.products.filters.Filter = when (it.type) {
                    Filter__1.Type.IN, Filter__1.Type.EQ -> {
                        MultiSelectFilter.createFromJsonValues(it.id, it.name, it.values)
                    }
                    Filter__1.Type.RANGE -> {
                        RangeFilter.createFromJsonValues(it.id, it.name, it.values)
                    }
                    else -> throw IllegalArgumentException("Filters of type ${it.type} are not supported")
                }
                list.add(filter)
            }

            val filterListIdentifier: Identifier? = if (pageIdentifier != null) {
                Identifier(pageIdentifier)
            } else {
                null
            }

            return FilterList(list, filterListIdentifier)
        }


        /**
         * Reads the filters written by [writeToParcel].
         */
        fun readFilters(source: Parcel): List<Filter> {
            val filters = mutableListOf<Filter>()
            // The cast lets readList fill a typed list; the Filter class loader is needed to
            // recreate the concrete filter classes.
            source.readList(filters as MutableList<Any?>, Filter::class.java.classLoader)
            return filters
        }
    }
}
