package com.solletix.core.library.components.specs.composite

import android.view.View
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import rx.Subscription

/**
 * Changes the given component to have a content description label
 * for use in screen readers like Talk Back
 */

class ContentDescriptionComponent<
        Wrapped : Component<Wrapped, V>,
        V : View>(
    component: Wrapped,
    val contentDescription: CharSequence
) :
    CompositeComponent<ContentDescriptionComponent<Wrapped, V>, Wrapped, V>(component) {

    override fun update(
        view: V,
        previousComponent: ContentDescriptionComponent<Wrapped, V>?
    ): Subscription? {
        val subscription = super.update(view, previousComponent)

        // On first bind the previous component is null, so the description is always written.
        // After that it is written only when it changes.
        if (previousComponent?.contentDescription != contentDescription) {
            view.contentDescription = contentDescription
        }

        return subscription
    }
}
