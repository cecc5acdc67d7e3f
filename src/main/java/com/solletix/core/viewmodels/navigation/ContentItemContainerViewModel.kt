/*
 * Turns navigation requests into navigation events for a container screen and feeds them into the
 * inherited event stream through a subject. On first creation, onCreate reads the parcelable
 * request that bundle stored in the fragment arguments and hands it to the container fragment.
 * handleExternalRequest asks the overridable eventForExternalRequest for an event, publishes any
 * result on internalNavigationEvents, and reports success as a boolean. While the last root
 * fragment is a LoadingFragment, a content request replaces it and any other request pops it.
 */
package com.solletix.core.viewmodels.navigation

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solletix.core.fragments.LoadingFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.navigation.ContentItemContainerFragment
import com.solletix.core.library.presentation.NavigationController.AnnotatedNavigationEvent
import com.solletix.core.library.presentation.NavigationController.NavigationEvent
import com.solletix.core.library.presentation.NavigationController.NavigationItem
import com.solletix.core.viewmodels.helpers.navigationrequests.AnnotatedRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ParcelableNavigationRequest

import javax.inject.Inject

import org.apache.commons.lang3.NotImplementedException

import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.Subscriptions

open class ContentItemContainerViewModel @Inject constructor() : NavigationControllerViewModel() {

    companion object {
        const val INITIAL_REQUEST_BUNDLE_KEY = "INITIAL_REQUEST_BUNDLE_KEY"

        /**
         * Builds the fragment arguments that onCreate reads back under the same key.
         */
        fun bundle(initialRequest: ParcelableNavigationRequest) = Bundle().also {
            it.putParcelable(INITIAL_REQUEST_BUNDLE_KEY, initialRequest)
        }
    }

    /**
     * A behavior subject replays its latest value to new subscribers, so null serves as a reset
     * marker and navigationEvents filters it out.
     */
    val internalNavigationEvents = BehaviorSubject.create<NavigationEvent?>()

    override fun onResume() {}

    override fun onPause() {}

    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        // Runs only on first creation, so a restored fragment does not replay its initial request
        // on top of the restored stack.
        if (savedInstanceState == null) {
            val initialRequest = fragment.arguments?.getParcelable<ParcelableNavigationRequest>(INITIAL_REQUEST_BUNDLE_KEY)
            // Throws ClassCastException if this view model is attached to any other fragment type.
            val containerFragment = fragment as ContentItemContainerFragment
            initialRequest?.also {
                containerFragment.handle(it).subscribe()
            }
        }
    }

    override fun bind(items: Observable<List<NavigationItem>>): Subscription {
        // Unsubscribing also pushes null, so a later subscriber does not receive the last external
        // event again.
        return Subscriptions.from(
            super.bind(items),
            BooleanSubscription.create { internalNavigationEvents.onNext(null) }
        )
    }

    override fun navigationEvents(includingInitialState: Boolean): Observable<NavigationEvent> {
        return Observable.merge(internalNavigationEvents.filter { it != null }!!, super.navigationEvents(includingInitialState))
    }

    open fun eventForExternalRequest(request: NavigationRequest, currentNavigationItems: List<NavigationItem>): Observable<NavigationEvent?>
            = Observable.just(eventOverrideForNavigationRequest(AnnotatedRequest.unwrap(request), currentNavigationItems))

    override fun eventOverrideForNavigationRequest(navigationRequest: NavigationRequest, navigationItems: List<NavigationItem>): NavigationEvent? {
        val rootFragments = navigationItems.map { it.fragment }
        // An empty stack, or one not ending in a LoadingFragment, falls back to the inherited
        // handling.
        if (rootFragments.isEmpty() || rootFragments.last() !is LoadingFragment) {
            return super.eventOverrideForNavigationRequest(navigationRequest, navigationItems)
        }

        // A trailing loading fragment is replaced by the requested content, or popped otherwise
        val loadingSafeRootFragments = rootFragments.subList(0, rootFragments.size-1).toMutableList()

        return when (navigationRequest) {
            is ContentNavigationRequest -> {
                // Example: roots [A, Loading] and a content request for B give set(A, B); the
                // loading screen is dropped, not kept below B.
                loadingSafeRootFragments.add(navigationRequest.fragment)
                NavigationEvent.set(*loadingSafeRootFragments.toTypedArray())
            }

            else -> NavigationEvent.POP
        }
    }

    fun handleExternalRequest(request: NavigationRequest, currentNavigationItems: List<NavigationItem>): Observable<Boolean> {
        return eventForExternalRequest(AnnotatedRequest.unwrap(request), currentNavigationItems)
            .defaultIfEmpty(null)
            .map {
                // A null event, including the empty case that defaultIfEmpty turns into null,
                // still maps to true; only an upstream error yields false. The event is built from
                // the unwrapped request, but the animated flag comes from the annotated original.
                it?.also { event ->
                    internalNavigationEvents.onNext(AnnotatedNavigationEvent(event, AnnotatedRequest.fromNavigationRequest(request).animated))
                }
                true
            }
            .onErrorReturn { false }
    }

    protected fun addRootFragments(target: NavigationEvent, vararg rootFragments: NavigationControllerFragmentInterface): NavigationEvent {
        val type = target.type
        if (type == NavigationEvent.Type.PUSH || type == NavigationEvent.Type.SET) {
            // Example: target push(C) with root fragments A and B gives set(A, B, C); PUSH and SET
            // events are assumed to carry a non-null fragment list.
            return NavigationEvent.set(*rootFragments, *target.fragments!!)
        }

        // Any other event type, such as POP, is rejected with an exception.
        throw NotImplementedException("Cannot handle $target")
    }
}
