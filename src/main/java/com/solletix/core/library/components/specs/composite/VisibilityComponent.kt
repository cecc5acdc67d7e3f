/*
 * Wraps a component and, after the wrapped component's update, sets the view to the given
 * visibility constant from View.
 */
package com.solletix.core.library.components.specs.composite

import android.view.View
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import rx.Subscription

internal class VisibilityComponent<Wrapped : Component<Wrapped, V>, V : View> (
    component: Wrapped,
    val visibility: Int,
    identifier: String? = null
) : CompositeComponent<VisibilityComponent<Wrapped, V>, Wrapped, V>(component) {

    override fun update(view: V, previousComponent: VisibilityComponent<Wrapped, V>?): Subscription? {
        val subscription = super.update(view, previousComponent)
        // Unlike the id wrapper, this writes visibility on every update without comparing it to
        // the previous component.
        view.visibility = visibility
        return subscription
    }
}
