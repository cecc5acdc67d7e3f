/*
 * Yields a fragment's view model stream for flattening; a null fragment, or a null
 * fragmentViewModel, gives an empty Observable that completes at once and emits nothing.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.viewmodels.base.FragmentViewModel

import rx.Observable
import rx.functions.Func1

internal object FragmentViewModelOf: Func1<FragmentInterface?, Observable<out FragmentViewModel>> {
    override fun call(fi: FragmentInterface?): Observable<out FragmentViewModel> {
        return fi?.fragmentViewModel ?: Observable.empty()
    }
}
