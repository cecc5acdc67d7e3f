package com.solletix.core.viewmodels.base

/**
 * A view model made of its dependencies, its model (the state that outlives a binding) and the
 * bindings to its view. unbind returns the model to keep for the next binding.
 */
interface ViewModel<out D, out M, out B : Any> {
    val dependencies: D
    val model: M
    val bindings: B

    fun unbind(): M
}
