package com.solletix.core.library.forms.validators

import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.forms.Validator

/**
 * Composite validator which triggers only one validation error
 * if any of the composed validators fail.
 */
class AnyValidator (
        vararg val validators: Validator
) : Validator {

    /**
     * Every validator runs, even after one passes; when all fail, the error from the first
     * validator is returned.
     */
    override fun validate(value: Any?, values: Map<String, Any?>): ValidationError? {

        val errors = validators
                .mapNotNull { it.validate(value, values) }

        if (errors.size < validators.size) {
            return null // nothing to do, at least one validator passed
        } else {
            // all validators failed, return first error
            return errors.first()
        }
    }
}
