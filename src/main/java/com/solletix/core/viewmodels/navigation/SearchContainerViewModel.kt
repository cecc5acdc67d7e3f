/*
 * Applies the search container's rules on top of the base container: selecting the tab creates the
 * search screen only for an empty stack, and content requests are always pushed.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.fragments.SearchFragment
import com.solletix.core.library.presentation.NavigationController.NavigationEvent
import com.solletix.core.library.presentation.NavigationController.NavigationItem
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SelectTabNavigationRequest

import rx.Observable

class SearchContainerViewModel : ContentItemContainerViewModel() {

    override fun eventForExternalRequest(request: NavigationRequest, currentNavigationItems: List<NavigationItem>): Observable<NavigationEvent?> {
        return if (request is SelectTabNavigationRequest) {
            // With screens already stacked, tab selection yields no event, leaving the user's
            // position unchanged while still reporting success.
            if (currentNavigationItems.isNotEmpty()) {
                Observable.empty()
            } else {
                Observable.just(NavigationEvent.push(SearchFragment.newInstance()))
            }
        } else {
            super.eventForExternalRequest(request, currentNavigationItems)
        }
    }

    override fun eventOverrideForNavigationRequest(navigationRequest: NavigationRequest, navigationItems: List<NavigationItem>): NavigationEvent? {
        // Takes priority over the base class's loading-fragment replacement, so content always
        // goes on top.
        if (navigationRequest is ContentNavigationRequest) {
            return NavigationEvent.push(navigationRequest.fragment)
        }

        return super.eventOverrideForNavigationRequest(navigationRequest, navigationItems)
    }
}
