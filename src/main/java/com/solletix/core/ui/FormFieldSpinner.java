package com.solletix.core.ui;

import android.content.Context;

import com.solletix.core.library.components.views.FormFieldComponentView;

/**
 * Spinner of a form: a value the form sets from outside (e.g. a prefilled country) selects the
 * option equal to it or with it as key.
 */
public class FormFieldSpinner extends Spinner implements FormFieldComponentView {

    public FormFieldSpinner(Context context) {
        super(context);
    }

    @Override
    public void setValue(Object value) {
        setSelection(value);
    }
}
