/*
 * Base for parcelable product selections: a search query, optional filters and an optional sort
 * option, which subclasses turn into API query parameters. The constructors store an empty filter
 * list and an empty sort string as null, so containsFilters, equals and the URL builder treat them
 * like absent values. withSortingAndFilters lets subclasses produce a changed copy. Parceling
 * writes and reads the query, then the sort, then the filters, in the same order both ways.
 */
package com.solletix.core.library.productselections

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.library.api.Endpoints
import com.solletix.core.models.catalog.products.filters.FilterList

import org.apache.commons.lang3.StringUtils

@SuppressLint("ParcelCreator")
abstract class ProductSelection : Parcelable {
  val query : String?
  val filterList: FilterList?
  val sortingOption: String?


  constructor(query: String?) {
    this.query = query
    this.filterList = null
    this.sortingOption = null
  }

  constructor(query: String?, filterList: FilterList?) {
    this.query = query

    // An empty filter list becomes null, so containsFilters reports false for it.
    if(filterList != null && filterList.size > 0) {
      this.filterList = filterList
    } else {
      this.filterList = null
    }

    this.sortingOption = null
  }

  constructor(query: String?, filterList: FilterList?, sortingOption: String?) {
    this.query = query

    if(filterList != null && filterList.size > 0) {
      this.filterList = filterList
    } else {
      this.filterList = null
    }

    if(StringUtils.isNotEmpty(sortingOption)) {
      this.sortingOption = sortingOption
    } else {
      this.sortingOption = null
    }
  }

  abstract fun withSortingAndFilters(filters: FilterList?, sortingOption: String?): ProductSelection

  /**
   * Appends q, then each filter's API key/value pair, then sort. A null or empty part adds no
   * parameter.
   */
  open fun buildApiUrl(endpoints: Endpoints, uriBuilder: Uri.Builder) {
    if (query != null) {
      uriBuilder.appendQueryParameter("q", query)
    }
    if (filterList != null) {
      for (kv in filterList.apiParameters) {
        uriBuilder.appendQueryParameter(kv.key, kv.value)
      }
    }
    if(StringUtils.isNotEmpty(sortingOption)) {
      uriBuilder.appendQueryParameter("sort", sortingOption)
    }

  }

  fun containsFilters() : Boolean {
    return (filterList != null)
  }

  /**
   * Reads fields in the order writeToParcel writes them: query, sort, filters. Changing one order
   * without the other breaks the restored object.
   */
  protected constructor(parcel: Parcel) {
    query = parcel.readString()
    sortingOption = parcel.readString()
    filterList = parcel.readParcelable(FilterList::class.java.classLoader)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(query)
    dest.writeString(sortingOption)
    dest.writeParcelable(filterList, flags)
  }

  companion object {
    val pageLength = 20
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the same runtime subclass, so two different selection types with equal fields are
    // not equal.
    if (javaClass != other?.javaClass) return false

    other as ProductSelection

    if (query != other.query) return false
    if (filterList != other.filterList) return false
    if (sortingOption != other.sortingOption) return false

    return true
  }

  override fun hashCode(): Int {
    var result = query?.hashCode() ?: 0
    result = 31 * result + (filterList?.hashCode() ?: 0)
    result = 31 * result + (sortingOption?.hashCode() ?: 0)
    return result
  }


}
