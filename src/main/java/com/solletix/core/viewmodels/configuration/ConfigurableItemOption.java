/*
 * Declares one selectable option of a configurable product attribute. It exposes the option's
 * product, price, availability, selection and state as observable streams. It also defines a rule
 * for combining availability states, and a value type that pairs a state with the per-product
 * back-in-stock flag.
 */
package com.solletix.core.viewmodels.configuration;

import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.availability.Availability;

import java.util.Objects;

import rx.Observable;

public interface ConfigurableItemOption {

    ///
    ///  MARK: - Properties
    ///
    /**
     * Returns whether back-in-stock notifications are enabled for the selected product.
     */
    Observable<Boolean> isBackInStockEnabledForProduct();

    Observable<ProductInfo> getMasterProductInfo();

    Observable<Availability> getAvailability();

    Observable<PriceInfo> getPriceInfo();

    String getTitle();

    Observable<String> getImagePath();

    int sortHint();

    Observable<Boolean> isExistingProduct();

    Observable<Boolean> isSelected();

    Observable<ItemOptionState> getState();

    Observable<ProductInfo> getProductInfo();

    public static enum State {
        AVAILABLE,
        CONFIGURATION_UNAVAILABLE,
        COMPLETELY_UNAVAILABLE;

        public State max(State otherState) {
            // Returns the more available of the two states, not the one with the higher ordinal:
            // AVAILABLE if either side is AVAILABLE, else CONFIGURATION_UNAVAILABLE if either side
            // is that, else COMPLETELY_UNAVAILABLE. For example,
            // COMPLETELY_UNAVAILABLE.max(CONFIGURATION_UNAVAILABLE) gives
            // CONFIGURATION_UNAVAILABLE.
            return this != AVAILABLE && otherState != AVAILABLE ? this != CONFIGURATION_UNAVAILABLE && otherState != CONFIGURATION_UNAVAILABLE ? COMPLETELY_UNAVAILABLE : CONFIGURATION_UNAVAILABLE : AVAILABLE;
        }
    }

    /**
     * Mutable pair compared by value. Because equals and hashCode read both fields, changing
     * either one through a setter while the instance sits in a hash map or set leaves it filed
     * under its old hash.
     */
    static class ItemOptionState {

        State state;
        boolean isBackInStockEnabledForProduct;

        public ItemOptionState(State state, boolean isBackInStockEnabledForProduct) {
            this.state = state;
            this.isBackInStockEnabledForProduct = isBackInStockEnabledForProduct;
        }

        public State getState() {
            return state;
        }

        public void setState(State state) {
            this.state = state;
        }

        public boolean isBackInStockEnabledForProduct() {
            return isBackInStockEnabledForProduct;
        }

        public void setBackInStockEnabledForProduct(boolean backInStockEnabledForProduct) {
            isBackInStockEnabledForProduct = backInStockEnabledForProduct;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemOptionState that = (ItemOptionState) o;
            return isBackInStockEnabledForProduct == that.isBackInStockEnabledForProduct &&
                           state == that.state;
        }

        @Override
        public int hashCode() {
            return Objects.hash(state, isBackInStockEnabledForProduct);
        }
    }
}
