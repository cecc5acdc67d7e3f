/*
 * Holds the current attach state in a BehaviorSubject. Observers of viewModel get the latest view
 * model and each later change, or null while detached. create sets the starting state; attach and
 * detach follow that state's transitions and push the result.
 */
package com.solletix.core.viewmodels.base

import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject

class VarAttachable<VM : ViewModel<Any, Any, Any>> {
    /**
     * Starts empty, so value is null and viewModel emits nothing until create is called.
     */
    private val subject: BehaviorSubject<AttachableI<Any, Any, Any, VM>?> =
        BehaviorSubject.create()

    val viewModel: Observable<out VM?>
        get() {
            return subject.map { it?.viewModel }
        }

    val value: VM?
        get() {
            return subject.value?.viewModel
        }

    fun create(attachable: AttachableI<Any, Any, Any, VM>) {
        subject.onNext(attachable)
    }

    /**
     * Returns null when nothing has been created or the current state refuses to attach, as an
     * Attached state does. Otherwise the caller receives the subscription.
     */
    fun attach(bindings: Any): Pair<VM, Subscription>? {
        subject.value?.let { attachable ->
            return attachable.attach(bindings)?.let {
                subject.onNext(it)
                it.viewModel to it.subscription
            }
        }

        return null
    }

    /**
     * Leaves the state unchanged when it is empty or its detach returns null, as a Detached
     * state's does.
     */
    fun detach() {
        val value = subject.value

        if (value != null) {
            val detached = value.detach()

            if (detached != null) {
                subject.onNext(detached)
            }
        }
    }
}
