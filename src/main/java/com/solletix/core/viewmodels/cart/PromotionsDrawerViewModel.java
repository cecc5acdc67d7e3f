/*
 * Declares what the cart's promotions drawer exposes: voucher, message and tap streams, a pager
 * adapter with its collection changes, promotion lookup, bonus-product toggling and visibility. It
 * extends CartItemViewModel so the drawer can be handled like a cart item. Implementations are
 * obtained through the nested Factory from a LayoutInflater.
 */
package com.solletix.core.viewmodels.cart;

import android.view.LayoutInflater;

import com.solletix.core.adapters.RecyclingPagerAdapter;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.models.cart.Promotion;
import com.solletix.core.models.loyalty.Voucher;
import com.solletix.core.views.CartPromotionsDrawerItemView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public interface PromotionsDrawerViewModel extends CartItemViewModel {

    Observable<Voucher> getAppliedVoucherChanges();

    Observable<Integer> inAppMessageTaps();

    Observable<Object> nonApplicableVoucherTaps();

    /**
     * The adapter's type parameters tie it to CartPromotionsDrawerViewModel and
     * CartPromotionsDrawerItemView rather than to this interface.
     */
    RecyclingPagerAdapter<CartPromotionsDrawerItemView,
            CartPromotionsDrawerItemViewModel,
            CartPromotionsDrawerViewModel> getAdapter();

    Disposable bindCartViewModel(Observable<List<String>> promotionsOnCart);

    Boolean containsPromotion();

    Promotion promotionForId(String id);

    List<Promotion> drawerPromotions();

    void addBonusProductPromotion();

    void removeBonusProductPromotion();

    Observable<CartPromotionsDrawerViewModel.CollectionChangeEventWithListener> pageChangeListeners();

    Observable<CollectionChangeEvent> pagerCollectionChanges();

    void onCartOpened();

    boolean isVisible();

    Observable<Boolean> visibility();

    Observable<Boolean> bonusProductPromotionTap();

    interface Factory {
        PromotionsDrawerViewModel create(LayoutInflater layoutInflater);
    }
}
