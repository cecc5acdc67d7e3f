/*
 * Picks the validator for a form field by the field's key, as one static lookup callable from
 * Kotlin and from Java. Any key not listed falls to Validator.ALWAYS_VALID, as do marketingOptIn
 * and stateCode.
 */
package com.solletix.core.library.forms.validators

import com.solletix.core.library.forms.Validator

class ValidationManager {

    companion object {

        /**
         * email and handle share the one EmailValidator instance. KEY_SHIP_TO_BILLING gets a new
         * BooleanValidator on each call; it reads the form value stored under that same key and
         * passes only when it equals true. When that entry is null, it checks the value argument
         * instead.
         */
        @JvmStatic
        fun validatorFor(key: String): Validator =
                when (key) {
                    "email" -> EmailValidator.INSTANCE
                    "handle" -> EmailValidator.INSTANCE
                    "password" -> MinMaxValidator(8, Int.MAX_VALUE)
                    "firstName" -> MinMaxValidator.REQUIRED_MAX_256
                    "lastName" -> MinMaxValidator.REQUIRED_MAX_256
                    "marketingOptIn" -> Validator.ALWAYS_VALID
                    "company" -> MinMaxValidator.REQUIRED_MAX_256
                    "street" -> MinMaxValidator.REQUIRED_MAX_256
                    "houseNumber" -> MinMaxValidator.REQUIRED_MAX_32
                    "houseNumberAddition" -> MinMaxValidator.OPTIONAL_MAX_32
                    "city" -> MinMaxValidator.REQUIRED_MAX_256
                    "postalCode" -> MinMaxValidator.REQUIRED_MAX_256
                    "telephone" -> MinMaxValidator.REQUIRED_MAX_256
                    "countryCode" -> NonNullValidator.INSTANCE
                    "stateCode" -> Validator.ALWAYS_VALID
                    "KEY_SHIP_TO_BILLING" -> BooleanValidator(forFieldKey = key)
                    else -> Validator.ALWAYS_VALID
                }
    }

}
