package com.solletix.core.viewmodels.helpers.navigationrequests

/**
 * Asks the activity to crash on purpose (developer deep link).
 */
class DeveloperCrashNavigationRequest : NavigationRequest
