/*
 * Fans one click out to every registered listener in the order they were added, so several
 * handlers can share a view's single click listener.
 */
package com.solletix.core.library.reactive.bindings

import android.view.View

class CompositeOnClickListener : View.OnClickListener {

    private val listeners = mutableListOf<View.OnClickListener>()

    fun addOnClickListener(listener: View.OnClickListener) {
        listeners.add(listener)
    }

    fun removeOnClickListener(listener: View.OnClickListener) {
        listeners.remove(listener)
    }

    override fun onClick(view: View) {
        // Iterates over a copy, so a listener that adds or removes listeners during the callback
        // doesn't cause a ConcurrentModificationException.
        listeners.toList().forEach { listener -> listener.onClick(view) }
    }
}
