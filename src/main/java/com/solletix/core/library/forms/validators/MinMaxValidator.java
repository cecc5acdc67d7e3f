/*
 * Accepts a String whose length lies in a configured range, returning null on success and the
 * shared ValidationError.INSTANCE on failure.
 */
package com.solletix.core.library.forms.validators;

import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.forms.Validator;

import java.util.Map;

public class MinMaxValidator implements Validator {
    public static final MinMaxValidator REQUIRED_MAX_32 = new MinMaxValidator(1, 32);
    public static final MinMaxValidator REQUIRED_MAX_256 = new MinMaxValidator(1, 256);
    public static final MinMaxValidator OPTIONAL_MAX_32 = new MinMaxValidator(0, 32);

    public final int minLength;
    public final int maxLength;

    public MinMaxValidator(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public ValidationError validate(Object value, Map<String, Object> otherValues) {

        if ((value instanceof String)) {
            String string = (String) value;
            // The minimum uses the trimmed length and the maximum the raw length: with (1, 32),
            // three spaces fail, and 30 letters plus 3 trailing spaces (33) fail too.
            if (string.trim().length() >= minLength && string.length() <= maxLength) {
                return null;
            }
        }

        // Null passes only when minLength is 0; any other non-String value fails.
        if (minLength == 0 && value == null) {
            return null;
        }

        return ValidationError.INSTANCE;
    }
}
