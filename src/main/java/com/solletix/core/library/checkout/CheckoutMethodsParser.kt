/*
 * Turns JSON checkout methods into CheckoutMethod models and chooses the option type for each one.
 * parse maps the methods in order and gets each method's options from parseOptions. A code with
 * the pick-up-in-store prefix gets an empty PickUpPoints, and any other code gets a Select built
 * from the listed options. isPickUpInStoreMethod is public, so other code can apply the same
 * prefix test.
 */
package com.solletix.core.library.checkout

import com.solletix.core.jsonmodels.Checkout_method
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.CheckoutMethodOptions

class CheckoutMethodsParser {

    companion object {
        fun parse(methods: List<Checkout_method>): List<CheckoutMethod<CheckoutMethodOptions>> {
            return methods.map { method ->
                val options = parseOptions(method)
                CheckoutMethod(method.code, method.title, method.price, method.image?.toString(), options)
            }
        }

        private fun parseOptions(method: Checkout_method): CheckoutMethodOptions {
            // Any options sent for a pick-up method are dropped, e.g. code "hs.pick-up-in-store-x"
            // matches and its option list is ignored.
            if (isPickUpInStoreMethod(method.code)) {
                return CheckoutMethodOptions.PickUpPoints()
            } else {
                val options = method?.options?.map { option ->
                    CheckoutMethodOptions.Select.Option(option.code, option.title, option.price, option.image?.toString())
                } ?: listOf()
                return CheckoutMethodOptions.Select(options)
            }
        }

        fun isPickUpInStoreMethod(code: String): Boolean {
            // The test is a case-sensitive prefix match, so "HS.pick-up-in-store" does not match.
            return code.startsWith("hs.pick-up-in-store")
        }
    }
}
