/*
 * Forwards each focus change to every registered listener in the order they were added, so several
 * observers can share one view's focus-change listener.
 */
package com.solletix.core.library.reactive.bindings

import android.view.View

class CompositeOnFocusChangeListener : View.OnFocusChangeListener {

    private val listeners = mutableListOf<View.OnFocusChangeListener>()

    fun addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        listeners.add(listener)
    }

    fun removeOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        // Removal is strict: removing a listener that was never added, or removing it twice,
        // throws. A listener that was added twice must be removed twice.
        if (listeners.remove(listener).not()) {
            throw IllegalStateException("Tried to remove listener $listener, but it wasn't found")
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Iterating over a snapshot lets listeners unregister themselves during the callback.
        listeners.toList().forEach { listener -> listener.onFocusChange(view, hasFocus)}
    }
}
