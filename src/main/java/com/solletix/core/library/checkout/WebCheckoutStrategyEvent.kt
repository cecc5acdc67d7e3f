package com.solletix.core.library.checkout

/**
 * What a web checkout strategy reports while it runs.
 */
sealed class WebCheckoutStrategyEvent {
    /** The checkout page finished loading for the first time. */
    object DoneLoading : WebCheckoutStrategyEvent()

    /** The checkout should close. */
    object Dismiss : WebCheckoutStrategyEvent()
}
