/*
 * Wraps one component in a touch-forwarding frame and can add a one-unit-high divider aligned to
 * the frame's bottom. TableSectionComponent uses it to wrap each row of a card.
 */
package com.solletix.core.library.components.specs.composite;

import android.view.Gravity;
import android.view.ViewGroup;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.specs.DividerComponent;
import com.solletix.core.library.components.specs.ForwardTouchFrameComponent;
import com.solletix.core.ui.ForwardTouchFrameLayout;

public class TableRowLayoutComponent extends CompositeComponent<TableRowLayoutComponent, ForwardTouchFrameComponent, ForwardTouchFrameLayout> {

    public TableRowLayoutComponent(ForwardTouchFrameComponent delegate) {
        super(delegate);
    }

    public static TableRowLayoutComponent create(Component<?, ?> component, ComponentLayout layout, boolean showDivider) {
        // With showDivider the divider follows the component and uses match-parent width, height 1
        // and bottom gravity.
        Component<?, ?>[] components = showDivider ?
                new Component[]{
                        component,
                        DividerComponent.create(
                                ComponentLayout.b().setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(1).setGravity(Gravity.BOTTOM).build(),
                                null)
                } :
                new Component[]{
                        component
                };
        // The caller's layout is applied to the frame, not to the wrapped component.
        return new TableRowLayoutComponent(new ForwardTouchFrameComponent(layout, components, null));
    }
}
