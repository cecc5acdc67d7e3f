/*
 * Maps any input value to the single Back event object, so each back click becomes one Back event.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Function

internal object CatalogBrowseViewModelBackButtonClicks4 :
    Function<Any, CatalogBrowseViewModel.Event.Back> {
    override fun apply(it: Any): CatalogBrowseViewModel.Event.Back {
        return CatalogBrowseViewModel.Event.Back
    }
}
