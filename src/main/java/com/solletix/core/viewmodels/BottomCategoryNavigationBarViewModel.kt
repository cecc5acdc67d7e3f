/*
 * Turns back-button clicks into BackRequest navigation requests and publishes them through a
 * subject held in Dependencies. bind must be called to start forwarding, and disposing the
 * returned container stops it.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class BottomCategoryNavigationBarViewModel(val bindings: Bindings) {

    /**
     * The subject does not replay, so observers of navigationRequests should subscribe before bind
     * or they miss earlier clicks.
     */
    val dependencies = Dependencies()

    fun bind(): CompositeDisposable {
        val disposable = CompositeDisposable()

        // All events are forwarded to the subject, so completion or an error of backClicks also
        // terminates navigationRequests.
        disposable.add(
            bindings.backClicks
                .map { BackRequest }
                .subscribe(
                    { dependencies.navigationRequests.onNext(it) },
                    { dependencies.navigationRequests.onError(it) },
                    { dependencies.navigationRequests.onComplete() }
                )
        )

        // The caller owns this container and must dispose it to detach from backClicks.
        return disposable
    }

    class Dependencies {
        val navigationRequests: PublishSubject<NavigationRequest> = PublishSubject.create()
    }

    data class Bindings(
        var backClicks: Observable<Any>,
        var shouldShowBackButton: Boolean
    )
}
