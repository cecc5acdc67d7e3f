/*
 * Builds the JSON body for a batch of analytics events. Gson serializes the metadata into an
 * object whose snake_case keys come from the SerializedName annotations, and the events are then
 * attached to that object under "events". The metadata also reports whether its four key ids are
 * present, and offers an all-null starting value.
 */
package com.solletix.core.library.analytics.middleware

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.solletix.core.library.util.GsonUtils

class AnalyticsEventsPayload(
    var analyticsMetadata: AnalyticsMetadata,
    var events: List<AnalyticsEvent>
) {

    /**
     * Get a JSON representation of the AnalyticsEventsPayload object.
     *
     * @return A JSON representation of the AnalyticsEventsPayload object.
     */
    fun getJson(): String {
        // Passing the class explicitly makes Gson use AnalyticsMetadata's declared fields, so the
        // metadata keys become top-level properties of the payload.
        val baseJsonElement: JsonElement = GsonUtils.getGson().toJsonTree(
            analyticsMetadata,
            AnalyticsMetadata::class.java
        )

        // Events keep their list order and are added as their prebuilt jsonElement. An empty list
        // still produces "events": [].
        val allEvents = JsonArray()
        for (event in events) {
            allEvents.add(event.jsonElement)
        }

        // The array sits beside the metadata keys rather than inside a nested object.
        baseJsonElement.asJsonObject.add("events", allEvents)

        return baseJsonElement.toString()
    }

    /**
     * Data class containing the root metadata properties for the analytics events.
     */
    data class AnalyticsMetadata(
        @SerializedName("merchant_id")
        var merchantId: String?,
        @SerializedName("storefront_id")
        var storefrontId: String?,
        @SerializedName("visitor_id")
        var visitorId: String?,
        @SerializedName("session_id")
        var sessionId: String?,
        @SerializedName("app_version")
        var appVersion: String?,
        @SerializedName("app_id")
        var appId: String?,
        @SerializedName("app_build")
        var appBuild: Int?,
        @SerializedName("customer_id")
        var customerId: String?,
        @SerializedName("device_os_version")
        var deviceOSVersion: String?,

        @SerializedName("utm_source")
        var utmSource: String?,
        @SerializedName("utm_medium")
        var utmMedium: String?,
        @SerializedName("utm_campaign")
        var utmCampaign: String?,
        @SerializedName("utm_term")
        var utmTerm: String?,
        @SerializedName("utm_content")
        var utmContent: String?,

        @SerializedName("device_os")
        val deviceOS: String = "android",
    ) {
        /**
         * Merchant, storefront, session and visitor ids must all be non-empty
         */
        val requiredMetaDataIsAvailable: Boolean
            get() {
                // customerId and the UTM fields are not checked. An empty merchantId such as ""
                // fails just as null does.
                return !this.merchantId.isNullOrEmpty() &&
                        !this.storefrontId.isNullOrEmpty() &&
                        !this.sessionId.isNullOrEmpty() &&
                        !this.visitorId.isNullOrEmpty()
            }

        companion object {
            /**
             * The fourteen nulls fill every nullable parameter in order, and deviceOS keeps
             * "android". For INITIAL, requiredMetaDataIsAvailable is false.
             */
            val INITIAL = AnalyticsMetadata(
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null
            )
        }
    }
}
