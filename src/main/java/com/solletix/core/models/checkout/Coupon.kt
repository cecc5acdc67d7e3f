/*
 * Value type holding one coupon code, used by CheckoutUpdate.Coupons.
 */
package com.solletix.core.models.checkout

data class Coupon(val code: String)
