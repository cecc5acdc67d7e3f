/*
 * Keeps a snapshot of a finished checkout as JSON in SecurePreferences under a single key, and
 * hands it back for at most one hour. The secondary constructor of
 * CheckoutCompletionPreferenceData builds the snapshot from a CheckoutState and stamps it with the
 * current time. Saving overwrites any earlier snapshot. Reading an expired snapshot deletes it and
 * returns null, and clearLastCheckoutCompletionData removes it directly.
 */
package com.solletix.core.library.preferences

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.encryption.SecurePreferences
import com.solletix.core.library.util.GsonUtils
import com.solletix.core.models.checkout.OrderList
import java.util.Calendar
import javax.inject.Inject

class CheckoutCompletionPreferences @Inject constructor(private var securePreferences: SecurePreferences) {

    fun saveCheckoutCompletionData(checkoutCompletionPreferenceData: CheckoutCompletionPreferenceData) {
        val toJson = GsonUtils.getGson().toJson(checkoutCompletionPreferenceData)
        securePreferences.putString(KEY_CHECKOUT_COMPLETION_DATA, toJson)
    }

    fun getCheckoutCompletionData(): CheckoutCompletionPreferenceData? {
        val string = securePreferences.getString(KEY_CHECKOUT_COMPLETION_DATA)
        // When nothing is stored, Gson gets null input and returns null, so the method returns
        // null without an expiry check.
        val completionPreferenceData = GsonUtils.getGson().fromJson(string, CheckoutCompletionPreferenceData::class.java)
        if (completionPreferenceData != null) {
            // Expiry example: data stored at T and read at T + 3,600,001 ms is cleared and gives
            // null, while a read at exactly T + 3,600,000 ms still returns it.
            val instance = Calendar.getInstance()
            // Stored data expires after one hour
            if (instance.timeInMillis - completionPreferenceData.timeStamp > 3600000) {
                clearLastCheckoutCompletionData()
                return null
            }
        }
        return completionPreferenceData
    }

    fun clearLastCheckoutCompletionData() {
        securePreferences.remove(KEY_CHECKOUT_COMPLETION_DATA)
    }

    /**
     * timeStamp is in epoch milliseconds and drives the one-hour expiry; transaction_id holds the
     * order id passed to the secondary constructor.
     */
    data class CheckoutCompletionPreferenceData(
            var timeStamp: Long,
            val orderListPreferenceData: List<OrderListItemPreferenceData>?,
            val coupon: String,
            val value: Double,
            val tax: Double?,
            val shipping: Double?,
            val transaction_id: String,
            val currency: String?) {

        /**
         * Coupons are joined with commas, so ["A","B"] becomes "A,B", and no coupons give an empty
         * string.
         */
        constructor(state: CheckoutState, orderId: String, currency: String?) : this(
                Calendar.getInstance().timeInMillis,
                OrderListItemPreferenceData.create(state.orderList),
                state.checkout.coupons.joinToString(","),
                state.checkout.totals.grandTotal,
                state.checkout.totals.tax,
                state.checkout.totals.shipping,
                orderId, currency)
    }

    data class OrderListItemPreferenceData(
            val sku: String,
            val name: String,
            val price: Double?,
            val quantity: Long?) {

        companion object {
            /**
             * Builds one entry per order item in the same order; the quantity is widened to Long,
             * and a null quantity stays null.
             */
            fun create(orderList: OrderList): List<OrderListItemPreferenceData> {
                val list = ArrayList<OrderListItemPreferenceData>()
                for (item in orderList.orderListItems) {
                    list.add(OrderListItemPreferenceData(item.productInfo.sku, item.productInfo.name, item.priceInfo.effectivePrice, item.quantity?.toLong()))
                }
                return list
            }

        }

    }

    companion object {
        /**
         * The single storage key shared by save, get and clear.
         */
        const val KEY_CHECKOUT_COMPLETION_DATA = "checkout_completion_data"
    }
}
