/*
 * Models the errors a checkout response can report, and create maps a response code plus an
 * optional field into one of them. Field-bound errors (Missing, Invalid) answer true from
 * isErrorForField only for the field instance they carry, while General and Other always answer
 * false.
 */
package com.solletix.core.models.checkout

sealed class CheckoutResponseError {

    open class FieldError(
        open val checkoutField: CheckoutField,
        open val formKey: String? = null,
        open val message: String? = null,
        open val suggestion: String? = null,
    ) : CheckoutResponseError() {

        override fun isErrorForField(field: CheckoutField): Boolean {
            // Compares by reference, so an equal but distinct CheckoutField instance does not
            // match.
            return this.checkoutField === field
        }
    }

    data class Missing(
        override val checkoutField: CheckoutField,
        override val formKey: String? = null,
        override val message: String? = null,
        override val suggestion: String? = null,
    ) : FieldError(checkoutField, message, suggestion)

    data class Invalid(
        override val checkoutField: CheckoutField,
        override val formKey: String? = null,
        override val message: String? = null,
        override val suggestion: String? = null,
    ) : FieldError(checkoutField, message, suggestion)

    data class General(val message: String? = null) : CheckoutResponseError()

    object Other : CheckoutResponseError()


    open fun isErrorForField(field: CheckoutField): Boolean = false

    companion object {
        fun create(
            code: String, field: CheckoutField?,
            formKey: String? = null, message: String? = null, suggestion: String? = null,
        ): CheckoutResponseError {
            // Order matters: "general" is tested before the null-field check, so create("general",
            // null) gives General, while create("missing", null) gives Other because a field error
            // needs a field.
            return when {
                code == "general" -> General(message)
                field == null -> Other
                code == "missing" -> Missing(field, formKey, message, suggestion)
                code == "invalid" -> Invalid(field, formKey, message, suggestion)
                else -> Other
            }
        }
    }
}
