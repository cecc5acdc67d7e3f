/*
 * Builds Firebase Analytics item bundles from product and order data. The single-item builder
 * fills id, name, price and quantity. The list builder feeds each order-list preference entry
 * through it in order and returns the bundles as a Parcelable array, so an empty list gives an
 * empty array.
 */
package com.solletix.core.library.analytics

import android.os.Bundle
import android.os.Parcelable

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import com.solletix.core.library.preferences.CheckoutCompletionPreferences

class AnalyticsHelper {
    data class JsonProduct(
        @SerializedName("id") var sku: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("price") var price: Double?,
        @SerializedName("value") var value: Double?,
        @SerializedName("quantity") var quantity: Long?,
        @SerializedName("currency") var currency: String?
    )

    companion object {

        fun createProductItemBundle(sku: String?, name: String?, price: Double?, quantity: Long?): Bundle {
            val bundle = Bundle()
            // A null sku or name becomes the text "null", so id and name are always set, while a
            // null quantity or price leaves that key out.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, optionalString(sku))
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, optionalString(name))
            quantity?.let { bundle.putLong(FirebaseAnalytics.Param.QUANTITY, it) }
            price?.let { bundle.putDouble(FirebaseAnalytics.Param.PRICE, it) }
            return bundle
        }

        fun createProductItemListBundle(orderListPreferenceData: List<CheckoutCompletionPreferences.OrderListItemPreferenceData>): Array<Parcelable> {
            val bundles = arrayListOf<Parcelable>()
            orderListPreferenceData.forEach {
                bundles += createProductItemBundle(it.sku, it.name, it.price, it.quantity)
            }
            return bundles.toTypedArray()
        }

        private fun optionalString(string: String?) = string ?: "null"
    }
}
