/*
 * Builds a horizontal row of a table row label and a switch, and turns taps on the label into
 * switch value changes. create gives the label row the caller's identifier plus "_tableRow" and
 * gives the switch the plain identifier, so onReceivedEvent can tell a row tap from a switch
 * event. When a row tap arrives on an interactive row whose switch has an identifier, the switch
 * is toggled and the tap is replaced by an OnValueChange event under the switch identifier before
 * it reaches the base class.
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
import com.solletix.core.library.components.specs.SwitchComponent;

import kotlin.Pair;

public class SwitchTableRowComponent extends CompositeComponent<SwitchTableRowComponent, StackLayoutComponent, LinearLayout> {

    private final TableRowComponent tableRowComponent;
    private final SwitchComponent switchComponent;

    public SwitchTableRowComponent(StackLayoutComponent delegate, TableRowComponent tableRowComponent, SwitchComponent switchComponent, boolean interactive) {
        super(delegate);
        this.tableRowComponent = tableRowComponent;
        this.switchComponent = switchComponent;
        this.interactive = interactive;
    }

    /**
     * Set once in the constructor and checked on each row tap to decide whether the tap toggles
     * the switch.
     */
    private boolean interactive;

    @Override
    public boolean onReceivedEvent(Pair<String, ComponentEvent> event) {

        // A tap on the row toggles the switch and is forwarded as a value change of the switch
        if (event.getFirst().equals(this.tableRowComponent.identifier)) {
            if (this.switchComponent.identifier != null && this.interactive) {

                // toggle returns the switch's new state, which becomes the payload of the
                // forwarded event.
                boolean newVal = this.switchComponent.toggle();

                // The original row tap is not forwarded here; only the built switch event reaches
                // the base class.
                return super.onReceivedEvent(new Pair<String, ComponentEvent>(this.switchComponent.identifier, new ComponentEvent.OnValueChange(newVal)));
            }
        }


        // Events from other sources, and row taps when the row is non-interactive or the switch
        // has no identifier, pass through unchanged.
        return super.onReceivedEvent(event);
    }

    public static SwitchTableRowComponent create(String identifier, String text, String detailText, boolean value, boolean interactive) {

        ComponentLayout tableRowLayout = ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setWeight(1f).setGravity(Gravity.CENTER_VERTICAL).build();

        // Example: identifier "notify" gives the row "notify_tableRow" and the switch "notify".
        TableRowComponent tableRowComponent = TableRowComponent.create(
                identifier + "_tableRow",
                new ImageSpec.DrawableRes(0),
                text,
                detailText,
                tableRowLayout,
                R.string.theme_identifier_class_list_item_label);

        // interactive goes to the switch as well as being kept by this composite for the row-tap
        // check.
        SwitchComponent switchComponent = SwitchComponent.create(
                identifier,
                null,
                value,
                interactive);

        return new SwitchTableRowComponent(StackLayoutComponent.Companion.create(
                LinearLayout.HORIZONTAL,
                Gravity.CENTER_VERTICAL,
                new Component[]{tableRowComponent, switchComponent},
                ComponentLayout.LINE,
                null), tableRowComponent, switchComponent, interactive);
    }

}
