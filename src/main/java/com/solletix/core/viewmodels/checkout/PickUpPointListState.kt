/*
 * Builds a state that shows a short list of pick-up points for one checkout method. Session,
 * methods, selection and save progress are copied from the loaded state in outer.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.components.specs.composite.PickUpPointsMethodDetailsComponent
import com.solletix.core.library.components.specs.composite.SelectedMethodDetails
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.PickUpPoint
import rx.functions.Func1
import kotlin.math.min

internal class PickUpPointListState(
        val outer: LoadedStateSource,
        val method: CheckoutMethod<*>
) : Func1<List<PickUpPoint>, CheckoutSelectMethodViewModel.State> {
    /**
     * Only the first min(3, size) points are kept. Ten points give 3, two give 2, and an empty
     * list gives an empty list, so subList never goes out of range. Any earlier method details are
     * replaced by this list, tagged with method's code.
     */
    override fun call(t1: List<PickUpPoint>): CheckoutSelectMethodViewModel.State {
        return CheckoutSelectMethodViewModel.State(
                outer.state.session,
                outer.state.checkoutMethods,
                outer.state.selectedCheckoutMethod,
                SelectedMethodDetails.PickUpPoints(
                        PickUpPointsMethodDetailsComponent.State.List(
                                method.code,
                                t1.subList(0, min(3, t1.size))
                        )
                ),
                outer.state.saveProgress
        )
    }

}
