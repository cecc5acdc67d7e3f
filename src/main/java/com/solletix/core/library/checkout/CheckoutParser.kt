/*
 * Builds the domain Checkout from the JSON checkout. Helpers convert the selected shipping and
 * payment methods, coupons, totals, custom data and server validation errors. parse passes the
 * results by position to the Checkout constructor and hands the addresses on unchanged.
 * parseErrors is public and turns each server error into a CheckoutResponseError, splitting a
 * dotted field path into a checkout field key and a form field name.
 */
package com.solletix.core.library.checkout

import com.solletix.core.jsonmodels.Checkout_method
import com.solletix.core.jsonmodels.Checkout_method_option
import com.solletix.core.jsonmodels.Coupon
import com.solletix.core.jsonmodels.Server_validation_error
import com.solletix.core.library.forms.Form
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutResponseError
import com.solletix.core.models.checkout.CheckoutTotals
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.models.checkout.SelectedCheckoutMethodOption

class CheckoutParser {

    companion object {
        fun parse(json: com.solletix.core.jsonmodels.Checkout): Checkout {
            val addresses = json.addresses
            val shipping_method = parseSelectedCheckoutMethod(json.shipping_method)
            val payment_method = parseSelectedCheckoutMethod(json.payment_method)
            val coupons = parseCoupons(json.coupons)
            val totals = parseTotals(json)
            // Safe cast: custom data that is not a Map becomes null instead of throwing, and its
            // key and value types are not checked at runtime.
            val custom = json.custom as? Map<String, Any?>
            val errors = parseErrors(json._errors)

            return Checkout(json.id, addresses, json.email, shipping_method, payment_method,
                    coupons,
                    json.tax_included, totals, null, custom, errors)
        }

        private fun parseSelectedCheckoutMethod(checkout_method: Checkout_method?): SelectedCheckoutMethod? {
            if (checkout_method == null) {
                return null
            } else {
                // Only the first option is kept as the selection, and a method with no options
                // gets a null option.
                val firstOption = checkout_method?.options?.firstOrNull()?.let { parseSelectedCheckoutMethodOption(it) }

                return SelectedCheckoutMethod(checkout_method.code, firstOption)
            }
        }

        private fun parseSelectedCheckoutMethodOption(option: Checkout_method_option?): SelectedCheckoutMethodOption? {
            if (option == null) {
                return null
            } else {
                return SelectedCheckoutMethodOption(option.code)
            }
        }

        private fun parseCoupons(jsonCoupons: List<Coupon>): List<com.solletix.core.models.checkout.Coupon> {
            return jsonCoupons.map {
                com.solletix.core.models.checkout.Coupon(it.code)
            }
        }

        /**
         * Results are collected into a Set, so errors that build equal CheckoutResponseError
         * values appear only once.
         */
        fun parseErrors(_errors: List<Server_validation_error>) = _errors.map { error ->
            val serverField = error.field
            val serverFieldName: String?
            val serverFieldKey: String?
            if (serverField?.contains(".") == true) {
                // For example, "shipping_address.zip_code" gives the key "shipping_address" and
                // passes "zip_code" to Form.KEYS.parseServerFields. Only the first two segments
                // are read, so in "a.b.c" the part "c" is ignored.
                val fields = serverField.split(".")
                serverFieldKey = fields[0]
                serverFieldName = Form.KEYS.parseServerFields(fields[1])
            } else {
                // A field without a dot, or a null field, is used directly as the key and has no
                // form field name. If no CheckoutField has a matching serverKey, the find returns
                // null.
                serverFieldKey = serverField
                serverFieldName = null
            }
            CheckoutResponseError.create(
                    error.code.toString(),
                    CheckoutField.values().find { field ->
                        field.serverKey == serverFieldKey
                    },
                    serverFieldName,
                    error.message,
                    error.suggestion
            )
        }.toSet()

        private fun parseTotals(json: com.solletix.core.jsonmodels.Checkout): CheckoutTotals {
            val totals = json.totals
            // The tax-included flag comes from the checkout itself, not from the totals object.
            return CheckoutTotals(totals.sub_total, totals.discount, totals.shipping,
                    totals.grand_total, totals.tax, json.tax_included, totals.custom)
        }

    }
}
