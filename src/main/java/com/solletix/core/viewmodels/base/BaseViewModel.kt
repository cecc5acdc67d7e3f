/*
 * Keeps the dependencies, model and bindings given at construction as the ViewModel properties.
 */
package com.solletix.core.viewmodels.base

abstract class BaseViewModel<out D, out M, B : Any>(
    override val dependencies: D,
    override val model: M,
    override val bindings: B
) : ViewModel<D, M, B>
