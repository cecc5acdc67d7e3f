/*
 * Returns the discard-changes answer unchanged, as an identity on booleans.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object DiscardChangesIdentity : Func1<Boolean, Boolean> {
    override fun call(shouldDiscard: Boolean) = shouldDiscard
}
