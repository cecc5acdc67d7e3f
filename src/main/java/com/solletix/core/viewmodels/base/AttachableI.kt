/*
 * Sets the contract for attach/detach states. Each call returns the next state, or null when that
 * transition is not allowed. An attached state promises a non-null viewModel and a subscription to
 * cancel.
 */
package com.solletix.core.viewmodels.base

import rx.Subscription

interface AttachableI<D, M, B : Any, out VM : ViewModel<D, M, B>> {
    fun attach(bindings: B): AttachedI<D, M, B, VM>?
    fun detach(): DetachedI<D, M, B, VM>?

    val viewModel: VM?

    interface AttachedI<D, M, B : Any, out VM : ViewModel<D, M, B>> : AttachableI<D, M, B, VM> {
        val subscription: Subscription

        override val viewModel: VM
    }

    interface DetachedI<D, M, B : Any, out VM : ViewModel<D, M, B>> : AttachableI<D, M, B, VM>
}
