/*
 * An Exception subclass with no added behavior, whose four constructors pass message and cause on
 * to Exception.
 */
package com.solletix.core.util

class HSNonFatalException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
