/*
 * Holds one form field's name, its Validator and a function turning a ValidationError into an int.
 * The fields are final, and withValidator returns a copy that swaps only the validator.
 */
package com.solletix.core.library.forms;

import rx.functions.Func1;

public class Field {
    public final static Func1<ValidationError, Integer> NO_ERROR_MESSAGE = it -> -1;

    public final String name;
    public final Validator validator;
    public final Func1<ValidationError, Integer> errorMessage;

    public Field(String name, Validator validator, Func1<ValidationError, Integer> errorMessage) {
        this.name = name;
        this.validator = validator;
        this.errorMessage = errorMessage;
    }

    public String getName() {
        return name;
    }

    public Field withValidator(Validator validator) {
        return new Field(this.name, validator, this.errorMessage);
    }
}
