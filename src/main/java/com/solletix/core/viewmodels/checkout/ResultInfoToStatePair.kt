/*
 * Pairs the state captured at construction, placed first, with each result info it maps.
 * StateToResultInfoPairs uses it to tag a state's result infos.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.ui.LoaderButton
import rx.functions.Func1

internal class ResultInfoToStatePair(val state: CheckoutSelectMethodViewModel.State) : Func1<LoaderButton.ResultInfo, Pair<CheckoutSelectMethodViewModel.State, LoaderButton.ResultInfo>> {
    override fun call(t: LoaderButton.ResultInfo): Pair<CheckoutSelectMethodViewModel.State, LoaderButton.ResultInfo> {
        return Pair(this.state, t)
    }
}
