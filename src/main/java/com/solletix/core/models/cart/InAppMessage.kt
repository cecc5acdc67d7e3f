package com.solletix.core.models.cart

import com.solletix.core.jsonmodels.Messages
import com.solletix.core.jsonmodels.Visual
import com.solletix.core.models.loyalty.Voucher
import com.solletix.core.util.DateHelper

import java.util.ArrayList
import java.util.Date

class InAppMessage(
    /** message ID  */
    private var id: String,
    /** title of promotion  */
    override val title: String,
    /** description of promotion  */
    override val description: String,
    /** Where to place the message  */
    var placements: List<String>,
    /** Lets you show external images, embedded video, and a fallback text  */
    private var visual: Visual,
    /** Date to start publish message  */
    private var fromDate: Date,
    /** Date to stop publish message  */
    private var toDate: Date? = null
) : Promotion {

    /**
     * Checks if in-app message is valid at specific date
     *
     * @param atDate date to validate messages against
     * @return true if valid false otherwise
     */
    override fun isValid(atDate: Date): Boolean {
        // Both bounds are inclusive: a message whose fromDate equals atDate is already valid.
        val afterFromDate = atDate >= fromDate
        // toDate can be null we have no specification but, if not null, check it
        val untilToDate = toDate == null || atDate <= toDate!!
        return afterFromDate && untilToDate
    }

    override val voucher: Voucher?
        get() = null

    /**
     * Prefixes the raw id, e.g. id "42" gives "IN_APP_MESSAGE_42".
     */
    override val promotionId: String
        get() = MESSAGE_PREFIX + id

    override val imageUrl: String?
        get() = visual.url

    override fun shouldDisplayAddButton(): Boolean {
        return false
    }

    override fun shouldDisplayLoyaltyIcon(): Boolean {
        return false
    }

    /**
     * Checks if message should be placed in a location
     *
     * @param placement place to validate
     * @return true if valid false otherwise
     */
    fun shouldShow(placement: String): Boolean {
        // Exact, case-sensitive match against the placement list, e.g. CART; an empty list never
        // shows.
        return placements.contains(placement)
    }

    /**
     * Gets message date of publish
     *
     * @return date of publish
     */
    val publishDate: Date
        get() = fromDate

    /**
     * Only id is compared, so two messages with the same id are equal even if their other fields
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else (other != null && javaClass == other.javaClass
                && (other as InAppMessage).id == this.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        /**
         * Constant for the messages place on te cart
         */
        const val CART = "cart"
        /**
         * Message prefix for ID
         */
        const val MESSAGE_PREFIX = "IN_APP_MESSAGE_"

        /**
         * Parses all messages from json to message list
         *
         * @param messages message mapped from the json
         * @return all the promotion messages
         */
        fun parseInAppMessages(messages: Messages): List<InAppMessage> {
            // Presized to the input count; the output keeps the input order, and empty input gives
            // an empty list.
            val list = ArrayList<InAppMessage>(messages.messages.size)
            for (message in messages.messages) {
                val publishDate = DateHelper.convertIntegerToDate(message.publish_at)
                // unpublish_at becomes toDate, which may be null for a message with no end date.
                val unpublishDate = DateHelper.convertIntegerToDate(message.unpublish_at as Int?)
                list.add(
                    InAppMessage(
                        message.id,
                        message.title,
                        message.body,
                        message.placements,
                        message.visual,
                        publishDate,
                        unpublishDate
                    )
                )
            }
            return list
        }
    }
}
