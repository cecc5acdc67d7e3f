package com.solletix.core.library.forms.validators;

import android.util.Patterns;

import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.forms.Validator;

import java.util.Map;

public class EmailValidator implements Validator {
    public final static EmailValidator INSTANCE = new EmailValidator();

    @Override
    public ValidationError validate(Object value, Map<String, Object> otherValues) {
        // Only a String that is an email address passes; surrounding spaces are not allowed.
        if (value instanceof String && Patterns.EMAIL_ADDRESS.matcher((String) value).matches()) {
            return null;
        }
        return ValidationError.INSTANCE;
    }
}
