/*
 * Wraps another component and, after the wrapped component's update, gives the view a fixed id.
 */
package com.solletix.core.library.components.specs.composite

import android.view.View
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import rx.Subscription

class ViewIdComponent<Wrapped : Component<Wrapped, V>, V : View>(
    component: Wrapped,
    val viewId: Int
) : CompositeComponent<ViewIdComponent<Wrapped, V>, Wrapped, V>(component) {

    override fun update(view: V, previousComponent: ViewIdComponent<Wrapped, V>?): Subscription? {
        val subscription = super.update(view, previousComponent)

        // The id is written only on first bind or when it differs from the previous component's,
        // so repeated updates with the same id skip the setter.
        if (previousComponent == null || previousComponent.viewId != viewId) {
            view.id = viewId
        }

        return subscription
    }
}
