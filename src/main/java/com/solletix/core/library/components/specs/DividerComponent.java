/*
 * Leaf spec for a plain View styled as a divider. It supplies a layout and the divider style
 * class, sets nothing in update, and has no bindings or children. The factories differ only in
 * layout, identifier and caller selector.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import rx.Subscription;
import rx.functions.Func1;

public class DividerComponent extends Component<DividerComponent, View> {

    /**
     * Full width and a height of 1, used when no layout is given.
     */
    public static ComponentLayout DEFAULT_LAYOUT = ComponentLayout.b()
            .setWidth(ComponentLayout.MATCH_PARENT_SIZE)
            .setHeight(1)
            .build();


    /**
     * Default layout, no identifier and no caller selector.
     */
    public static DividerComponent create() {
        return create(DEFAULT_LAYOUT, null);
    }


    public static DividerComponent create(Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector) {
        return create(DEFAULT_LAYOUT, defaultThemingSelector);
    }
    
    /**
     * The identifier is null, so this divider dispatches no events.
     */
    public static DividerComponent create(ComponentLayout layout, Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector) {
        return new DividerComponent(null, layout, defaultThemingSelector);
    }
    
    public static DividerComponent create(String identifier, ComponentLayout layout, Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector) {
        return new DividerComponent(identifier, layout, defaultThemingSelector);
    }
    
    /**
     * The view configuration merges the divider style class into the caller's selector.
     */
    public DividerComponent(String identifier, ComponentLayout layout, Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector) {
        super(identifier, new ViewConfiguration(
            ComponentViewClass.VIEW,
            c -> Selector.Builder.<View>sel()
                .c(c, R.string.theme_identifier_class_divider)
                .build()
        ), layout, defaultThemingSelector);
    }

    @Override
    public Component<?, ?>[] getChildren() {
        return null;
    }

    /**
     * Nothing depends on the spec, so nothing is set and null bindings are returned.
     */
    @Override
    public Subscription update(View view, DividerComponent previousComponent) {
        return null;
    }
}
