/*
 * A leaf component that renders a plain View filled with a single background colour. Its update
 * step writes the colour only when it differs from the previously bound component's colour, or on
 * the first bind.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.graphics.Color
import android.view.View
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import rx.Subscription

class ColorComponent(
    identifier: String? = null,
    layoutParams: ComponentLayout,
    private val backgroundColor: Int = DEFAULT_BACKGROUND_COLOR,
    themingSelector: ((Context) -> SimpleSelector<out View>)? = null
) : Component<ColorComponent, View>(
    identifier,
    Component.ViewConfiguration(
        ComponentViewClass.VIEW
    ),
    layoutParams,
    themingSelector
) {
    /**
     * A leaf with no children.
     */
    override fun getChildren(): Array<Component<*, *>>? = null

    /**
     * The colour is set on the first bind, and again whenever the previous component had a
     * different backgroundColor.
     */
    override fun update(view: View, previousComponent: ColorComponent?): Subscription? {
        if (previousComponent == null || previousComponent.backgroundColor != backgroundColor) {
            view.setBackgroundColor(backgroundColor)
        }
        // Nothing asynchronous is started, so there is no subscription to return.
        return null
    }

    companion object {
        /**
         * Parsed once with the companion, so every instance that uses the default shares this
         * value.
         */
        val DEFAULT_BACKGROUND_COLOR: Int = Color.parseColor("#EFEFEF")
    }
}
