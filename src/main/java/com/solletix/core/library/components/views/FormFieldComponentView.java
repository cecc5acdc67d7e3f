package com.solletix.core.library.components.views;

/**
 * A view of a form field whose value the form can set from outside (e.g. a prefilled value).
 */
public interface FormFieldComponentView {
    void setValue(Object value);
}
