package com.solletix.core.library.checkout

/**
 * Base of the dependencies of the native checkout screens: the session they all work on.
 */
open class NativeCheckoutSessionDependencies(val session: NativeCheckoutSessionInterface)
