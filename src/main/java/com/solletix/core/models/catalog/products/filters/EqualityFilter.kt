/*
 * Equality filter over a set of chosen options, encoding them as an API query pair and as an
 * analytics string. The id, name, options and parceling are handled by FilterImpl.
 */
package com.solletix.core.models.catalog.products.filters

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.util.Optional

import java.util.LinkedList
import java.util.Locale

import org.apache.commons.collections4.KeyValue
import org.apache.commons.collections4.keyvalue.DefaultKeyValue

class EqualityFilter : FilterImpl {

    constructor(id: String, name: String, values: List<FilterOption>) : super(id, name, values)

    constructor(parcel: Parcel) : super(parcel)

    /**
     * The key is the id plus :eq, and the value is the option names joined by |. For example, id
     * size with options S and M gives size:eq = S|M. A pair is returned even when no options are
     * chosen.
     */
    override fun getApiParameter(): Optional<KeyValue<String, String>> {
        val valuesString = StringBuilder()
        for (i in 0 until values.size) {
            if (i != 0) {
                valuesString.append("|")
            }
            val value = values[i]
            valuesString.append(value.name)
        }
        return Optional.of(
                DefaultKeyValue(
                String.format(Locale.US, "%s:eq", id),
                valuesString.toString()
                )
        )
    }

    /**
     * Option names joined with a comma and space, e.g. S, M.
     */
    override fun getAnalyticsValue() :String {
        val list: StringBuilder = StringBuilder()
        for(filter in this.values) {
            if(list.isNotEmpty()) {
                list.append(", ")
            }
            list.append(filter.name)
        }
        return list.toString()
    }

    /**
     * Returns a fresh filter with the same id and name and no options; this instance is left
     * unchanged.
     */
    override fun empty(): Filter {
        return EqualityFilter(
                id, name, LinkedList()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<EqualityFilter> {
        override fun createFromParcel(parcel: Parcel): EqualityFilter {
            return EqualityFilter(parcel)
        }

        override fun newArray(size: Int): Array<EqualityFilter?> {
            return arrayOfNulls(size)
        }
    }
}
