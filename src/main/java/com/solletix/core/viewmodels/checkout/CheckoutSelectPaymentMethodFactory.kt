/*
 * Builds a payment-method selection view model from its dependencies, model, bindings and
 * subscription callback by passing all four unchanged to the constructor. Being an object that is
 * also a function type, it lets callers hold construction as a plain function value.
 */
package com.solletix.core.viewmodels.checkout

import rx.Subscription

internal object CheckoutSelectPaymentMethodFactory : (CheckoutSelectMethodViewModel.Dependencies, CheckoutSelectPaymentMethodViewModel.Model, CheckoutSelectMethodViewModel.Bindings, (rx.Subscription) -> Unit) -> CheckoutSelectPaymentMethodViewModel {
    override fun invoke(dependencies: CheckoutSelectMethodViewModel.Dependencies, model: CheckoutSelectPaymentMethodViewModel.Model, bindings: CheckoutSelectMethodViewModel.Bindings, onSubscription: (Subscription) -> Unit): CheckoutSelectPaymentMethodViewModel {
        return CheckoutSelectPaymentMethodViewModel(dependencies, model, bindings, onSubscription)
    }
}
