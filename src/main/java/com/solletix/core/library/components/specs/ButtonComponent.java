/*
 * Concrete text button that always uses ComponentViewClass.BUTTON. The private constructor leaves
 * the two create methods as the only way to build one. The short form passes a null identifier and
 * no default padding, so its view comes from the positional reuse pool instead of being pinned.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.ui.Button;

import rx.functions.Func1;

public class ButtonComponent extends AbstractButtonComponent<ButtonComponent, Button> {

    public static ButtonComponent create(String title, boolean enabled, ComponentLayout layout, Func1<Context, SimpleSelector<? extends View>> createStateSelector) {
        return create(null, title, enabled, layout, false, createStateSelector);
    }

    /**
     * A non-null identifier makes the pool map pin one view to this button across passes, and
     * defaultPadding true applies DEFAULT_PADDING to the layout.
     */
    public static ButtonComponent create(String identifier, String title, boolean enabled, ComponentLayout layout, boolean defaultPadding, Func1<Context, SimpleSelector<? extends View>> createStateSelector) {
        return new ButtonComponent(identifier, title, enabled, layout, defaultPadding, createStateSelector);
    }

    private ButtonComponent(String identifier, String title, boolean enabled, ComponentLayout layout, boolean defaultPadding, Func1<Context, SimpleSelector<? extends View>> createStateSelector) {
        super(identifier, new ViewConfiguration(ComponentViewClass.BUTTON), title, enabled, layout, defaultPadding, createStateSelector);
    }
}
