/*
 * Maps the checkout state returned after an address save to a save progress for the form state
 * captured at construction. A validated state with no address errors and no general error is a
 * success. A validated state with such errors becomes a failure. Any other state type is reported
 * as non-fatal and becomes an unknown error. Every failure is built on the same form state so the
 * form can display it.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.ValidationError
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutResponseError
import com.solletix.core.viewmodels.base.FormViewModel.ServerError
import com.solletix.core.viewmodels.helpers.TaskProgress

import javax.validation.UnexpectedTypeException

import rx.functions.Func1

/**
 * Converts the response from the server into an output for the interface
 */
internal class ValidatedCheckoutStateMapper(
        private val formState: Form<CheckoutAddressesForm.FormModel>.State,
        private val dependencies: CheckoutAddressesViewModel.Dependencies) :
        Func1<CheckoutState, TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>> {
    override fun call(
            state: CheckoutState
    ): TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>> {
        return when {
            state is CheckoutState.Validated &&
                    (state.addressServerValidationErrors().isNotEmpty() || state.containsGeneralError()) -> {
                val keyedValidationErrors = mutableMapOf<String, ValidationError>()

                // Errors are checked in order. The whole call ends early with a single form error
                // on the first general error with a non-empty message, or on the first address
                // field error that has a non-empty message but no form key.
                state.checkout.errors.forEach { responseError ->
                    if (responseError is CheckoutResponseError.General) {
                        responseError.message?.let {
                            if (it.isNotEmpty()) {
                                return TaskProgress.failure(ServerError(
                                        formState, Error(responseError.message)))
                            }
                        }
                    }
                    // A billing field error with a form key is stored under that key with a
                    // billing_ prefix; for example, key zip becomes billing_zip. The
                    // return@forEach then skips to the next error.
                    if (responseError.isErrorForField(CheckoutField.BILLING_ADDRESS) && responseError is CheckoutResponseError.FieldError) {
                        responseError.formKey?.let {
                            keyedValidationErrors["billing_$it"] =
                                    ValidationError.ServerSideValidationError(
                                            responseError.message,
                                            responseError.suggestion
                                    )
                            return@forEach
                        }
                    }
                    // Shipping field errors work the same way with the shipping_ prefix; a later
                    // error for the same key replaces the earlier one.
                    if (responseError.isErrorForField(CheckoutField.SHIPPING_ADDRESS) && responseError is CheckoutResponseError.FieldError) {
                        responseError.formKey?.let {
                            keyedValidationErrors["shipping_$it"] =
                                    ValidationError.ServerSideValidationError(
                                            responseError.message,
                                            responseError.suggestion
                                    )
                            return@forEach
                        }
                    }
                    if (responseError.isErrorForField(CheckoutField.SHIPPING_ADDRESS) ||
                            responseError.isErrorForField(CheckoutField.BILLING_ADDRESS)) {
                        if (responseError is CheckoutResponseError.FieldError && !responseError.message.isNullOrEmpty()) {
                            return TaskProgress.failure(ServerError(
                                    formState, Error(
                                    responseError.message!!)))
                        }
                    }
                }
                // Reached when no error ended the call early. The keyed errors become one
                // validation error, and the map may be empty, for example when the only general
                // error has a null or empty message.
                TaskProgress.failure(ServerError(
                        formState, Error(Error.Type.VALIDATION, keyedValidationErrors)))
            }
            state is CheckoutState.Validated -> {
                TaskProgress.success(Unit)
            }
            else -> {
                dependencies.crashReporter.reportNonFatal(UnexpectedTypeException(
                        "Expected CheckoutState.Validated; got $state"
                ))
                // We can't do better than a generic error since we don't have a
                // validated state to work with.
                TaskProgress.failure(ServerError(formState, Error.UNKNOWN))
            }
        }
    }
}
