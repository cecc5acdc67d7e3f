/*
 * Expands a state into a stream with one pair for each result info the state emits. Through
 * ResultInfoToStatePair, every pair carries that same state first and the info second.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.ui.LoaderButton
import rx.Observable
import rx.functions.Func1

internal object StateToResultInfoPairs : Func1<CheckoutSelectMethodViewModel.State, Observable<Pair<CheckoutSelectMethodViewModel.State, LoaderButton.ResultInfo>>> {
    override fun call(t: CheckoutSelectMethodViewModel.State): Observable<Pair<CheckoutSelectMethodViewModel.State, LoaderButton.ResultInfo>> {
        return t.resultInfo().map(ResultInfoToStatePair(t))
    }
}
