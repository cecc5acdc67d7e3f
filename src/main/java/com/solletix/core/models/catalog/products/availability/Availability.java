/*
 * Wraps an Availability_item stock record and exposes sale quantities, purchase permission and
 * pricing read from it. Three shared constants cover common cases: salable with quantity one, not
 * salable, and an item with a null pricing block. Equality and hashing delegate to the wrapped
 * item. availabilityForRestrictedQuantity builds a new record that keeps the source's id and
 * quantity rules but replaces the stock level.
 */
package com.solletix.core.models.catalog.products.availability;

import com.solletix.core.jsonmodels.Availability_item;
import com.solletix.core.library.util.Boxing;
import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.models.catalog.products.Product;

public class Availability implements PriceInfo {

    public static final Availability SALABLE;
    public static final Availability NOT_SALABLE;
    public static final Availability NULL_AVAILABILITY;

    static {
        // Each constant gets its own item. SALABLE sets quantity 1, NOT_SALABLE leaves quantity
        // unset, and NULL_AVAILABILITY sets only the pricing, to null, so its price getters return
        // null.
        Availability_item salable = new Availability_item();
        salable.setAvailable(true);
        salable.setQty(1d);
        SALABLE = new Availability(salable);

        Availability_item notSalable = new Availability_item();
        notSalable.setAvailable(false);
        NOT_SALABLE = new Availability(notSalable);

        Availability_item nullAvailability = new Availability_item();
        nullAvailability.setPricing(null);
        NULL_AVAILABILITY = new Availability(nullAvailability);
    }

    public final Availability_item availability;

    public Availability(Availability_item availability) {
        this.availability = availability;
    }

    public int getQuantityIncrement() {
        // The double result is cast to int, which truncates toward zero, so a stored 2.9 becomes
        // 2; the same holds for the minimum and the quantity below.
        return (int) Boxing.d(availability.getQty_increment(), 1);
    }

    public int getMinimumSaleQuantity() {
        return (int) Boxing.d(availability.getQty_min(), 1);
    }

    private boolean isAvailable() {
        return Boxing.b(availability.getAvailable(), false);
    }

    private int getQuantity() {
        return (int) Boxing.d(availability.getQty(), 0);
    }

    public String getDeliveryMessage() {
        return availability.getMessage();
    }

    public boolean isPurchaseAllowed() {
        // The result always equals isAvailable(): whenever the item is marked available the whole
        // expression is true whatever the quantity, so an available item with quantity 0 still
        // allows purchase.
        return isAvailable() && getQuantity() > 0 || isAvailable();
    }

    public int getAvailableQuantity() {
        // Items that do not allow purchase report 0 even if the record holds a quantity. Otherwise
        // the truncated stored quantity is returned, which can itself be 0 for an available item.
        if (!isPurchaseAllowed()) {
            return 0;
        }
        return getQuantity();
    }

    public String getProductEntityId() {
        return availability.getId();
    }

    public static Availability defaultAvailabilityForProduct(Product product) {
        // Picks one of the shared constants from the product's own flag, so an available product
        // gets SALABLE with quantity 1.
        return product.isAvailable() ? SALABLE : NOT_SALABLE;
    }

    /**
     * Builds a fresh record: id, quantity increment and minimum are copied when a source is given,
     * while pricing and message are not. For quantity 5 the result is available with quantity 5.
     * For 0 or a negative number it is marked unavailable, and a negative quantity is stored as
     * given.
     */
    public static Availability availabilityForRestrictedQuantity(Availability availability, int quantity) {
        Availability_item item = new Availability_item();
        if (availability != null) {
            item.setId(availability.availability.getId());
            item.setQty_increment(availability.availability.getQty_increment());
            item.setQty_min(availability.availability.getQty_min());
        }
        item.setAvailable(quantity > 0);
        item.setQty((double) quantity);
        return new Availability(item);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Availability that = (Availability) o;

        return availability.equals(that.availability);
    }

    @Override
    public int hashCode() {
        return availability.hashCode();
    }

    @Override
    public Double getEffectivePrice() {
        // Both price getters return null when the record has no pricing block, as for
        // NULL_AVAILABILITY.
        if (this.availability.getPricing() == null)
            return null;
        else
            return this.availability.getPricing().getEffective();
    }

    @Override
    public Double getOriginalPrice() {
        if (this.availability.getPricing() == null)
            return null;
        else
            return this.availability.getPricing().getOriginal();
    }

    @Override
    public boolean isFreeOfCharge() {
        // Free only when pricing exists and the effective price is not above zero. An effective
        // price of 0.0 therefore counts as free, while a missing pricing block does not.
        return this.availability.getPricing() != null && !(this.availability.getPricing().getEffective() > 0.0);
    }

}
