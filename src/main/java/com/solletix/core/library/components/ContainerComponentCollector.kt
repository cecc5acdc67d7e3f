/*
 * Collects child components in insertion order; each add replaces children with a new list holding
 * one more entry.
 */
package com.solletix.core.library.components

import com.solletix.core.library.components.specs.Component

open class ContainerComponentCollector : ComponentCollector() {

    var children: List<Component<*, *>> = emptyList()
        private set

    open fun addChild(component: Component<*, *>) {
        children += component
    }
}
