/*
 * Describes single changes to a checkout, and each can be applied in two ways: immutably to a
 * CheckoutState, which returns a copy built with copyWith and copy, or in place to a JSON Checkout
 * model by assigning its fields. Multiple chains several updates in list order on both paths, so a
 * later update of the same field wins. The shipping and payment updates share a companion
 * extension that turns a SelectedCheckoutMethod into a Checkout_method. TermsAndConditionsOptIn
 * changes only the state and leaves the JSON model untouched.
 */
package com.solletix.core.models.checkout

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.Checkout_method
import com.solletix.core.jsonmodels.Checkout_method_option
import com.solletix.core.library.checkout.CheckoutState

sealed class CheckoutUpdate {
    abstract fun applyTo(state: CheckoutState): CheckoutState
    abstract fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout)

    /**
     * Compares runtime classes only, so Email("a") and Email("b") are type-equal; a null other
     * gives false because this::class is never null.
     */
    open fun typeEquals(other: CheckoutUpdate?): Boolean {
        return this::class == other?.let { it::class }
    }

    data class Multiple(val updates: List<CheckoutUpdate>) : CheckoutUpdate() {
        constructor(vararg updates: CheckoutUpdate) : this(updates.toList())

        /**
         * Each update receives the state produced by the one before it; an empty list returns the
         * given state unchanged.
         */
        override fun applyTo(state: CheckoutState): CheckoutState = updates.fold(state) { checkout, checkoutUpdate -> checkoutUpdate.applyTo(checkout) }

        /**
         * Mutates the same JSON object in list order, so later updates overwrite fields set by
         * earlier ones.
         */
        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) = updates.forEach { it.applyTo(jsonCheckout) }

        // Pairwise type comparison of the contained updates, up to the shorter list
        override fun typeEquals(other: CheckoutUpdate?): Boolean =
            if (other !is Multiple) false
            else {
                // For example, Multiple(Email, Coupons) against Multiple(Email) zips to one pair
                // and yields true, and an empty list on either side yields true.
                updates.zip(other.updates)
                    .map { (update, otherUpdate) -> update.typeEquals(otherUpdate) }
                    .all { it }
            }
    }

    data class Addresses(private val billing: Address?, private val shipping: Address?) : CheckoutUpdate() {
        constructor(addresses: com.solletix.core.jsonmodels.Addresses) : this(addresses.billing_address, addresses.shipping_address)

        /**
         * Both addresses are replaced together, so a null billing or shipping clears that field
         * rather than keeping the old one.
         */
        override fun applyTo(state: CheckoutState) = state.copyWith(checkout = state.checkout.copy(addresses = createAddresses()))

        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) {
            jsonCheckout.addresses = createAddresses()
        }

        private fun createAddresses(): com.solletix.core.jsonmodels.Addresses = com.solletix.core.jsonmodels.Addresses().also {
            it.billing_address = billing
            it.shipping_address = shipping
        }
    }

    data class ShippingMethod(private val selectedMethod: SelectedCheckoutMethod) : CheckoutUpdate() {
        override fun applyTo(state: CheckoutState) = state.copyWith(checkout = state.checkout.copy(selectedShippingMethod = selectedMethod))

        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) {
            jsonCheckout.shipping_method = selectedMethod.checkout_method
        }
    }

    data class PaymentMethod(private val selectedMethod: SelectedCheckoutMethod) : CheckoutUpdate() {
        override fun applyTo(state: CheckoutState) = state.copyWith(checkout = state.checkout.copy(selectedPaymentMethod = selectedMethod))

        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) {
            jsonCheckout.payment_method = selectedMethod.checkout_method
        }
    }

    data class Email(private val email: String) : CheckoutUpdate() {
        override fun applyTo(state: CheckoutState) = state.copyWith(checkout = state.checkout.copy(email = email))

        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) {
            jsonCheckout.email = email
        }
    }

    data class Coupons(private val coupons: List<Coupon>) : CheckoutUpdate() {
        override fun applyTo(state: CheckoutState) = state.copyWith(checkout = state.checkout.copy(coupons = coupons))

        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) {
            // Only the code is carried into each JSON coupon; an empty list yields an empty JSON
            // list.
            jsonCheckout.coupons = coupons.map { c ->
                com.solletix.core.jsonmodels.Coupon().also {
                    it.code = c.code
                }
            }
        }
    }

    data class Custom(private val custom: Map<String, Any?>) : CheckoutUpdate() {
        override fun applyTo(state: CheckoutState) = state.copyWith(checkout = state.checkout.copy(custom = custom))

        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) {
            jsonCheckout.custom = custom
        }
    }

    data class TermsAndConditionsOptIn(private val optedIn: Boolean) : CheckoutUpdate() {
        override fun applyTo(state: CheckoutState) = state.copyWith(termsAndConditionsOptIn = optedIn)
        /**
         * No-op: the opt-in lives only in CheckoutState.
         */
        override fun applyTo(jsonCheckout: com.solletix.core.jsonmodels.Checkout) = Unit
    }

    companion object {
        /**
         * Builds a new Checkout_method on every access; options are left unassigned when no option
         * is selected, otherwise they hold one entry carrying only the option code.
         */
        private val SelectedCheckoutMethod.checkout_method: Checkout_method
            get() {
                val method = this
                return Checkout_method().also { scm ->
                    scm.code = method.code
                    method.option?.let { mo ->
                        scm.options = listOf(
                            Checkout_method_option().also {
                                it.code = mo.code
                            }
                        )
                    }
                }
            }
    }
}
