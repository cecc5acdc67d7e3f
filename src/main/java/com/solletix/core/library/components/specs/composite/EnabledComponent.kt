package com.solletix.core.library.components.specs.composite

import android.view.View
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import rx.Subscription

/**
 * Component for enabling or disabling the given component.
 * @param enabled True if the component should be enabled or False if it should be disabled
 */
class EnabledComponent<
        Wrapped : Component<Wrapped, V>,
        V : View>(
        identifier: String? = null,
        component: Wrapped,
        val enabled: Boolean
) :
        CompositeComponent<EnabledComponent<Wrapped, V>, Wrapped, V>(component) {

    override fun update(
            view: V,
            previousComponent: EnabledComponent<Wrapped, V>?
    ): Subscription {
        val subscription = super.update(view, previousComponent)

        // This is written on every update, not only on change, so a reused view always takes this
        // component's flag.
        view.isEnabled = enabled

        return subscription
    }
}
