/*
 * Discards any emitted value and emits null as a Void signal.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object FocusBackgroundMapper : Func1<Any?, Void?> {
    override fun call(it: Any?) = null
}
