/*
 * Drives navigation for the store locator tab. Selecting the tab pushes the overview fragment,
 * titled from the constructor, only when the stack is empty. Content requests are pushed directly,
 * ahead of the superclass, which handles everything else.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.fragments.StoreLocatorOverviewFragment
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SelectTabNavigationRequest
import rx.Observable

class StoreLocatorContainerViewModel(val title: String) : ContentItemContainerViewModel() {
    override fun eventForExternalRequest(request: NavigationRequest, currentNavigationItems: List<NavigationController.NavigationItem>): Observable<NavigationController.NavigationEvent?> {
        // On a non-empty stack this emits nothing at all (Observable.empty), not a null event, so
        // subscribers receive no item.
        return if (request is SelectTabNavigationRequest) {
            if (currentNavigationItems.isEmpty()) {
                Observable.just(NavigationController.NavigationEvent.push(StoreLocatorOverviewFragment.newInstance(title, StoreLocatorOverviewFragment.TAB_ITEM)))
            } else
                Observable.empty()
        } else {
            super.eventForExternalRequest(request, currentNavigationItems)
        }
    }

    override fun eventOverrideForNavigationRequest(navigationRequest: NavigationRequest, navigationItems: List<NavigationController.NavigationItem>): NavigationController.NavigationEvent? {
        // Content requests are handled before the superclass is consulted, so its override never
        // sees them.
        navigationRequest.let { request ->
            when (request) {
                is ContentNavigationRequest -> {
                    return NavigationController.NavigationEvent.push(request.fragment)
                }
                else -> {}
            }
        }
        return super.eventOverrideForNavigationRequest(navigationRequest, navigationItems)
    }
}
