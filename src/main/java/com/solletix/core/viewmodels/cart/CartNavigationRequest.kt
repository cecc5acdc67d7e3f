package com.solletix.core.viewmodels.cart

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

/**
 * Opens the cart drawer. From inside a slide-over it also closes the slide-over.
 */
object CartNavigationRequest : NavigationRequest
