/*
 * Wraps a boolean as the container's unsaved-changes event, where true flags unsaved changes and
 * false clears the flag.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object ToUnsavedChangesEvent : Func1<Boolean, CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges> {
    override fun call(t: Boolean): CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges {
        return CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges(t)
    }
}
