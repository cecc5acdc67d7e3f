package com.solletix.core.viewmodels.helpers.navigationrequests

/**
 * Selects a tab without asking for a screen in it: an empty tab gets its first screen, a filled one
 * stays as it is.
 */
object SelectTabNavigationRequest : NavigationRequest
