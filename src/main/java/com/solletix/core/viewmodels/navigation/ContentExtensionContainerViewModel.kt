/*
 * Drives the navigation stack of a tab that hosts a content extension. Selecting the tab while its
 * stack is empty pushes a ContentExtensionFragment built from title, url and the cookie flag. Any
 * ContentNavigationRequest is pushed as its own fragment. Other requests fall back to the base
 * container. Because title, url and the cookie flag are mutable and only read when the event is
 * built, changes made before the first selection take effect.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.fragments.ContentExtensionFragment
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.viewmodels.ContentExtensionViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SelectTabNavigationRequest

import rx.Observable

/**
 * A [ContentItemContainerViewModel] for a content extension.
 */
class ContentExtensionContainerViewModel(
    var title: String, var url: String, var injectPersonalContentCookies: Boolean
) : ContentItemContainerViewModel() {
    override fun eventForExternalRequest(
        request: NavigationRequest,
        currentNavigationItems: List<NavigationController.NavigationItem>
    ): Observable<NavigationController.NavigationEvent?> {
        if (request is SelectTabNavigationRequest) {
            // Only an empty stack gets the initial extension page; selecting a tab that already
            // holds items emits nothing, so the page is not pushed twice.
            return if (!currentNavigationItems.isEmpty()) {
                Observable.empty()
            } else Observable.just(
                NavigationController.NavigationEvent.push(
                    ContentExtensionFragment.newInstance(
                        ContentExtensionRequest(
                            title, ContentExtensionViewModel.Content.Url(url), ContentExtensionViewModel.Configuration(
                                false, false, true, injectPersonalContentCookies
                            ), 2L
                        )
                    )
                )
            )
        }
        // Requests other than tab selection are resolved by the base container.
        return super.eventForExternalRequest(request, currentNavigationItems)
    }

    override fun eventOverrideForNavigationRequest(
        navigationRequest: NavigationRequest,
        navigationItems: List<NavigationController.NavigationItem>
    ): NavigationController.NavigationEvent? {
        // The request's fragment is pushed on top regardless of the existing navigation items.
        return if (navigationRequest is ContentNavigationRequest) {
            NavigationController.NavigationEvent.push(navigationRequest.fragment)
        } else super.eventOverrideForNavigationRequest(navigationRequest, navigationItems)
    }
}
