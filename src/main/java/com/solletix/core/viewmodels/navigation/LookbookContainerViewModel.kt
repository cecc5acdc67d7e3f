/*
 * Chooses the lookbook container's starting screen from repository data and pushes lookbook
 * content afterwards. With an empty stack, lookbookRepository.getLookbooks() decides: no lookbooks
 * gives no event, several give the lookbooks list, and exactly one opens that lookbook directly.
 * The RxJava 3 result is converted to an RxJava 1 observable for the base class. With a non-empty
 * stack, a lookbook request whose lookbook is not cached is first wrapped in a loading request,
 * then handled by the inherited logic.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.presentation.NavigationController.NavigationEvent
import com.solletix.core.library.presentation.NavigationController.NavigationItem
import com.solletix.core.library.util.getArgumentsOrEmpty
import com.solletix.core.repositories.LookbookRepository
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LoadingRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestInterface
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbooksRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy

import rx.Observable

class LookbookContainerViewModel(private val lookbookRepository: LookbookRepository) : ContentItemContainerViewModel() {

    companion object {
        const val SHOW_BACK_ARROW = "show_back_arrow"
    }

    override fun eventOverrideForNavigationRequest(
        navigationRequest: NavigationRequest,
        navigationItems: List<NavigationItem>
    ): NavigationEvent? {
        // The base result wins, which covers replacing or popping a trailing loading screen;
        // otherwise only content requests produce an event.
        super.eventOverrideForNavigationRequest(navigationRequest, navigationItems)?.also {
            return it
        }

        return when (navigationRequest) {
            is ContentNavigationRequest -> NavigationEvent.push(navigationRequest.fragment)

            else -> null
        }
    }

    override fun eventForExternalRequest(request: NavigationRequest, currentNavigationItems: List<NavigationItem>): Observable<NavigationEvent?> {
        if (currentNavigationItems.isEmpty()) {
            // Every new repository emission restarts the switchMap below and can emit another set
            // event; DROP discards items the RxJava 1 side is not ready for.
            return RxJavaInterop.toV1Observable(defaultInitialFragment(request), BackpressureStrategy.DROP)
        }

        return super.eventForExternalRequest(maybeLoad(request), currentNavigationItems)
    }

    private fun defaultInitialFragment(request: NavigationRequest): io.reactivex.rxjava3.core.Observable<NavigationEvent> =
        lookbookRepository
            .getLookbooks()
            .switchMap { lookbooks ->
                if (lookbooks.isEmpty()) {
                    // No lookbooks means no event, which handleExternalRequest treats as success
                    // without changing the stack.
                    io.reactivex.rxjava3.core.Observable.empty<NavigationRequest>()
                } else if (lookbooks.size > 1) {
                    io.reactivex.rxjava3.core.Observable.just<NavigationRequest>(LookbooksRequest.INSTANCE)
                } else {
                    LookbookNavigationRequestDelegate(lookbooks.first().id).singleLookbookNavigationRequest()
                }
            }
            .map {
                // Throws ClassCastException if the emitted request does not implement
                // LookbookNavigationRequestInterface.
                val navigationRequest = it as LookbookNavigationRequestInterface
                val fragment = navigationRequest.fragment

                // The root screen hides its back arrow, but the flag is written only when the
                // fragment already has arguments.
                if (fragment.asFragment().arguments != null) {
                    fragment.asFragment().getArgumentsOrEmpty().putBoolean(SHOW_BACK_ARROW, false)
                }

                // Example: only lookbook X exists and the request opens lookbook Y, giving set(X,
                // Y) with Y possibly a loading screen; a request equal to the emitted one gives
                // set(X) alone.
                if (request is LookbookNavigationRequestInterface && it != request) {
                    arrayOf<NavigationControllerFragmentInterface>(fragment, (maybeLoad(request) as ContentNavigationRequest).fragment)
                } else {
                    arrayOf<NavigationControllerFragmentInterface>(fragment)
                }
            }
            .map { NavigationEvent.set(*it) }

    private fun maybeLoad(request: NavigationRequest): NavigationRequest {
        // A cache miss shows a loading screen first, which the base class later replaces with the
        // content.
        return if (request is LookbookNavigationRequest && lookbookRepository.getLookbookFromCache(request.id) == null) {
            LoadingRequest(LoadingRequest.Content.Wrapped(request))
        } else {
            request
        }
    }
}
