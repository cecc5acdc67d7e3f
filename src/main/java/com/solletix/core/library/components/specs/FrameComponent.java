/*
 * Specs for a FrameLayout holding child components. Child handling comes from
 * AbstractFrameComponent. These constructors pick the view class and use a plain view
 * configuration, which passes the caller's selector through unchanged.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import rx.functions.Func1;

public class FrameComponent extends AbstractFrameComponent<FrameComponent, FrameLayout> {

    /**
     * Full-size frame with an empty child array, no identifier and no selector.
     */
    public static FrameComponent create() {
        return new FrameComponent(
                ComponentLayout.b().setWidthMatchParent().setHeightMatchParent().build(),
                new Component[0], null
        );
    }

    public FrameComponent(ComponentLayout layout, Component<?, ?>[] children, Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector) {
        this(null, new ViewConfiguration(ComponentViewClass.FRAME_LAYOUT), layout, children, defaultThemingSelector);
    }

    /**
     * Lets the caller choose the view class instead of FRAME_LAYOUT.
     */
    public FrameComponent(String identifier, ComponentViewClass viewClass, ComponentLayout layout, Component<?, ?>[] children, Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector) {
        this(identifier, new ViewConfiguration(viewClass), layout, children, defaultThemingSelector);
    }

    /**
     * Package-private, so code in this package can pass its own view configuration.
     */
    FrameComponent(String identifier, ViewConfiguration viewConfiguration, ComponentLayout layout, Component<?, ?>[] children, Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector) {
        super(identifier, viewConfiguration, layout, children, defaultThemingSelector);
    }


}
