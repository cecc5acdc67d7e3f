/*
 * Stacks the given components vertically, centred horizontally, with spacing 16 and no dividers.
 * Arguments that are not Component instances, null included, are dropped. The stack therefore
 * holds just the Component arguments, in their original order.
 */
package com.solletix.core.viewmodels.checkout

import android.view.Gravity
import android.widget.LinearLayout

import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.StackLayoutComponent
import rx.functions.FuncN

internal object ComponentStackFunction : FuncN<StackLayoutComponent> {
    override fun call(vararg components: Any?): StackLayoutComponent {
        return StackLayoutComponent.create(
            orientation = LinearLayout.VERTICAL,
            gravity = Gravity.CENTER_HORIZONTAL,
            spacing = 16,
            dividersEnabled = false,
            children = *components
                .filter { it is Component<*, *> }
                .map { it as Component<*, *> }
                .toTypedArray(),
            layout = ComponentLayout.LINE,
            themingSelector = null
        )
    }
}
