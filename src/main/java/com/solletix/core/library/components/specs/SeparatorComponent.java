/*
 * Separator line with text in the middle, built as a CompositeComponent around a horizontal,
 * vertically centred stack of divider, text and divider. The composite adds only the wrapping, so
 * mounting, updating and events all go through the stack.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import kotlin.jvm.functions.Function1;

public class SeparatorComponent extends CompositeComponent<SeparatorComponent, StackLayoutComponent, LinearLayout> {
    /**
     * Kotlin function type, as the stack's Kotlin factory takes it; adds the separator style
     * class.
     */
    public static final Function1<Context, SimpleSelector<? extends View>> SELECTOR = c -> Selector.Builder.<View>sel()
            .c(c, R.string.theme_identifier_class_separator)
            .build();

    /**
     * Private; instances come only from the create methods.
     */
    private SeparatorComponent(StackLayoutComponent component) {
        super(component);
    }

    /**
     * Both dividers have weight 1, so they share equally the width left beside the text. Each has
     * a margin of 10 on one side and no identifier or selector of its own.
     */
    public static SeparatorComponent create(TextComponent text, ComponentLayout layout) {
        StackLayoutComponent component = StackLayoutComponent.Companion.create(
                LinearLayout.HORIZONTAL,
                Gravity.CENTER_VERTICAL,
                new Component[]{
                        DividerComponent.create(ComponentLayout.b().setWidth(ComponentLayout.MATCH_PARENT_SIZE).setHeight(1).setWeight(1).setMargins(0, 0, 10, 0).build(), null),
                        text,
                        DividerComponent.create(ComponentLayout.b().setWidth(ComponentLayout.MATCH_PARENT_SIZE).setHeight(1).setWeight(1).setMargins(10, 0, 0, 0).build(), null),
                },
                layout,
                SELECTOR
        );
        return new SeparatorComponent(component);
    }

    /**
     * Wraps plain text in a TextComponent styled with the paragraph class.
     */
    public static SeparatorComponent create(CharSequence text, ComponentLayout layout) {
        return create(TextComponent.create(text, c -> Selector.Builder.<View>sel()
                .c(c, R.string.theme_identifier_class_paragraph)
                .build()), layout);
    }

}
