/*
 * Models the checkout's state as one of three variants that share the same data: the checkout,
 * shipping and payment method lists, the terms opt-in flag, nearby pick-up points, a DataCore and
 * the order list. Each variant's copyWith passes its arguments by position to its data-class copy,
 * so callers can change some fields and keep the variant. Error also carries its CheckoutError
 * through every copy. Validated adds queries over checkout.errors, and value reads a single field,
 * taking the terms opt-in from this state rather than from the checkout.
 */
package com.solletix.core.library.checkout

import com.solletix.core.library.datacore.DataCore
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutError
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutMethods
import com.solletix.core.models.checkout.CheckoutResponseError
import com.solletix.core.models.checkout.NearbyPickUpPoints
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.models.checkout.SelectedCheckoutMethod

sealed class CheckoutState {
    abstract val checkout: Checkout
    abstract val shippingMethods: CheckoutMethods?
    abstract val paymentMethods: CheckoutMethods?
    abstract val termsAndConditionsOptIn: Boolean
    abstract val nearbyPickUpPoints: NearbyPickUpPoints?
    abstract val dataCore: DataCore
    abstract val orderList: OrderList
    /**
     * The selected methods are read from checkout on each access, so they always follow whatever
     * checkout a copy holds.
     */
    val selectedShippingMethod: SelectedCheckoutMethod? get() = checkout.selectedShippingMethod
    val selectedPaymentMethod: SelectedCheckoutMethod? get() = checkout.selectedPaymentMethod
    data class Validated(
        override val checkout: Checkout,
        override val shippingMethods: CheckoutMethods?,
        override val paymentMethods: CheckoutMethods?,
        override val termsAndConditionsOptIn: Boolean,
        override val nearbyPickUpPoints: NearbyPickUpPoints?,
        override val dataCore: DataCore,
        override val orderList: OrderList
    ): CheckoutState() {
        /**
         * copy is called with positional arguments, so their order must match the primary
         * constructor's parameters.
         */
        override fun copyWith(
            checkout: Checkout,
            shippingMethods: CheckoutMethods?,
            paymentMethods: CheckoutMethods?,
            termsAndConditionsOptIn: Boolean,
            nearbyPickUpPoints: NearbyPickUpPoints?,
            dataCore: DataCore,
            orderListItems: OrderList
        ): CheckoutState = copy(checkout, shippingMethods, paymentMethods, termsAndConditionsOptIn, nearbyPickUpPoints, dataCore, orderListItems)

        /**
         * Collects only Invalid or Missing errors that apply to the shipping or billing address
         * and skips every other error. Because the result is a set, an error equal to one already
         * added is kept once. With no matching errors the set is empty.
         */
        fun addressServerValidationErrors(): Set<CheckoutResponseError> {
            val retValue = mutableSetOf<CheckoutResponseError>()
            checkout.errors.forEach {
                if ((it is CheckoutResponseError.Invalid || it is CheckoutResponseError.Missing) &&
                    (it.isErrorForField(CheckoutField.SHIPPING_ADDRESS) || it.isErrorForField(CheckoutField.BILLING_ADDRESS))) {
                    retValue.add(it)
                }
            }
            return retValue
        }

        /**
         * Returns true at the first General error and false when checkout.errors has none,
         * including when the list is empty.
         */
        fun containsGeneralError(): Boolean {
            checkout.errors.forEach {
                if (it is CheckoutResponseError.General) return true
            }
            return false
        }
    }

    data class Local(
        override val checkout: Checkout,
        override val shippingMethods: CheckoutMethods?,
        override val paymentMethods: CheckoutMethods?,
        override val termsAndConditionsOptIn: Boolean,
        override val nearbyPickUpPoints: NearbyPickUpPoints?,
        override val dataCore: DataCore,
        override val orderList: OrderList
    ): CheckoutState() {
        override fun copyWith(
            checkout: Checkout,
            shippingMethods: CheckoutMethods?,
            paymentMethods: CheckoutMethods?,
            termsAndConditionsOptIn: Boolean,
            nearbyPickUpPoints: NearbyPickUpPoints?,
            dataCore: DataCore,
            orderListItems: OrderList
        ): CheckoutState = copy(checkout, shippingMethods, paymentMethods, termsAndConditionsOptIn, nearbyPickUpPoints, dataCore, orderListItems)
    }

    /**
     * Here paymentMethods comes before shippingMethods in the constructor, so the secondary
     * constructor and copyWith pass their positional arguments in that order. Anyone who adds or
     * reorders parameters must keep both calls in step with it.
     */
    data class Error(
        override val checkout: Checkout,
        override val paymentMethods: CheckoutMethods?,
        override val shippingMethods: CheckoutMethods?,
        override val termsAndConditionsOptIn: Boolean,
        override val nearbyPickUpPoints: NearbyPickUpPoints?,
        override val dataCore: DataCore,
        override val orderList: OrderList,
        val error: CheckoutError
    ): CheckoutState() {
        /**
         * Turns a state of any variant into an Error by copying all of its shared fields and
         * adding the given error.
         */
        constructor(baseState: CheckoutState, error: CheckoutError): this(
            baseState.checkout,
            baseState.paymentMethods,
            baseState.shippingMethods,
            baseState.termsAndConditionsOptIn,
            baseState.nearbyPickUpPoints,
            baseState.dataCore,
            baseState.orderList,
            error
        )

        // The current error is kept on the copy
        override fun copyWith(
            checkout: Checkout,
            shippingMethods: CheckoutMethods?,
            paymentMethods: CheckoutMethods?,
            termsAndConditionsOptIn: Boolean,
            nearbyPickUpPoints: NearbyPickUpPoints?,
            dataCore: DataCore,
            orderListItems: OrderList
        ): CheckoutState = copy(checkout, paymentMethods, shippingMethods, termsAndConditionsOptIn, nearbyPickUpPoints, dataCore, orderListItems)
    }

    /**
     * Every parameter defaults to the current value, so copyWith(checkout = x) replaces only the
     * checkout. The last parameter is named orderListItems but fills orderList.
     */
    abstract fun copyWith(
        checkout: Checkout = this.checkout,
        shippingMethods: CheckoutMethods? = this.shippingMethods,
        paymentMethods: CheckoutMethods? = this.paymentMethods,
        termsAndConditionsOptIn: Boolean = this.termsAndConditionsOptIn,
        nearbyPickUpPoints: NearbyPickUpPoints? = this.nearbyPickUpPoints,
        dataCore: DataCore = this.dataCore,
        orderListItems: OrderList = this.orderList
    ): CheckoutState

    /**
     * For TERMS_AND_CONDITIONS_OPT_IN the answer is this state's own Boolean flag. Every other
     * field is passed to checkout.value, so SHIPPING_ADDRESS, for example, is resolved by the
     * checkout.
     */
    fun value(checkoutField: CheckoutField): Any? =
            if (checkoutField == CheckoutField.TERMS_AND_CONDITIONS_OPT_IN) termsAndConditionsOptIn else checkout.value(checkoutField)

}
