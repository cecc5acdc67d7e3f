/*
 * Contract for store locator rows: bind a view model and return its subscriptions for disposal.
 */
package com.solletix.core.views

import android.view.View

import com.solletix.core.viewmodels.StoreLocatorItemViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

interface StoreLocatorItemView<VM : StoreLocatorItemViewModel> : Viewable<View> {
    fun bindViewModel(viewModel: VM): CompositeDisposable
}
