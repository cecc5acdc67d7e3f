/*
 * Limits the container collector to one child: a second addChild throws, and child returns the
 * sole component cast to C, throwing if nothing was added yet.
 */
package com.solletix.core.library.components

import android.view.View
import com.solletix.core.library.components.specs.Component

class SingleComponentCollector<C : Component<C, V>, V : View> : ContainerComponentCollector() {
    val child: C
        get() = children.first() as C

    override fun addChild(component: Component<*, *>) {
        if (children.isNotEmpty()) {
            throw RuntimeException("Cannot add $component to a SingleComponentCollector")
        }

        super.addChild(component)
    }
}
