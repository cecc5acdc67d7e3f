/*
 * Builds a state whose method details show one selected pick-up point for a given checkout method.
 * Session, methods, selection and save progress are copied from the loaded state in outer.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.components.specs.composite.PickUpPointsMethodDetailsComponent
import com.solletix.core.library.components.specs.composite.SelectedMethodDetails
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.PickUpPoint
import rx.functions.Func1

internal class SelectedPickUpPointState(
        val outer: LoadedStateSource,
        val method: CheckoutMethod<*>
) : Func1<PickUpPoint?, CheckoutSelectMethodViewModel.State> {
    /**
     * A non-null point replaces only the details and marks the point Selected under method's code.
     * Any earlier details, such as a pick-up point list, are dropped.
     */
    override fun call(t: PickUpPoint?): CheckoutSelectMethodViewModel.State {
        // Without a pick-up point the current state is kept unchanged
        return if (t != null) CheckoutSelectMethodViewModel.State(
                outer.state.session,
                outer.state.checkoutMethods,
                outer.state.selectedCheckoutMethod,
                SelectedMethodDetails.PickUpPoints(
                        PickUpPointsMethodDetailsComponent.State.Selected(method.code, t)
                ),
                outer.state.saveProgress
        ) else outer.state
    }
}
