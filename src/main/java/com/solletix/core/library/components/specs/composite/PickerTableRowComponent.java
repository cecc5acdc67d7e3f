/*
 * Builds a horizontal row that puts a table row label next to an optional chevron image and wraps
 * both in a stack layout that this composite delegates to. create builds the inner
 * TableRowComponent with weight 1 so the label takes the free width, then adds the chevron after
 * it only when the row is interactive. Events pass unchanged to the composite base class.
 */
package com.solletix.core.library.components.specs.composite;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.specs.ImageSpec;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.TintingImageComponent;
import com.solletix.core.library.theming.selectors.Selector;

import kotlin.Pair;

public class PickerTableRowComponent extends CompositeComponent<PickerTableRowComponent, StackLayoutComponent, LinearLayout> {


    /**
     * Holds the label row, which is also the first child of the delegate stack.
     */
    private final TableRowComponent tableRowComponent;

    public PickerTableRowComponent(StackLayoutComponent delegate, TableRowComponent tableRowComponent) {
        super(delegate);
        this.tableRowComponent = tableRowComponent;
    }


    /**
     * Adds no handling of its own, so every event goes to the base class as received.
     */
    @Override
    public boolean onReceivedEvent(Pair<String, ComponentEvent> event) {
        return super.onReceivedEvent(event);
    }

    /**
     * Defaults to a non-interactive row, which gets no chevron.
     */
    public static PickerTableRowComponent create(String identifier, String text, String detailText) {
        return create(identifier, text, detailText, false);
    }

    public static PickerTableRowComponent create(String identifier, String text, String detailText, boolean interactive) {

        // Match-parent width with weight 1 lets the label row fill whatever width the chevron
        // leaves.
        ComponentLayout tableRowLayout = ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setWeight(1f).setGravity(Gravity.CENTER_VERTICAL).build();


        // The chevron is tinted through the disabled-state theme selector, so it follows that
        // theme colour rather than the label's.
        TintingImageComponent image = new TintingImageComponent(
                null,
                ComponentLayout.WRAP_CONTENT.withPadding(new int[]{0, 4, 0, 0}),
                context -> Selector.Builder
                        .sel()
                        .c(context, R.string.theme_identifier_state_disabled)
                        .build(),
                R.drawable.chevron_right_small);


        // The row keeps the caller's identifier unchanged, and DrawableRes(0) makes mainComponents
        // leave out the leading icon.
        TableRowComponent tableRowComponent = TableRowComponent.create(
                identifier,
                new ImageSpec.DrawableRes(0),
                text,
                detailText,
                tableRowLayout,
                R.string.theme_identifier_class_list_item_label);

        // The chevron is only shown for interactive rows
        Component toc = !interactive ? null : image;
        // For a non-interactive row the children array holds null in second place instead of the
        // chevron.
        return new PickerTableRowComponent(StackLayoutComponent.Companion.create(
                LinearLayout.HORIZONTAL,
                Gravity.CENTER_VERTICAL,
                new Component[]{tableRowComponent, toc},
                ComponentLayout.LINE,
                null), tableRowComponent);
    }
}
