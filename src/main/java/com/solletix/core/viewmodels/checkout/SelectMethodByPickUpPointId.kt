/*
 * Turns a pick-up point id into a SelectMethod event. The id's checkout method code becomes the
 * method code, and its pick-up point id becomes the selected option.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.models.checkout.SelectedCheckoutMethodOption
import rx.functions.Func1

internal object SelectMethodByPickUpPointId : Func1<PickUpPoint.Id, CheckoutSelectMethodViewModel.Event.SelectMethod> {
    override fun call(t: PickUpPoint.Id): CheckoutSelectMethodViewModel.Event.SelectMethod {
        // The event has the same shape as the one from SelectMethodByCodeAndOption, so a chosen
        // point is stored as an ordinary method option.
        return CheckoutSelectMethodViewModel.Event.SelectMethod(
                SelectedCheckoutMethod(
                        t.checkoutMethodCode,
                        SelectedCheckoutMethodOption(
                                t.pickUpPointId
                        )
                )
        )
    }
}
