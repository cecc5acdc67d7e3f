package com.solletix.core.library.forms;

/**
 * Marks a component {@code S} that shows a form field in a view {@code V} holding a value of type
 * {@code T}.
 */
public interface FormFieldComponent<S, V, T> {
}
