/*
 * Maps each address form model to its normalized form through the model's own normalized() call.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

object ModelNormalizer : Func1<CheckoutAddressesForm.FormModel, CheckoutAddressesForm.FormModel> {
    override fun call(model: CheckoutAddressesForm.FormModel): CheckoutAddressesForm.FormModel = model.normalized()
}
