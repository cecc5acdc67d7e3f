/*
 * Turns a state into an observable that fills in the selected method's details. It returns the
 * state unchanged when nothing is selected, when details are already present, or when the selected
 * code is not in the list. Select options resolve at once through the view model. Pick-up points
 * query the session and are mapped by SelectedPickUpPointState or PickUpPointListState. When
 * emitInitial is set, the incoming state serves as the placeholder.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.util.timedPlaceholder
import com.solletix.core.models.checkout.CheckoutMethodOptions
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func0

internal class LoadedStateObservable(
    private val model: CheckoutSelectMethodViewModel<*>,
    override val state: CheckoutSelectMethodViewModel.State,
    private val emitInitial: Boolean
) : Func0<Observable<*>>, LoadedStateSource {
    override fun call(): Observable<*> {
        if (state.selectedCheckoutMethod == null) {
            return Observable.just(state)
        }

        if (state.selectedMethodDetails != null) {
            return Observable.just(state)
        }

        // The first method whose code matches is used. A selection that is missing from the
        // current list leaves the state as it is.
        val selectedMethod = state.checkoutMethods.find { it.code == state.selectedCheckoutMethod.code } ?: return Observable.just(state)
        val selectedOption = state.selectedCheckoutMethod.option

        val observable: Observable<CheckoutSelectMethodViewModel.State> = when (selectedMethod.options) {
            is CheckoutMethodOptions.Select -> {
                Observable.just(
                    state.copy(
                        selectedMethodDetails = model.collapsedStateIfApplicable(
                            selectedMethod,
                            selectedMethod.options,
                            selectedOption
                        )
                    )
                )
            }
            is CheckoutMethodOptions.PickUpPoints -> {
                if (selectedOption != null) {
                    // The pick-up point id is built from both the method code and the chosen
                    // option code.
                    val methodId = selectedMethod.options.id(selectedMethod.code, selectedOption.code)
                    state.session.pickUpPoint(methodId)
                        .map(SelectedPickUpPointState(this, selectedMethod))
                } else {
                    // No option has been chosen yet, so the session is asked for the nearby points
                    // of the selected method instead.
                    state.session.nearbyPickUpPoints(state.selectedCheckoutMethod)
                        .map(PickUpPointListState(this, selectedMethod))
                }
            }
            else -> {
                Observable.just(state)
            }
        }
        // Shows the current state as a placeholder while the details are loading
        return if (emitInitial) {
            observable.timedPlaceholder(
                AndroidSchedulers.mainThread(),
                50L,
                500L,
                state
            )
        } else {
            observable
        }
    }
}
