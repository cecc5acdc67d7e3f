/*
 * Maps a nullable view model to an RxJava 1 stream of the bottom accessory height. With a height
 * of 56, a state with the category bar visible yields Optional.of(56) and a hidden one yields
 * empty. A null view model yields one empty value.
 */
package com.solletix.core.fragments

import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.CatalogBrowseViewModel
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import rx.Observable

private class BottomAccessoryHeightFunc(val categoryNavigationBarHeight: Int) : rx.functions.Func1<CatalogBrowseViewModel?, Observable<Optional<Int>>> {
    override fun call(catalogBrowseViewModel: CatalogBrowseViewModel?): Observable<Optional<Int>> {
        return catalogBrowseViewModel?.let {
            // LATEST drops intermediate states when the RxJava 1 subscriber falls behind.
            RxJavaInterop.toV1Observable(it.state, BackpressureStrategy.LATEST)
        }?.map { state ->
            if (state.categoryBarVisibility) {
                Optional.of(categoryNavigationBarHeight)
            } else {
                Optional.empty()
            }

        } ?: Observable.just(Optional.empty())
    }

}
