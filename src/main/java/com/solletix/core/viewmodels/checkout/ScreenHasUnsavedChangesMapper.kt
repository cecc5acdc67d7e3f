/*
 * Wraps each unsaved-changes flag in a container event carrying that flag.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

object ScreenHasUnsavedChangesMapper : Func1<Boolean, CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges> {
    override fun call(it: Boolean): CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges =
            CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges(it)
}
