package com.solletix.core.models.checkout

/**
 * The parts of a checkout. [serverKey] is how the server names the part in its errors (the text
 * before the first '.' of an error's field). [dependencies] are the parts whose values decide the
 * part's options: when they change, the options (e.g. the shipping methods) are fetched again.
 */
enum class CheckoutField(val serverKey: String) {
    BILLING_ADDRESS("billing_address"),
    SHIPPING_ADDRESS("shipping_address"),
    SHIPPING_METHOD("shipping_method"),
    PAYMENT_METHOD("payment_method"),
    EMAIL("email"),
    COUPONS("coupons"),
    CUSTOM("custom"),
    ORDER_LIST("order_list"),
    TERMS_AND_CONDITIONS_OPT_IN("terms_and_conditions_opt_in");

    val dependencies: List<CheckoutField>
        get() = when (this) {
            SHIPPING_METHOD -> listOf(SHIPPING_ADDRESS, COUPONS)
            PAYMENT_METHOD -> listOf(BILLING_ADDRESS, SHIPPING_ADDRESS, SHIPPING_METHOD, COUPONS)
            ORDER_LIST -> listOf(COUPONS)
            else -> emptyList()
        }
}
