/*
 * Builds a row that pairs a clickable text label with a switch, so that tapping the label toggles
 * the switch. create registers the switch in the given ChildMap under the caller's identifier. It
 * wraps a TextComponent in ClickableComponent and places both in a horizontal
 * StackLayoutComponent, which becomes the wrapped component. onReceivedEvent turns events from the
 * label into a switch toggle and passes all other events to the superclass.
 */
package com.solletix.core.library.components.specs.composite

import android.view.Gravity
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.SwitchComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.theming.selectors.Selector

class LabeledSwitchComponent(
        component: StackLayoutComponent,
        val textComponent: Component<*, *>,
        val switchComponent: SwitchComponent
) : CompositeComponent<LabeledSwitchComponent, StackLayoutComponent, LinearLayout>(component) {
    override fun onReceivedEvent(sourcedEvent: Pair<String?, ComponentEvent>): Boolean {
        // Label events are redirected only when the switch has an identifier to report under.
        return if (sourcedEvent.first == textComponent.identifier &&
                switchComponent.identifier != null) {
            // toggle() runs before dispatch, and its result becomes the OnValueChange value. The
            // recursive call carries the switch's identifier, so it takes the superclass branch
            // whenever that identifier differs from the label's.
            onReceivedEvent(Pair(switchComponent.identifier, ComponentEvent.OnValueChange(switchComponent.toggle())))
        } else {
            super.onReceivedEvent(sourcedEvent)
        }
    }

    /**
     * Only the switch has state; the label reports none. Null while the switch has no mounted view.
     */
    override fun currentStateInEvents(): Array<ComponentEvent>? {
        return switchComponent.currentStateInEvents()
    }

    companion object {

        /**
         * Full width, wrapped height, with the hit area grown by 16; create uses this when no
         * layout is given.
         */
        private val defaultLayout: ComponentLayout = ComponentLayout.b()
                .setWidthMatchParent()
                .setHeightWrapContent()
                .setGrowHitArea(16)
                .build()

        /**
         * The layout argument applies to the outer stack, not to the label or the switch.
         */
        fun create(
                m: ChildMap,
                identifier: String,
                title: CharSequence,
                layout: ComponentLayout = defaultLayout
        ): LabeledSwitchComponent {
            // The label gets weight 1 in the horizontal row and is centred vertically beside the
            // switch.
            val textComponent = ComponentLayout.b()
                    .setWidthMatchParent()
                    .setHeightWrapContent()
                    .setWeight(1f)
                    .setGravity(Gravity.CENTER_VERTICAL)
                    .setGrowHitArea(16)
                    .build()
                    .let {
                        // The label's identifier is derived from the caller's, for example "wifi"
                        // gives "wifi_LabeledSwitchComponent.label". The lambda receives a context
                        // and builds the paragraph theme selector.
                        ClickableComponent(TextComponent.create("${identifier}_LabeledSwitchComponent.label", title, it) { context ->
                            Selector.Builder.sel()
                                    .c(context, R.string.theme_identifier_class_paragraph)
                                    .build()
                        })
                    }

            // m.set registers the switch under the bare identifier, for example "wifi". Its result
            // is then used as the SwitchComponent.
            return m.set(identifier, SwitchComponent.create(identifier))
            .let { switchComponent ->
                    StackLayoutComponent.create(
                            "${identifier}_LabeledSwitchComponent.stack",
                            LinearLayout.HORIZONTAL,
                            children = *arrayOf(textComponent, switchComponent),
                            layout = layout
                    ).let {
                        // The children are ordered label first, then switch.
                        LabeledSwitchComponent(it, textComponent, switchComponent)
                    }
                }
        }
    }
}
