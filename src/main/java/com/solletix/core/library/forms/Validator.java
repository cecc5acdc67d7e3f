package com.solletix.core.library.forms;

import java.util.Map;

/**
 * Checks the value of one form field; {@code values} holds the values of all fields of the form.
 */
public interface Validator {
    /** Accepts every value. */
    Validator ALWAYS_VALID = (value, values) -> null;

    /** @return null when the value is valid, otherwise the error. */
    ValidationError validate(Object value, Map<String, Object> values);
}
