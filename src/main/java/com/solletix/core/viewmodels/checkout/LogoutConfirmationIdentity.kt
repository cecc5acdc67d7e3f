/*
 * Returns the logout confirmation answer unchanged, as an identity on booleans.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object LogoutConfirmationIdentity : Func1<Boolean, Boolean> {
    override fun call(logout: Boolean) = logout
}
