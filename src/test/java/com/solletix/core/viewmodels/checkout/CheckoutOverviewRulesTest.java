/*
 * Checks that CartTotalsProvider re-emits the totals of each checkout state pushed into it, in
 * order. The states come from an RxJava 1 subject, while the provider's totals are observed
 * through an RxJava 3 TestObserver.
 */
package com.solletix.core.viewmodels.checkout;

import android.app.Application;

import com.solletix.core.jsonmodels.Addresses;
import com.solletix.core.library.checkout.CheckoutState;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.models.checkout.CheckoutTotals;
import com.solletix.core.models.checkout.OrderList;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import rx.subjects.PublishSubject;

import static org.junit.Assert.*;

/** What the checkout overview shows: its totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutOverviewRulesTest {
    private static Checkout checkout(Addresses addresses, CheckoutTotals totals) {
        return new Checkout("c1", addresses, null, null, null, Collections.emptyList(), true, totals, null, null,
                Collections.emptySet());
    }

    /**
     * Wraps the checkout in a Validated state with an empty order list and a fresh DataCore, so
     * only the totals differ between emissions.
     */
    private static CheckoutState state(CheckoutTotals totals) {
        Checkout c = checkout(new Addresses(), totals);
        return new CheckoutState.Validated(c, null, null, false, null, new DataCore(), new OrderList(Collections.emptyList(), c));
    }

    @Test public void theTotalsFollowEveryNewCheckoutState() {
        // Here 50.0 subtotal plus 4.95 shipping gives 54.95; with the coupon, 50.0 - 5.0 + 4.95
        // gives 49.95.
        CheckoutTotals before = new CheckoutTotals(50.0, null, 4.95, 54.95, 9.54, true, null);
        CheckoutTotals withCoupon = new CheckoutTotals(50.0, 5.0, 4.95, 49.95, 8.67, true, null);
        PublishSubject<CheckoutState> states = PublishSubject.create();
        CartTotalsProvider provider = new CartTotalsProvider(states);
        // The subscription is made before anything is pushed; a PublishSubject does not replay, so
        // earlier states would be missed.
        TestObserver<Checkout.CheckoutTotalsState> totals = provider.getTotals().test();
        states.onNext(state(before));
        states.onNext(state(withCoupon));
        // Both totals are expected once each and in push order, so a changed state must never be
        // dropped or collapsed.
        totals.assertValues(before, withCoupon);
    }
}
