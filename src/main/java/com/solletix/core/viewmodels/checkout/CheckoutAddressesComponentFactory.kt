/*
 * Builds the addresses screen component from the current form, its state and the submitting flag,
 * then lets the extension point adjust the component's child map for that form state.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint
import com.solletix.core.library.forms.Form

import rx.functions.Func3

internal class CheckoutAddressesComponentFactory(
        private val dependencies: CheckoutAddressesViewModel.Dependencies,
        private val extensionPoint: NativeCheckoutAddressFormExtensionPoint) :
        Func3<CheckoutAddressesForm, Form<CheckoutAddressesForm.FormModel>.State, Boolean,
                CheckoutAddressesComponent> {
    override fun call(form: CheckoutAddressesForm,
            formState: Form<CheckoutAddressesForm.FormModel>.State,
            isSubmitting: Boolean): CheckoutAddressesComponent {
        // The first name is null for a user who is not logged in, and an empty string for a
        // logged-in user with no account info or no first name.
        val firstName =
                if (dependencies.isUserLoggedIn)
                    dependencies.accountInfo?.firstName ?: ""
                else null

        return CheckoutAddressesComponent.create(
                dependencies.resources,
                form,
                formState,
                isSubmitting,
                firstName
        ).apply {
            extensionPoint.updateComponent(
                    childMap,
                    formState
            )
        }
    }
}
