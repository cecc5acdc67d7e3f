/*
 * A frame component whose view class is ForwardTouchFrameLayout, holding the given children. When
 * no identifier is supplied, one is built from the children's identifiers. The frame is then named
 * only if at least one child has an identifier.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.View
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.ui.ForwardTouchFrameLayout

class ForwardTouchFrameComponent(
    layout: ComponentLayout,
    children: Array<Component<*, *>>,
    themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
    identifier: String? = null
) : AbstractFrameComponent<ForwardTouchFrameComponent, ForwardTouchFrameLayout>(
    createIdentifier(identifier, children),
    Component.ViewConfiguration(
        ComponentViewClass.FORWARD_TOUCH_FRAME_LAYOUT
    ),
    layout,
    children,
    themingSelector
) {
    /**
     * Same as the primary constructor with identifier null, so the identifier always comes from
     * the children.
     */
    constructor(
        layout: ComponentLayout,
        children: Array<Component<*, *>>,
        themingSelector: ((Context) -> SimpleSelector<out View>)? = null
    ) : this(layout, children, themingSelector, null)

    companion object {
        // Falls back to an identifier built from the children's identifiers
        fun createIdentifier(identifier: String?, components: Array<Component<*, *>>): String? {
            // An explicit identifier wins. Otherwise children "a", null and "b" give
            // "ForwardTouchFrame{a, b}". An empty array, or children that all lack identifiers,
            // give null.
            return identifier ?: components.mapNotNull { it.identifier }
                .let {
                    if (it.isEmpty()) {
                        null
                    } else {
                        "ForwardTouchFrame{${it.joinToString(", ")}}"
                    }
                }
        }
    }
}
