/*
 * Implements the attach/detach cycle as a two-state value. Detached holds dependencies, a model
 * and a factory. Attaching it builds a view model and gathers its subscriptions into one
 * CompositeSubscription. Detaching cancels them all and returns a new Detached whose model is what
 * unbind() gives back. A call made in the wrong state returns null.
 */
package com.solletix.core.viewmodels.base

import rx.Subscription
import rx.subscriptions.CompositeSubscription

sealed class AnyAttachable<out VM : ViewModel<Any, Any, Any>> : AttachableI<Any, Any, Any, VM> {

    class Detached<D : Any, M : Any, B : Any, out VM : ViewModel<D, M, B>>(
        val dependencies: D,
        val model: M,
        val attach: (dependencies: D, model: M, bindings: B, addSubscription: (Subscription) -> Unit) -> VM
    ) : AnyAttachable<VM>(), AttachableI.DetachedI<Any, Any, Any, VM> {
        /**
         * bindings is cast to B without a check. Because of type erasure, a wrong type does not
         * fail here; it only fails where the factory uses it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun attach(bindings: Any): AttachableI.AttachedI<Any, Any, Any, VM>? {
            val subscription = CompositeSubscription()
            return Attached(
                this,
                attach(dependencies, model, bindings as B) { subscription.add(it) },
                subscription
            )
        }

        override val viewModel: VM?
            get() = null

        override fun detach(): AttachableI.DetachedI<Any, Any, Any, VM>? = null
    }

    class Attached<D : Any, M : Any, B : Any, out VM : ViewModel<D, M, B>>(
        private val detached: AnyAttachable.Detached<D, M, B, VM>,
        override val viewModel: VM,
        override val subscription: Subscription
    ) : AnyAttachable<VM>(), AttachableI.AttachedI<Any, Any, Any, VM> {
        override fun detach(): AttachableI.DetachedI<Any, Any, Any, VM> {
            subscription.unsubscribe()
            // The unbound model replaces the old one, so state from this attached session carries
            // over into the next attach.
            return AnyAttachable.Detached(
                detached.dependencies,
                viewModel.unbind(),
                detached.attach
            )
        }

        override fun attach(bindings: Any): AttachableI.AttachedI<Any, Any, Any, VM>? = null
    }
}
