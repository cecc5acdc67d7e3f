/*
 * Builds the navigation request that opens the logout confirmation dialog, with a fixed dialog id,
 * string resources and two enabled flags.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.R
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest

import rx.functions.Func1

object ConfirmationDialogRequestFactory : Func1<Any?, ConfirmationDialogRequest> {
    /**
     * Ignores its argument, so any emitted value, null included, yields a new request with
     * identical settings each time.
     */
    override fun call(t: Any?): ConfirmationDialogRequest = ConfirmationDialogRequest(
            ConfirmationDialogViewModel.Settings(
                    "confirmLogoutDialogId",
                    R.string.NativeCheckout_AddressView_logoutSheet_Logout,
                    R.string.NativeCheckout_AddressView_logoutSheet_Confirm,
                    R.string.General_Cancel,
                    R.string.NativeCheckout_AddressView_logoutSheet_Logout,
                    true,
                    true
            ))
}
