package com.solletix.core.views;

import com.solletix.core.viewmodels.cart.CartItemViewModel;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A row of the cart list. Disposing the result of bindViewModel ends that binding.
 */
public interface CartItemView<VM extends CartItemViewModel> extends Viewable<VM> {
    Disposable bindViewModel(VM viewModel);
}
