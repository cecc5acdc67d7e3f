package com.solletix.core.viewmodels.helpers.navigationrequests;

/**
 * What a view model asks the app to show. MainActivityViewModel, ContentViewModel and the tab
 * containers route each request by its type; the request itself carries only what that route needs.
 */
public interface NavigationRequest {
}
