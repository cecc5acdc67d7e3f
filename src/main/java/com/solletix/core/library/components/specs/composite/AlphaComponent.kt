/*
 * Wraps another component and applies a fixed alpha to its view after the wrapped update runs,
 * returning that update's subscription unchanged.
 */
package com.solletix.core.library.components.specs.composite

import android.view.View

import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent

import rx.Subscription

class AlphaComponent<Wrapped, V>(
    identifier: String? = null,
    component: Wrapped,
    val alpha: Float
) : CompositeComponent<AlphaComponent<Wrapped, V>, Wrapped, V>(component) where Wrapped : Component<Wrapped, V>, V : View {
    override fun update(view: V, previousComponent: AlphaComponent<Wrapped, V>?): Subscription? {
        val subscription = super.update(view, previousComponent)
        // Alpha is written on the first update or when it differs from the previous component's;
        // an equal value leaves the view untouched.
        if (previousComponent == null || previousComponent.alpha != alpha) {
            view.alpha = alpha
        }
        return subscription
    }
}
