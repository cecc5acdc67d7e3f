/*
 * Computes the errors to display, as an RxJava 1 combine function. It takes the previous state,
 * the current state and the submission errors. Errors from the previous state carry over unless
 * they are field errors whose value changed. Filtered errors from the current state are then
 * added. The constructor values go unchanged to allErrors for both states, and initial feeds the
 * email rule.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutResponseError
import rx.functions.Func3

/**
 * The event emitted on "effectiveErrors" are combined errors from all response errors.
 */
internal class EffectiveErrorsCombiner(private val countries: Countries,
                                       private val isUserGuest: Boolean,
                                       private val resources: Resources,
                                       private val extensionPoint: NativeCheckoutAddressFormExtensionPoint,
                                       private val validateAddress: Boolean,
                                       private val initial: Checkout) : Func3<CheckoutState?, CheckoutState, Set<CheckoutResponseError>, HashSet<CheckoutResponseError>> {
    override fun call(previous: CheckoutState?, current: CheckoutState, submissionErrors: Set<CheckoutResponseError>): HashSet<CheckoutResponseError> {
        val updatedErrors = HashSet<CheckoutResponseError>()

        // With no previous state nothing carries over.
        previous?.let { checkoutState ->
            for (error in CheckoutOverviewViewModel.allErrors(checkoutState, countries, isUserGuest, resources, extensionPoint, validateAddress, submissionErrors)) {
                val removeError = when (error) {
                    is CheckoutResponseError.FieldError -> {
                        val previousValue = checkoutState.value(error.checkoutField)
                        val currentValue = current.value(error.checkoutField)

                        // Example: a field error whose value went from "a" to "b" is dropped here,
                        // though the current-state pass may add it back.
                        previousValue != currentValue
                    }
                    else -> {
                        // Errors that are not field errors from the previous state are always
                        // kept.
                        false
                    }
                }

                // An error computed for the previous state is kept unless its field value changed.
                if (!removeError) {
                    updatedErrors.add(error)
                }
            }
        }

        // A current-state field error appears only if the current checkout has a value for that
        // field, with two exceptions for email and terms opt-in.
        val allErrors = CheckoutOverviewViewModel.allErrors(current, countries, isUserGuest, resources, extensionPoint, validateAddress, submissionErrors).filter { error ->
            when (error) {
                is CheckoutResponseError.FieldError -> {
                    when (error.checkoutField) {
                        CheckoutField.EMAIL -> {
                            // Hidden while both the initial checkout and the current state have an empty email value
                            !(initial.value(CheckoutField.EMAIL) == "" && current.value(CheckoutField.EMAIL) == "") && current.checkout.hasValue(error.checkoutField)
                        }
                        // Terms opt-in errors are never added from the current pass, but one from
                        // the previous state can still carry over.
                        CheckoutField.TERMS_AND_CONDITIONS_OPT_IN -> false
                        else -> current.checkout.hasValue(error.checkoutField)
                    }
                }
                else -> {
                    true
                }
            }
        }

        // The HashSet merges carried-over and current errors that compare equal.
        updatedErrors.addAll(allErrors)

        return updatedErrors
    }
}
