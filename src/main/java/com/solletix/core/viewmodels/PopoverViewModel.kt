package com.solletix.core.viewmodels

/**
 * The view model of a popover; PopoverFragment passes its resume on so the popover can refresh
 * what may have changed outside the app.
 */
interface PopoverViewModel {
    fun onResume()
}
