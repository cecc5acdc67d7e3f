/*
 * Produces the stream of address forms for one checkout state. It emits an initial form built from
 * the saved addresses, followed by forms rebuilt from each incoming form state. Consecutive forms
 * that match on countries and the ship-to-billing flag are dropped. The extension point sees each
 * remaining form before subscribers do.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint
import com.solletix.core.jsonmodels.Country
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.forms.Form
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.util.mapAndFilterNulls

import rx.Observable
import rx.functions.Func1

/**
 * Creates new [CheckoutAddressesForm]s whenever the relevant form values change.
 */
internal class CheckoutAddressesFormsFactory(
        private val countries: Countries,
        private val defaultCountry: Country?,
        private val includeEmail: Boolean,
        private val formStates: Observable<Form<CheckoutAddressesForm.FormModel>.State>,
        private val dependencies: CheckoutAddressesViewModel.Dependencies,
        private val extensionPoint: NativeCheckoutAddressFormExtensionPoint) :
        Func1<CheckoutState, Observable<CheckoutAddressesForm>> {
    override fun call(checkoutState: CheckoutState):
            Observable<CheckoutAddressesForm> {
        // The billing country comes from the saved billing address, falling back to the default
        // country when the addresses, the country id or the lookup result is missing.
        val initialBillingCountry = checkoutState.checkout.addresses
                ?.billing_address?.country_id?.let(countries::get) ?: defaultCountry
        // The shipping country falls back to the billing country, then to the default country.
        val initialShippingCountry = checkoutState.checkout.addresses
                ?.shipping_address?.country_id?.let(countries::get) ?: initialBillingCountry
                ?: defaultCountry
        // If no starting country can be found, no initial form is emitted and the stream waits for
        // form states.
        val initialForm =
                if (initialBillingCountry != null && initialShippingCountry != null)
                    Observable.just(CheckoutAddressesForm(
                            countries, false, initialBillingCountry, initialShippingCountry,
                            includeEmail))
                else Observable.empty()
        val nextForms = formStates.mapAndFilterNulls { formState ->
            val billingCountry =
                    countries[rawBillingCountry(formState)]
            val shippingCountry =
                    countries[rawShippingCountry(formState)]
            val shipToBilling =
                    rawShipToBilling(formState)
            // A state missing either country or the ship-to-billing flag yields null and is
            // filtered out, so no form is built from it.
            if (shippingCountry != null && billingCountry != null && shipToBilling != null)
                CheckoutAddressesForm(
                        countries, shipToBilling, billingCountry, shippingCountry,
                        dependencies.isUserGuest)
            else
                null
        }
        // concatWith subscribes to the form states only after the initial form completes, so a
        // present initial form is always first.
        return initialForm
                .concatWith(nextForms)
                .distinctUntilChanged(CheckoutAddressesFormEquality)
                .doOnNext { shippingDetailsForm ->
                    extensionPoint.updateForm(shippingDetailsForm)
                }
    }
}
