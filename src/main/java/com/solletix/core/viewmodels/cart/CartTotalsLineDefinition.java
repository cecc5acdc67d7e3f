/*
 * Bundles one row of the cart totals: a fixed title, a predicate that decides whether the row
 * shows, and a function that computes its value. Both are evaluated against a
 * Checkout.CheckoutTotalsState whenever CartTotalsLineViewModel asks. The getters declare
 * Throwable because the RxJava Predicate and Function they call do.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.models.checkout.Checkout;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

public class CartTotalsLineDefinition {

    private final String title;
    private final Predicate<Checkout.CheckoutTotalsState> visibility;
    /**
     * The result may be of any type; CartTotalsLineViewModel renders null, Double, String and
     * other values differently.
     */
    private final Function<Checkout.CheckoutTotalsState, ?> value;

    public CartTotalsLineDefinition(String title,
            Predicate<Checkout.CheckoutTotalsState> visibility,
            Function<Checkout.CheckoutTotalsState, ?> value) {
        this.title = title;
        this.visibility = visibility;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getVisibility(Checkout.CheckoutTotalsState arg) throws Throwable {
        return visibility.test(arg);
    }

    public Object getValue(Checkout.CheckoutTotalsState arg) throws Throwable {
        return value.apply(arg);
    }
}
