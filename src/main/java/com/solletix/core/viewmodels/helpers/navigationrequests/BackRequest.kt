package com.solletix.core.viewmodels.helpers.navigationrequests

/**
 * Goes back one step. A container whose stack holds more than one item pops it; otherwise the
 * request goes up and closes the slide-over or cart it came from.
 */
object BackRequest : NavigationRequest
