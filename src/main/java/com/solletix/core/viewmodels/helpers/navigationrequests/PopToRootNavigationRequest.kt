package com.solletix.core.viewmodels.helpers.navigationrequests

/**
 * Pops the container's stack back to its first item.
 */
object PopToRootNavigationRequest : NavigationRequest
