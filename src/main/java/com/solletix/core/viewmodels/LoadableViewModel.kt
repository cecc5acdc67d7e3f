package com.solletix.core.viewmodels

import io.reactivex.rxjava3.core.Observable

/**
 * A view model that loads what it shows; the launch waits on loadingSucceeded before it removes
 * the loading overlay.
 */
interface LoadableViewModel {
    /**
     * Emits whether the content loaded with something to show.
     */
    fun loadingSucceeded(): Observable<Boolean>
}
