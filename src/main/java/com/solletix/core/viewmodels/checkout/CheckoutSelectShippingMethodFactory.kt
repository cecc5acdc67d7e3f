/*
 * Builds a shipping-method selection view model from its dependencies, model, bindings and
 * subscription callback by passing all four unchanged to the constructor. Being an object that is
 * also a function type, it lets callers hold construction as a plain function value.
 */
package com.solletix.core.viewmodels.checkout

import rx.Subscription

internal object CheckoutSelectShippingMethodFactory : (CheckoutSelectMethodViewModel.Dependencies, CheckoutSelectShippingMethodViewModel.Model, CheckoutSelectMethodViewModel.Bindings, (rx.Subscription) -> Unit) -> CheckoutSelectShippingMethodViewModel {
    override fun invoke(dependencies: CheckoutSelectMethodViewModel.Dependencies, model: CheckoutSelectShippingMethodViewModel.Model, bindings: CheckoutSelectMethodViewModel.Bindings, onSubscription: (Subscription) -> Unit): CheckoutSelectShippingMethodViewModel {
        return CheckoutSelectShippingMethodViewModel(dependencies, model, bindings, onSubscription)
    }
}
