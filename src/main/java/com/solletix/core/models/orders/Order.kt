/*
 * Describes a placed order with its items and status. The Status enum maps each constant to a
 * capitalized label through the string resources and lists which statuses count as active.
 */
package com.solletix.core.models.orders

import com.solletix.core.R
import com.solletix.core.library.resources.Resources

data class Order(
    val creationDate: Int,
    val id: String,
    val items: ArrayList<Item>,
    val number: String?,
    val orderStatus: Status
) {

    enum class Status {
        CANCELLED,
        COMPLETED,
        CONFIRMED,
        CREATED,
        DELIVERED,
        FAILED,
        OPEN,
        RETURNED,
        SHIPPED,
        UNKNOWN;

        /**
         * Picks the string resource for this status and capitalizes its first character. Because
         * the when has no else branch, any new constant needs a branch here or the code will not
         * compile.
         */
        fun toString(resources: Resources): String {
            return when (this) {
                CANCELLED -> resources.getString(R.string.order_history_status_cancelled)
                COMPLETED -> resources.getString(R.string.order_history_status_completed)
                CONFIRMED -> resources.getString(R.string.order_history_status_confirmed)
                CREATED -> resources.getString(R.string.order_history_status_created)
                DELIVERED -> resources.getString(R.string.order_history_status_delivered)
                FAILED -> resources.getString(R.string.order_history_status_failed)
                OPEN -> resources.getString(R.string.order_history_status_opened)
                RETURNED -> resources.getString(R.string.order_history_status_returned)
                SHIPPED -> resources.getString(R.string.order_history_status_shipped)
                UNKNOWN -> resources.getString(R.string.order_history_status_unknown)
            }.capitalize()
        }

        companion object {
            /**
             * The four active statuses. CANCELLED, COMPLETED, DELIVERED, FAILED, RETURNED and
             * UNKNOWN are left out, so a membership check on this array treats them as inactive.
             */
            val ACTIVE_STATUS: Array<Status> = arrayOf(CONFIRMED, CREATED, OPEN, SHIPPED)
        }
    }
}
