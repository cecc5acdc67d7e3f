package com.solletix.core.library.components.specs;

import android.text.Editable;
import android.text.TextWatcher;

import com.solletix.core.library.components.ComponentEvent;

/**
 * Reports each edit of a text field as an OnValueChange event of its component.
 */
public class ComponentTextWatcher implements TextWatcher {
    private final EditTextComponent component;

    public ComponentTextWatcher(EditTextComponent component) {
        this.component = component;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is reported as a null value, as in the component's current state.
        component.dispatchEvent(new ComponentEvent.OnValueChange(s.length() == 0 ? null : s.toString()));
    }
}
