/*
 * Turns an array of row components into a card. Each row is wrapped in a TableRowLayoutComponent
 * with a start margin and a minimum height, the wrapped rows are stacked vertically under the
 * section theme classes, and that stack becomes the single child of a TableSectionComponent inside
 * a CardComponent. Instances are built through createCard; the constructor only takes a ready-made
 * stack.
 */
package com.solletix.core.library.components.specs.composite;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.theming.selectors.Selector;

import java.util.ArrayList;
import java.util.List;

public class TableSectionComponent extends CompositeComponent<TableSectionComponent, StackLayoutComponent, LinearLayout> {

    /**
     * First margin value given to each wrapped row, so that row and its divider are shifted by
     * this amount.
     */
    public static final int DEFAULT_LEFT_ROW_MARGIN_DP = 16;

    public TableSectionComponent(StackLayoutComponent delegate) {
        super(delegate);
    }

    public static CardComponent createCard(String identifier, Component<?, ?>[] rows) {

        // Uses DEFAULT_LAYOUT, a line layout with 24 in the second margin slot.
        return createCard(identifier, rows, DEFAULT_LAYOUT);
    }

    public static CardComponent createCard(String identifier, Component<?, ?>[] rows, ComponentLayout layoutParams) {
        List<Component<?, ?>> components = new ArrayList<>();

        // Every row except the last one gets a divider below it
        for (int i = 0; i < rows.length; i++) {
            // Each wrapped row gets a minimum height of 65; example: three rows get dividers at
            // indices 0 and 1 but not at 2, and an empty array yields an empty stack.
            components.add(TableRowLayoutComponent.create(
                    rows[i],
                    ComponentLayout.b().setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(new int[]{DEFAULT_LEFT_ROW_MARGIN_DP, 0, 0, 0}).setMinimumHeight(65).build(),
                    i != rows.length - 1));
        }

        // The stack identifier derives from the card identifier, so "settings" becomes
        // "settings__TableSectionComponent::stack"; the array passed in is sized to rows.length,
        // which equals the list size.
        StackLayoutComponent content = StackLayoutComponent.Companion.create(
                identifier + "__TableSectionComponent::stack",
                LinearLayout.VERTICAL,
                -1,
                components.toArray(new Component[rows.length]),
                ComponentLayout.LINE,
                context -> Selector.Builder
                        .sel()
                        .c(context, R.string.theme_identifier_class_toc_section, R.string.theme_identifier_class_component_table_section)
                        .build()
        );

        // The card keeps the caller's identifier and holds just this section.
        return CardComponent.create(
                identifier,
                new Component<?, ?>[]{
                        new TableSectionComponent(content)
                } ,
                layoutParams);
    }

    /**
     * Built from ComponentLayout.LINE with margins 0, 24, 0, 0, and read by the two-argument
     * createCard.
     */
    public static final ComponentLayout DEFAULT_LAYOUT = ComponentLayout.LINE.withMargins(new int[]{0, 24, 0, 0});


}
