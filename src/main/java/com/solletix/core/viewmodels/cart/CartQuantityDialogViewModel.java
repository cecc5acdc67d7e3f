/*
 * Backs a dialog that changes the quantity of one product line in the cart. The static bundle
 * stores the item's UUID, and Factory.create resolves it back through CartCoordinator. Button
 * states come from the item's quantity and availability. bind turns minus and plus clicks into
 * quantity changes on the coordinator, or into a shake signal when the step is not allowed.
 */
package com.solletix.core.viewmodels.cart;

import android.os.Bundle;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.library.util.Tuple3;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.catalog.products.availability.Availability;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Holds one cart item for the dialog's lifetime; the item's quantity and availability streams
 * drive every output.
 */
public class CartQuantityDialogViewModel {
    final private static String CART_ITEM_UUID = "CART_ITEM_UUID";

    private final CartCoordinator coordinator;
    private final ProductCartItem item;
    private final Resources resources;
    private PublishSubject<Boolean> shakes;

    /**
     * Only the UUID is stored, so the item is looked up again when the dialog is recreated.
     */
    public static Bundle bundle(ProductCartItem item) {
        Bundle bundle = new Bundle();
        bundle.putString(CART_ITEM_UUID, item.UUID);
        return bundle;
    }

    public static class Factory {
        private final CartCoordinator cartCoordinator;
        private final Resources resources;

        @Inject
        public Factory(CartCoordinator cartCoordinator, Resources resources) {
            this.cartCoordinator = cartCoordinator;
            this.resources = resources;
        }

        /**
         * Returns null when the bundle has no UUID or the cart no longer has that item, so callers
         * must handle a missing view model.
         */
        public CartQuantityDialogViewModel create(Bundle bundle) {
            String uuid = bundle.getString(CART_ITEM_UUID);
            if (uuid == null)
                return null;

            ProductCartItem item = cartCoordinator.getProductItem(uuid);
            if (item == null)
                return null;

            return new CartQuantityDialogViewModel(cartCoordinator, item, resources);
        }
    }

    public CartQuantityDialogViewModel(CartCoordinator coordinator, ProductCartItem item, Resources resources) {
        this.coordinator = coordinator;
        this.item = item;
        this.resources = resources;
        this.shakes = PublishSubject.create();
    }

    /**
     * Minus is enabled while one step down stays at or above the minimum sale quantity. For
     * example quantity 3, increment 2 and minimum 1 gives 1 >= 1, enabled; at quantity 2 it gives
     * 0 >= 1, disabled. Null availability values are skipped.
     */
    public Observable<Boolean> getMinusButtonEnabled() {
        return Observable
                .combineLatest(
                        item.getQuantity(),
                        item.getAvailability().filter(availability -> availability != null),
                       (quantity, availability) -> quantity - availability.getQuantityIncrement() >= availability.getMinimumSaleQuantity());
    }

    /**
     * Plus is enabled while one step up stays within the available quantity. For example quantity
     * 4, increment 2 and available 5 gives 6 > 5, disabled.
     */
    public Observable<Boolean> getPlusButtonEnabled() {
        return Observable
                .combineLatest(
                        item.getQuantity(),
                        item.getAvailability().filter(availability -> availability != null),
                        (quantity, availability) -> quantity + availability.getQuantityIncrement() <= availability.getAvailableQuantity());
    }

    public Observable<String> getQuantityLabelText() {
        return item.getQuantity().map(quantity -> String.format(resources.getLocale(), "%d", quantity));
    }

    /**
     * PublishSubject, so only subscribers present when a blocked click happens see the shake.
     */
    public Observable<Boolean> getShake() {
        return shakes;
    }


    /**
     * Clicks arriving before availability and both button states have emitted are dropped by
     * withLatestFrom.
     */
    public Disposable bind(Observable<Unit> minusClicks, Observable<Unit> plusClicks) {
        return Observable
                .merge(
                        minusClicks.map(x -> -1),
                        plusClicks.map(x -> 1))
                .withLatestFrom(
                        Observable.combineLatest(
                            item.getAvailability(),
                            getMinusButtonEnabled(),
                            getPlusButtonEnabled(),
                            Tuple3::create
                        ), Tuple::create
                )
                .subscribe(t -> {
                    Integer changeDirection = t.first;
                    Tuple3<Availability, Boolean, Boolean> inputs = t.second;
                    // A blocked direction shakes instead of changing the cart. An allowed one
                    // changes by the signed increment; a minus click with increment 2 passes -2 to
                    // increaseQuantity.
                    if (changeDirection > 0 && inputs.third || changeDirection < 0 && inputs.second) {
                        coordinator.increaseQuantity(item, changeDirection * inputs.first.getQuantityIncrement());
                    } else {
                        shakes.onNext(true);
                    }
                });
    }

    public Resources getResources() {
        return resources;
    }
}
