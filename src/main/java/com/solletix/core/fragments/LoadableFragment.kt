package com.solletix.core.fragments

import rx.Observable

/**
 * Allows a Fragment to convey whether its data has loaded successfully.
 */
interface LoadableFragment {
    /**
     * Emits whether the fragment's data loaded successfully.
     */
    fun loadingSucceeded(): Observable<Boolean>
}
