/*
 * Adds an infix withId that wraps any component in a ViewIdComponent with the given id.
 */
@file:JvmName("ViewIdComponentKt")

package com.solletix.core.library.components.specs.composite

import android.view.View
import com.solletix.core.library.components.specs.Component

infix fun <Self : Component<Self, V>, V : View> Self.withId(id: Int): ViewIdComponent<Self, V> {
    return ViewIdComponent(this, id)
}
