/*
 * Supplies the payment-method screen to the shared select-method view model: its title, the update
 * sent when a method is chosen, and how screen state is built from the checkout session. The
 * initial state pairs the first payment-method list with the session's latest checkout state.
 * Later states are rebuilt from each CheckoutState, with details reset to null and save progress
 * taken from the checkout's error for the payment field.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.R
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.Observable
import rx.Subscription

internal class CheckoutSelectPaymentMethodViewModel(
    dependencies: CheckoutSelectMethodViewModel.Dependencies,
    model: Model,
    bindings: CheckoutSelectMethodViewModel.Bindings,
    subscription: (Subscription) -> Unit
) : CheckoutSelectMethodViewModel<CheckoutSelectPaymentMethodViewModel.Model>(
    dependencies,
    model,
    bindings,
    subscription,
    Screen.PAYMENT_METHOD
) {
    override fun getTitle(): CharSequence = dependencies.resources.getString(R.string.NativeCheckout_PaymentMethodView_Title)

    override fun createCheckoutUpdate(state: State): CheckoutUpdate {
        // Requires a selected method; if none is set, the `!!` throws a NullPointerException.
        return CheckoutUpdate.PaymentMethod(state.selectedCheckoutMethod!!)
    }

    /**
     * Builds the state from the CheckoutState alone and leaves details null, which
     * LoadedStateObservable treats as details still to be loaded.
     */
    override fun createMethodState(methodState: State, state: CheckoutState): State {
        val saveProgress = if (state.checkout.hasError(CheckoutField.PAYMENT_METHOD)) {
            SaveProgress.FAILURE
        } else {
            SaveProgress.DONE
        }
        return State(
            session = dependencies.currentSession,
            checkoutMethods = state.paymentMethods?.methods ?: emptyList(),
            selectedCheckoutMethod = state.checkout.selectedPaymentMethod,
            selectedMethodDetails = null,
            saveProgress = saveProgress
        )
    }

    override fun selectedMethod(state: CheckoutState): SelectedCheckoutMethod? {
        return state.checkout.selectedPaymentMethod
    }

    override fun initialStateObservable(): Observable<State> {
        // `first()` takes only the first method list. `withLatestFrom` drops that emission if the
        // session state has not emitted yet, so in that case no initial state is produced.
        return model.session.paymentMethods()
            .first()
            .withLatestFrom(model.session.state) { methods, state ->
                State(
                    session = dependencies.currentSession,
                    checkoutMethods = methods.methods,
                    selectedCheckoutMethod = state.checkout.selectedPaymentMethod,
                    selectedMethodDetails = null
                )
            }
    }

    internal class Model(
        override val session: NativeCheckoutSessionInterface
    ) : CheckoutSelectMethodModel {
        override val cardHeaderResource: Int = R.string.NativeCheckout_Overview_SelectBillingMethod
    }
}
