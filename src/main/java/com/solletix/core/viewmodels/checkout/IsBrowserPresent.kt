/*
 * Predicate that is true whenever an in-app browser view model is present and false for null.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.InAppBrowserViewModel

import rx.functions.Func1

internal object IsBrowserPresent: Func1<InAppBrowserViewModel?, Boolean> {
    override fun call(model: InAppBrowserViewModel?): Boolean {
        return model != null
    }
}
