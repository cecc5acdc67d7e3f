/*
 * Marks a parcelable content request that can report whether its content loaded successfully.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import rx.Observable

interface LoadableContentNavigationRequest : ParcelableContentNavigationRequest  {
    fun loadingSucceeded(): Observable<Boolean>
}
