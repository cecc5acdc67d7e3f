/*
 * Builds a titled checkout section: a header text placed above a card that wraps one content
 * component. The two are stacked vertically with spacing 12, and the stack is wrapped in a
 * ClickableComponent. The optional identifier names the stack, and a derived form names the card.
 * The required viewIdentifier is attached to the card view. classSelector turns theming class
 * arguments into a deferred selector factory that needs a Context.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.composite.CardComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.components.specs.composite.withId
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector

class CheckoutCardComponent {
    companion object {
        val DEFAULT_STACK_LAYOUT = ComponentLayout.b()
            .setWidthMatchParent()
            .setHeightWrapContent()
            .setPadding(16, 0, 16, 24)
            .build()
        val DEFAULT_CARD_LAYOUT = CardComponent.PADDED_LINE
        /**
         * The header wraps its text, starts at the leading edge and has a small margin from the
         * first margins value.
         */
        private val DEFAULT_HEADER_LAYOUT = ComponentLayout.WRAP_CONTENT.copy(gravity = Gravity.START, margins = intArrayOf(4,0,0,0))

        fun create(
            header: String,
            content: Component<*, *>,
            cardLayout: ComponentLayout = DEFAULT_CARD_LAYOUT,
            stackLayout: ComponentLayout = DEFAULT_STACK_LAYOUT,
            identifier: String? = null,
            viewIdentifier: Int
        ): ClickableComponent<StackLayoutComponent, LinearLayout> {
            // Produces an array of exactly two children, header first and card second, which sets
            // their vertical order.
            val stackChildren = with(mutableListOf<Component<*, *>>()) {
                add(
                    TextComponent.create(
                        header,
                        DEFAULT_HEADER_LAYOUT,
                        classSelector(R.string.theme_identifier_class_card_header)
                    )
                )
                // The card gets both a string identifier, derived from identifier, and the numeric
                // viewIdentifier through withId.
                add(
                    CardComponent.create(
                        cardIdentifier(identifier),
                        arrayOf(content),
                        cardLayout
                    ).withId(viewIdentifier)
                )
                toTypedArray()
            }
            // The stack takes identifier unchanged, so it may be null.
            return StackLayoutComponent.create(
                identifier = identifier,
                orientation = LinearLayout.VERTICAL,
                gravity = Gravity.START,
                spacing = 12,
                children = *stackChildren,
                layout = stackLayout
            ).let {
                ClickableComponent(it)
            }
        }

        /**
         * For example "payment" becomes "payment_Card". A null identifier stays null, so an
         * unnamed section also has an unnamed card.
         */
        private fun cardIdentifier(stackId: String?): String? {
            return stackId?.let { "${it}_Card" }
        }

        /**
         * The vararg array is captured, and a new selector is built every time the returned lambda
         * is invoked with a Context.
         */
        fun classSelector(vararg themingClass: Any): (Context) -> SimpleSelector<out View> {
            return { c: Context ->
                Selector.Builder.sel().c(c, *themingClass).build()
            }
        }
    }
}
