/*
 * Text field themable that ignores upper-case and lower-case requests. Its two-color setter
 * applies the text color through the base text themable, then sets the hint color on the field.
 */
package com.solletix.core.library.theming.themables;

import android.widget.EditText;

public class EditTextThemable extends TextViewThemable<EditText> {

    public EditTextThemable(EditText view) {
        super(view);
    }

    @Override
    public void setAllLowerCase(boolean allLowerCase) {
        // not applicable
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        // not applicable
    }

    public void setForegroundColor(int textColor, int hintTextColor) {
        super.setForegroundColor(textColor);
        view.setHintTextColor(hintTextColor);

    }
}
