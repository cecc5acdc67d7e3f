package com.solletix.core.library.forms.validators

import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.forms.Validator

class BooleanValidator(
        // The value which passes validation (e.g.: true/false)
        private val trueIsValid: Boolean = true,
        // When set, the value stored under this key in the form values is validated instead
        private val forFieldKey: String? = null
) : Validator {

    override fun validate(value: Any?, values: Map<String, Any?>): ValidationError? {
        // A missing key or a null entry under it falls back to the value passed in.
        val fieldValue = forFieldKey?.let { values[it] } ?: value
        // A non-Boolean value, including null, never equals trueIsValid and so always fails.
        return if (fieldValue == trueIsValid) {
            null
        } else {
            ValidationError
        }
    }
}
