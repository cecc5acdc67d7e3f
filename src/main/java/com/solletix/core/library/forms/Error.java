/*
 * Represents a failed form result as one of three kinds: UNKNOWN, VALIDATION with a map from field
 * id to ValidationError, or MESSAGE with free text. MESSAGE instances leave errors null, and every
 * other constructor leaves message null. Callers read per-field failures through error and
 * hasValidationErrors.
 */
package com.solletix.core.library.forms;

import com.solletix.core.library.util.F;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class Error {
    public static class DialogSpec {
        public final int title;
        public final int message;

        public DialogSpec(int title, int message) {
            this.title = title;
            this.message = message;
        }
    }

    /**
     * Shared instance with a null errors map, so hasValidationErrors is false for it.
     */
    public static final Error UNKNOWN = new Error(Type.UNKNOWN, null);

    public final Type type;
    public final Map<String, ValidationError> errors;
    public final String message;

    public Error(Type type, Map<String, ValidationError> errors) {
        this.type = type;
        this.errors = errors;
        this.message = null;
    }

    /**
     * Collections.singletonMap is immutable, so the map of a single-field error cannot take more
     * entries.
     */
    public Error(String field, ValidationError error) {
        this(Type.VALIDATION, Collections.singletonMap(field, error));
    }

    public Error(Map<String, ValidationError> errors) {
        this(Type.VALIDATION, errors);
    }

    public Error(String message) {
        this.type = Type.MESSAGE;
        this.errors = null;
        this.message = message;
    }

    public ValidationError error(String fieldId) {
        return F.optionalMap(errors, it -> it.get(fieldId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Error error = (Error) o;
        return type == error.type &&
                Objects.equals(errors, error.errors);
    }

    @Override
    public String toString() {
        return "Error{" +
                "type=" + type +
                ", errors=" + errors +
                '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, errors);
    }

    /**
     * An empty map counts as no errors: new Error(emptyMap) has type VALIDATION yet returns false
     * here.
     */
    public boolean hasValidationErrors() {
        return errors != null && errors.size() > 0;
    }

    public enum Type {
        UNKNOWN,
        VALIDATION,
        MESSAGE
    }
}
