/*
 * Pages the promotion items of a promotions drawer view model through the shared recycling pager
 * base, which calls the three hooks here to create, reset and bind each item view. Binding returns
 * the view's RxJava 3 disposable wrapped as an RxJava 1 Subscription.
 */
package com.solletix.core.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solletix.core.R;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerItemViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerViewModel;
import com.solletix.core.views.CartPromotionsDrawerItemView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import rx.Subscription;

public class CartPromotionAdapter extends RecyclingPagerAdapter<CartPromotionsDrawerItemView, CartPromotionsDrawerItemViewModel, CartPromotionsDrawerViewModel> {

    public CartPromotionAdapter(CartPromotionsDrawerViewModel viewModel, LayoutInflater inflater) {
        super(viewModel, inflater);
    }

    @Override
    protected CartPromotionsDrawerItemView createView(LayoutInflater inflater, ViewGroup parent) {
        // The root of the promotion_item layout must be a CartPromotionsDrawerItemView, or this
        // cast throws.
        return (CartPromotionsDrawerItemView) inflater.inflate(R.layout.promotion_item, parent, false);
    }

    @Override
    protected void resetView(CartPromotionsDrawerItemView view) {
        // Clears the view's state through resetState before it takes another item.
        view.resetState();
    }

    @Override
    protected Subscription bindViewModel(CartPromotionsDrawerItemView view, CartPromotionsDrawerItemViewModel viewModel, CartPromotionsDrawerViewModel parentViewModel) {
        return RxJavaInterop.toV1Subscription(view.bindViewModel(viewModel));
    }
}
