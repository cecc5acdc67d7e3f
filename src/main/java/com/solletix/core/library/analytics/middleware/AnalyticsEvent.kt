/*
 * Models one analytics event as a Gson-serializable object: the id and event fields are written by
 * Gson through their SerializedName keys, while extra values sit in a transient params map that
 * the jsonElement getter merges into the same top-level JSON object. The addParam overloads return
 * the same instance, so calls can be chained after createEvent or the constructor. fromJson
 * reverses the mapping by reading id and event, then copying back only number and string
 * properties as params, so list params do not survive a round trip. The nested Event, Param and
 * Screen objects hold the string constants used as event names, param keys and screen names.
 */
package com.solletix.core.library.analytics.middleware

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.solletix.core.library.util.GsonUtils

/**
 * An event that should be tracked.
 * @param id The unique id of the tile. Could be empty String.
 * @param event The tracking type e.g. "search".
 */
class AnalyticsEvent(
    @SerializedName(ANALYTICS_KEY_ID) var id: String,
    @SerializedName(ANALYTICS_KEY_EVENT) var event: String) {

    /**
     * Kept transient so Gson's default skipping of transient fields leaves it out of toJsonTree,
     * and jsonElement writes each entry itself. It is a HashMap, so the order of params in the
     * JSON output is not fixed. Because params land at the top level, a key equal to "id" or
     * "event" replaces that serialized field in the output.
     */
    @Transient var params: MutableMap<String, Any> = HashMap()

    /**
     * Add a String param for tracking e.g for "search" type, the value could be the search term.
     * A null value is tracked as "null".
     */
    fun addParam(key: String, value: String?): AnalyticsEvent {
        // Replaces any earlier value for the same key. A null value is stored as the text "null",
        // so after a JSON round trip fromJson returns it as that string, not as null.
        params[key] = optionalString(value)
        return this
    }

    /**
     * Add a Number param for tracking.
     */
    fun addParam(key: String, value: Number): AnalyticsEvent {
        // Any Number subtype, such as Int, Long or Double, is stored unchanged and later written
        // as a JSON number by jsonElement.
        params[key] = value
        return this
    }

    /**
     * Add an ArrayList param for tracking.
     */
    fun addParam(key: String, list: ArrayList<*>): AnalyticsEvent {
        // The list elements are turned into a JSON array by Gson in jsonElement. fromJson skips
        // arrays, so this param is lost when the JSON is parsed back.
        params[key] = list
        return this
    }

    /**
     * Add a String param for tracking if the condition is true.
     */
    fun addParamConditional(key: String, value: String?, conditionIsTrue: Boolean): AnalyticsEvent {
        // When the condition is false the event is returned unchanged, and any value already
        // stored under the key stays.
        return if (conditionIsTrue) { addParam(key, value) } else { this }
    }

    /**
     * Add a double param for tracking if the double value is not null and the condition is true.
     */
    fun addParamConditional(key: String, value: Double?, conditionIsTrue: Boolean): AnalyticsEvent {
        // Unlike the String overload, a null value adds nothing even when the condition is true.
        // For example, ("price", null, true) leaves params untouched, whereas a null String would
        // be stored as "null".
        return if (conditionIsTrue && value != null) { addParam(key, value) } else { this }
    }

    /**
     * Rebuilt on every read, so it reflects params added after earlier reads.
     */
    val json: String get() = jsonElement.toString()

    // Serializes id and event, then adds the params as top-level properties.
    val jsonElement: JsonElement
        get() {
            // Produces an object holding only id and event, because params is transient.
            // asJsonObject below relies on this result being a JSON object.
            val jsonElement = GsonUtils.getGson().toJsonTree(this, AnalyticsEvent::class.java)
            for (entry in params) {
                // params is a public mutable map, so values of other types can be put into it
                // directly. Such values match no branch and are silently left out of the JSON.
                when (entry.value) {
                    is Number -> jsonElement.asJsonObject.addProperty(entry.key, entry.value as Number)
                    is String -> jsonElement.asJsonObject.addProperty(entry.key, entry.value as String)
                    is ArrayList<*> -> jsonElement.asJsonObject.add(entry.key, GsonUtils.getGson().toJsonTree(entry.value))
                }
            }
            // A new tree is built on every call, so changing the returned element does not change
            // this event.
            return jsonElement
        }

    private fun optionalString(string: String?): String {
        return string ?: "null"
    }

    companion object {

        /**
         * These keys must match the SerializedName values on the constructor fields, because
         * fromJson reads and removes id and event by these keys.
         */
        const val ANALYTICS_KEY_ID = "id"
        const val ANALYTICS_KEY_EVENT = "event"

        fun createEvent(id: String, type: String): AnalyticsEvent {
            return AnalyticsEvent(id, type)
        }

        /**
         * Returns null on any failure rather than throwing. Examples are text that is not JSON, a
         * top-level value that is not an object, or a missing id or event, where get yields null
         * and the asString call fails.
         */
        fun fromJson(json: String): AnalyticsEvent? {
            try {
                val jsonNode = JsonParser().parse(json).asJsonObject
                val analyticsEvent = AnalyticsEvent(
                    jsonNode.get(ANALYTICS_KEY_ID).asString,
                    jsonNode.get(ANALYTICS_KEY_EVENT).asString)
                // Removed before the loop so that id and event are not copied back as params as
                // well. For example, an event with id "a" and a param "id" = "b" serializes with
                // id "b", and parsing it back gives id "b" and no params.
                jsonNode.remove(ANALYTICS_KEY_ID)
                jsonNode.remove(ANALYTICS_KEY_EVENT)
                val nodes = jsonNode.entrySet()
                for (entry in nodes) {
                    // JSON null, nested objects and arrays are not primitives, so they are
                    // skipped.
                    if (entry.value.isJsonPrimitive) {
                        when {
                            // A primitive that is neither a number nor a string is a boolean, and
                            // it is dropped. For example,
                            // {"id":"1","event":"search","term":"x","n":3,"flag":true} yields
                            // params term and n only.
                            entry.value.asJsonPrimitive.isNumber ->
                                analyticsEvent.addParam(entry.key, entry.value.asJsonPrimitive.asNumber)
                            entry.value.asJsonPrimitive.isString ->
                                analyticsEvent.addParam(entry.key, entry.value.asJsonPrimitive.asString)
                        }
                    }
                }
                return analyticsEvent
            } catch (_: Throwable) {
            }
            return null
        }
    }

    /**
     * Values for the event field, passed as the second argument of createEvent or the constructor.
     * They are plain strings, so an unlisted name is accepted just as well.
     */
    object Event {
        const val ACCOUNT_SIGN_UP = "sign_up"
        const val APP_OPEN = "app_open"
        const val BACK_IN_STOCK_NOTIFY_CANCEL = "back_in_stock_notify_cancel"
        const val BACK_IN_STOCK_NOTIFY_FAILURE = "back_in_stock_notify_failure"
        const val BACK_IN_STOCK_NOTIFY_PUSH_PERMISSION_ON = "back_in_stock_notify_push_permission_on"
        const val BACK_IN_STOCK_NOTIFY_SHOW = "back_in_stock_notify_show"
        const val BACK_IN_STOCK_NOTIFY_SUCCESS = "back_in_stock_notify_success"
        const val BACK_IN_STOCK_NOTIFY_TAPPED = "back_in_stock_notify_tapped"
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val CART_PROCEED_TO_CHECKOUT = "cart_proceed_to_checkout"
        const val CHECKOUT_PAYMENT_ABANDONED = "checkout_payment_abandoned"
        const val CHECKOUT_PAYMENT_PRESENTED = "checkout_payment_presented"
        const val CUSTOMER_CARD_OPENED = "customer_card_opened"
        const val CUSTOMER_CARD_TAPPED = "customer_card_tapped"
        const val FAVORITES_ADD_PRODUCT = "favorites_add_product"
        const val FAVORITES_REMOVE_PRODUCT = "favorites_remove_product"
        const val FILTERING_AND_SORTING_ENDED = "filtering_and_sorting_ended"
        const val FILTERING_AND_SORTING_PICKER_CLOSE = "filtering_and_sorting_picker_close"
        const val FILTERING_AND_SORTING_PICKER_OPEN = "filtering_and_sorting_picker_open"
        const val FILTERING_AND_SORTING_PICKER_RESET = "filtering_and_sorting_picker_reset"
        const val FILTER_VALUE_CHANGED = "filter_value_change"
        const val HOME_TILE_TAPPED = "home_tile_tapped"
        const val LAUNCH_DEEP_LINK = "launch_deep_link"
        const val MENU_ITEM_TAPPED = "menu_item_tapped"
        const val METADATA_CHANGE = "metadata_change"
        const val NAVIGATION_BAR_BACK_BUTTON_TAPPED = "navigation_bar_back_button_tapped"
        const val NAVIGATION_BAR_CART_BUTTON_TAPPED = "navigation_bar_cart_button_tapped"
        const val ONBOARDING_DISMISS_TAPPED = "onboarding_dismiss_tapped"
        const val ONBOARDING_LOYALTY_JOIN_TAPPED = "onboarding_loyalty_join_tapped"
        const val ONBOARDING_LOYALTY_SKIP_TAPPED = "onboarding_loyalty_skip_tapped"
        const val PROMOTION_POPOVER_PRESENTED = "promotion_popover_presented"
        const val PROMOTION_PRESENTED = "promotion_presented"
        const val PUSH_OPENED = "push_opened"
        const val SEARCH = "search"
        const val SEARCH_CATEGORIES_MENU_ITEM_TAPPED = "search_categories_menu_item_tapped"
        const val SETTINGS_CAT_NOTE_SWITCH_CHANGED = "settings_cat_note_switch_changed"
        const val SETTINGS_VID_DATA_SWITCH_CHANGED = "settings_vid_data_switch_changed"
        const val SORT_ORDER_SELECTED = "sort_order_selected"
        const val VIEW_CART = "view_cart"
        const val VIEW_ITEM_LIST = "view_item_list"
        const val VIEW_SCREEN = "view_screen"

        const val ADD_TO_CART = "add_to_cart"
        const val APPLICATION_FINISHED_LOADING = "application_finished_loading"
        const val ACCOUNT_CREATE_LOGIN_TAPPED = "account_create_login_tapped"
        const val ACCOUNT_CREATE_SUBMITTED = "account_create_submitted"
        const val ACCOUNT_CREATE_SUCCEEDED = "account_create_succeeded"
        const val ACCOUNT_CREATE_FAILED = "account_create_failed"
        const val ACCOUNT_ACTIVATE_SUBMITTED = "account_activate_submitted"
        const val ACCOUNT_ACTIVATE_SUCCEEDED = "account_activate_succeeded"
        const val ACCOUNT_ACTIVATE_FAILED = "account_activate_failed"
        const val ACCOUNT_LOGIN_SUBMITTED = "account_login_submitted"
        const val ACCOUNT_LOGIN_SUCCEEDED = "account_login_succeeded"
        const val ACCOUNT_LOGIN_FAILED = "account_login_failed"
        const val ACCOUNT_LOGIN_RESET_PASSWORD_TAPPED = "account_login_reset_pwd_tapped"
        const val ACCOUNT_RESET_PASSWORD_SUBMITTED = "account_reset_pwd_submitted"
        const val CHECKOUT_SCREEN_SUBMISSION = "checkout_screen_submission"
        const val CHECKOUT_ABANDONED = "checkout_abandoned"
        const val ACCOUNT_EDIT_SAVE_TAPPED = "account_edit_save_tapped"
        const val CHECKOUT_SUCCEEDED = "checkout_succeeded"
        const val CHECKOUT_FAILED = "checkout_failed"
        const val ACCOUNT_LOGOUT_TAPPED = "account_logout_tapped"
        const val PRODUCT_LIST_PRODUCT_TAPPED = "product_list_product_tapped"
        const val PRODUCT_LIST_VIEW_ALL_BUTTON_TAPPED = "product_list_view_all_button_tapped"

        const val ECOMMERCE_PURCHASE = "ecommerce_purchase"
        const val VIEW_ITEM = "view_item"
        const val VIEW_SEARCH_RESULTS = "view_search_results"
        const val REMOVE_FROM_CART = "remove_from_cart"
    }

    /**
     * Keys for addParam. Each one becomes a top-level property name in the JSON output, next to id
     * and event.
     */
    object Param {
        /**
         * This key is the same as ANALYTICS_KEY_ID, so a param added under it overwrites the
         * event's own id in the JSON built by jsonElement.
         */
        const val ID = "id"
        const val PRODUCT_ENTITY_ID = "product_id"
        const val TITLE = "title"
        const val SCREEN_NAME = "screen_name"
        const val SECTION_NAME = "section_name"
        const val VALUE = "value"
        const val QUANTITY = "quantity"
        const val SORT_ORDER = "sort_order"
        const val FILTER = "filter"
        const val REASON = "reason"
        const val URL = "url"
        const val DEEP_LINK_URI = "deep_link_uri"
        const val SEARCH_TERM = "search_term"
        const val TYPE = "type"
        const val PROGRESS = "progress"
        const val PAYLOAD = "payload"
        const val PLACEMENT = "placement"
        const val LIST_LOCATION = "list_location"
        const val NOTIFICATION_ID = "notification_id"
        const val LIST_TYPE = "list_type"
        const val TILE_ID = "tile_id"
        const val LIST_TITLE = "list_title"
        const val INSTALLATION_ID = "installation_id"
        const val CATEGORY_TITLE = "category_title"
        const val CATEGORY_ID = "category_id"
        const val TIME_ELAPSED_SINCE_CREATION = "time_elapsed_since_creation"

        const val ITEM_NAME = "item_name"
        const val ITEM_ID = "item_id"
        const val ITEM_CATEGORY = "item_category"
        const val PRICE = "price"
        const val TRANSACTION_ID = "transaction_id"
        const val CURRENCY = "currency"
        const val TAX = "tax"
        const val SHIPPING = "shipping"
        const val COUPON = "coupon"
        const val CHECKOUT_ID = "checkout_id"
        const val ITEMS = "items"
        const val DISCOUNT = "discount"
    }

    /**
     * Screen name strings. Some of them share text with Event values; for example, SEARCH is
     * "search" in both objects.
     */
    object Screen {
        const val ACCOUNT = "account"
        const val ACCOUNT_ACTIVATE = "account_activate"
        const val ACCOUNT_CREATE = "account_create"
        const val ACCOUNT_EDIT = "account_edit"
        const val ACCOUNT_LOGIN = "account_login"
        const val ACCOUNT_LOGIN_RESET_PASSWORD = "account_login_reset_password"
        const val CHECKOUT_ADDRESS = "checkout_address"
        const val CHECKOUT_LOADING = "checkout_loading"
        const val CHECKOUT_LOGIN = "checkout_login"
        const val CHECKOUT_OVERVIEW = "checkout_overview"
        const val CHECKOUT_PASSWORD_RECOVERY = "checkout_password_recovery"
        const val CHECKOUT_PAYMENT_METHOD = "checkout_payment_method"
        const val CHECKOUT_PICKUP_POINTS = "checkout_pickup_points"
        const val CHECKOUT_SHIPPING_METHOD = "checkout_shipping_method"
        const val FAVORITES = "favorites"
        const val HOME = "home"
        const val LOOKBOOKS_OVERVIEW = "lookbooks_overview"
        const val ONBOARDING_LOYALTY = "onboarding_loyalty"
        const val SEARCH = "search"
        const val SETTINGS = "settings"
        const val SETTINGS_COUNTRY_PICKER = "settings_country_picker"
    }
}
