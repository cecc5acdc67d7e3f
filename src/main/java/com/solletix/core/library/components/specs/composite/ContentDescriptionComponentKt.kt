@file:JvmName("ContentDescriptionComponentKt")

package com.solletix.core.library.components.specs.composite

import android.view.View
import com.solletix.core.library.components.specs.Component

/**
 * Wraps this component in a [ContentDescriptionComponent] with the given content description.
 */
fun <Self: Component<Self, V>, V : View> Self.withContentDescription(contentDescription: CharSequence): ContentDescriptionComponent<Self, V> {
    // The wrapper keeps the receiver's view type V, so the original view is reused.
    return ContentDescriptionComponent(this, contentDescription)
}
