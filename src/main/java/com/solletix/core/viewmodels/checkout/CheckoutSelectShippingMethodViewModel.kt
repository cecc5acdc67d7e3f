/*
 * A view model for the checkout screen where the shopper picks a shipping method. It builds on
 * CheckoutSelectMethodViewModel and supplies what is specific to shipping: the title, the update
 * to send, and how to read the shipping list and selection from checkout state. The first state
 * comes from one shipping-methods emission paired with the session's latest state. Later states
 * are rebuilt from each CheckoutState. Both paths pass the list through supportedMethods.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.R
import com.solletix.core.library.checkout.CheckoutMethodsParser
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.CheckoutMethodOptions
import com.solletix.core.models.checkout.CheckoutMethods
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.Observable
import rx.Subscription

class CheckoutSelectShippingMethodViewModel(
    dependencies: CheckoutSelectMethodViewModel.Dependencies,
    model: Model,
    bindings: CheckoutSelectMethodViewModel.Bindings,
    subscription: (Subscription) -> Unit
) : CheckoutSelectMethodViewModel<CheckoutSelectShippingMethodViewModel.Model>(dependencies, model, bindings, subscription, Screen.SHIPPING_METHOD) {

    override fun getTitle(): CharSequence = dependencies.resources.getString(R.string.NativeCheckout_ShippingMethodView_Title)

    /**
     * A selected method must be present at this point, because a null selection makes the !! throw
     * a NullPointerException.
     */
    override fun createCheckoutUpdate(state: State): CheckoutUpdate = CheckoutUpdate.ShippingMethod(state.selectedCheckoutMethod!!)

    /**
     * The previous methodState is ignored and every field is rebuilt from checkoutState. The save
     * outcome is FAILURE only when the checkout reports an error on the SHIPPING_METHOD field;
     * otherwise it is DONE.
     */
    override fun createMethodState(
        methodState: State,
        checkoutState: CheckoutState
    ): State =
        State(
            session = dependencies.currentSession,
            checkoutMethods = supportedMethods(checkoutState.shippingMethods?.methods, dependencies.storeConfiguration),
            selectedCheckoutMethod = checkoutState.checkout.selectedShippingMethod,
            selectedMethodDetails = null,
            saveProgress = when (checkoutState.checkout.hasError(CheckoutField.SHIPPING_METHOD)) {
                true -> SaveProgress.FAILURE
                else -> SaveProgress.DONE
            },
        )


    override fun selectedMethod(state: CheckoutState): SelectedCheckoutMethod? = state.checkout.selectedShippingMethod

    /**
     * first() takes a single shipping-methods emission, and withLatestFrom pairs it with the
     * newest session state. If the state stream has not emitted yet, that one item is dropped and
     * nothing is emitted. saveProgress keeps its default value here.
     */
    override fun initialStateObservable(): Observable<State> =
        model.session.shippingMethods().first()
            .withLatestFrom(model.session.state) { methods, state ->
                State(
                    session = dependencies.currentSession,
                    checkoutMethods = supportedMethods(methods.methods, dependencies.storeConfiguration),
                    selectedCheckoutMethod = state.checkout.selectedShippingMethod,
                    selectedMethodDetails = null,
                )
            }

    override var shouldCollapseSelectMethodOptions: Boolean = true

    /**
     * Binds the shared select-method model to a checkout session and to the shipping card's header
     * string.
     */
    class Model(override val session: NativeCheckoutSessionInterface) : CheckoutSelectMethodModel {
        override val cardHeaderResource: Int = R.string.NativeCheckout_Overview_SelectShippingMethod
    }

    companion object {
        // Pick-up-in-store methods are dropped unless the build supports that feature
        @Suppress("UNCHECKED_CAST")
        fun supportedMethods(methods: List<CheckoutMethod<out CheckoutMethodOptions>>?, configuration: StoreConfiguration): List<CheckoutMethod<CheckoutMethodOptions>> =
            ((
                    if (configuration.buildSupportsFeatureNativeCheckoutPickUpInStore()) methods
                    else methods?.filter { !CheckoutMethodsParser.isPickUpInStoreMethod(it.code) }
            ) ?: listOf()) as List<CheckoutMethod<CheckoutMethodOptions>>
    }
}
