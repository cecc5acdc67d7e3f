/*
 * Rejects a null value with the shared ValidationError.INSTANCE and accepts anything else by
 * returning null, ignoring otherValues; INSTANCE is a ready shared validator.
 */
package com.solletix.core.library.forms.validators;

import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.forms.Validator;

import java.util.Map;

public class NonNullValidator implements Validator {
    public NonNullValidator() {
    }

    @Override
    public ValidationError validate(Object value, Map<String, Object> otherValues) {
        return value == null ? ValidationError.INSTANCE : null;
    }

    public final static NonNullValidator INSTANCE = new NonNullValidator();
}
