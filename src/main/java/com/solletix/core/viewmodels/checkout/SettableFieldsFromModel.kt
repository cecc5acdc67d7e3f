/*
 * Turns a form model and a form state into a stream of field assignments, one for each field id
 * known to the form. It also adds shipping country and state entries when the model has none.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Form
import com.solletix.core.viewmodels.base.FormViewModel

import rx.Observable
import rx.functions.Func2

object SettableFieldsFromModel : Func2<CheckoutAddressesForm.FormModel, Form<CheckoutAddressesForm.FormModel>.State, Observable<FormViewModel.SettableField>> {
    override fun call(model: CheckoutAddressesForm.FormModel, state: Form<CheckoutAddressesForm.FormModel>.State): Observable<FormViewModel.SettableField> {
        // Each value comes from model.valueForKey, so the list order follows allFieldIds.
        val list = state.form.allFieldIds.map { id ->
            FormViewModel.SettableField(id, model.valueForKey(id))
        }.toMutableList()
        // Shipping country and state fall back to the billing values when unset
        if (model.shipping?.countryCode == null) list.add(FormViewModel.SettableField("shipping_countryCode", model.billing.countryCode))
        // The fallback entries go after all per-field entries. For example, a null shipping block
        // adds both fallbacks.
        if (model.shipping?.stateCode == null) list.add(FormViewModel.SettableField("shipping_stateCode", model.billing.stateCode))
        // Emits the entries one by one in list order, then completes.
        return Observable.from(list)
    }
}
