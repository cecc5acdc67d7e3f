/*
 * Turns one CartTotalsLineDefinition into observables that a totals row can bind to. Visibility
 * and value text are recomputed only when updateTick fires, each time against the latest state
 * seen on cartTotals. Value visibility is driven separately by the up-to-date stream. The ticks
 * come from the one subject owned by CartTotalsViewModel, so all rows refresh together.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.helpers.Change;

import io.reactivex.rxjava3.core.Observable;

import java.text.NumberFormat;

public class CartTotalsLineViewModel {

    private final Observable<Checkout.CheckoutTotalsState> cartTotals;
    private final Observable<Boolean> isCartUpToDate;
    private final CartTotalsLineDefinition definition;
    private final Observable<Object> updateTick;
    /**
     * Obtained from the store configuration once, in the constructor, and reused for every
     * formatted price.
     */
    private final NumberFormat currencyFormatter;
    private boolean suppressAnimations;

    public CartTotalsLineViewModel(StoreConfiguration _storeConfiguration,
            Observable<Checkout.CheckoutTotalsState> _cartTotals,
            Observable<Boolean> _isCartUpToDate,
            CartTotalsLineDefinition _definition,
            Observable<Object> _updateTick, boolean _suppressAnimations) {
        cartTotals = _cartTotals;
        isCartUpToDate = _isCartUpToDate;
        definition = _definition;
        updateTick = _updateTick;
        currencyFormatter = _storeConfiguration.getCurrencyFormat();
        suppressAnimations = _suppressAnimations;
    }

    public String getTitle() {
        return definition.getTitle();
    }

    public Observable<Boolean> getVisibility() {
        // withLatestFrom drops any tick that arrives before cartTotals has emitted, so no
        // visibility is produced until totals exist; an exception thrown by the predicate ends the
        // stream with an error.
        return updateTick.withLatestFrom(cartTotals, (update, totals) -> totals)
                .map(definition::getVisibility);
    }

    public Observable<Optional<String>> getValueText() {
        // A null value becomes an empty Optional, a Double is formatted with the store's currency
        // format, and a String passes through unchanged; anything else goes through
        // String.valueOf, so an Integer 2 becomes "2".
        return updateTick.withLatestFrom(cartTotals, (update, totals) -> {
            Object value = definition.getValue(totals);
            if (value == null) {
                return Optional.empty();
            } else if (value instanceof Double) {
                return Optional.of(formatPrice((Double) value));
            } else if (value instanceof String) {
                return Optional.of(((String) value));
            } else {
                return Optional.of(String.valueOf(value));
            }
        });
    }

    public Observable<Change<Boolean>> valueVisibility() {
        // Emits a Change carrying the up-to-date flag, with the second argument false whenever
        // suppressAnimations was set at construction; this stream does not wait for updateTick.
        return isCartUpToDate.map(isCartUpToDate -> {
            if (isCartUpToDate) {
                return new Change<>(true, !suppressAnimations);
            } else {
                return new Change<>(false, !suppressAnimations);
            }
        });
    }

    private String formatPrice(Double price) {
        if (price == null) {
            return null;
        }

        return currencyFormatter.format(price);
    }
}
