/*
 * Checks three native-checkout rules without any live session. First, the save button's state from
 * CheckoutSelectMethodViewModel.State, given the offered method, the current selection and the
 * save progress. Second, that pick-up-in-store shipping methods are filtered out. Third, how
 * validated and pending coupons merge into the rows shown and decide whether an add-coupon label
 * appears. A proxy session that throws on any call ensures the tested paths never touch the
 * session.
 */
package com.solletix.core.viewmodels.checkout;

import android.app.Application;

import com.solletix.core.R;
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface;
import com.jalvilin.solletix.app.storeCustomizations.VinceStoreConfiguration;
import com.solletix.core.models.checkout.CheckoutMethod;
import com.solletix.core.models.checkout.CheckoutMethodOptions;
import com.solletix.core.models.checkout.Coupon;
import com.solletix.core.models.checkout.SelectedCheckoutMethod;
import com.solletix.core.models.checkout.SelectedCheckoutMethodOption;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.viewmodels.checkout.CheckoutCouponsViewModel.Companion.CouponState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** Shipping/payment method selection and coupon add/remove in the native checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutMethodAndCouponRulesTest {
    /**
     * Any method called on this session throws UnsupportedOperationException, so a test passes
     * only if the code under test never calls into the session.
     */
    private static final NativeCheckoutSessionInterface NO_SESSION = (NativeCheckoutSessionInterface) Proxy.newProxyInstance(
            NativeCheckoutSessionInterface.class.getClassLoader(), new Class<?>[]{NativeCheckoutSessionInterface.class},
            (proxy, method, args) -> { throw new UnsupportedOperationException(method.getName()); });

    /**
     * The code doubles as the display name, and every method costs 4.95 and offers a select list
     * of the given options, which may be empty.
     */
    private static CheckoutMethod<CheckoutMethodOptions> method(String code, CheckoutMethodOptions.Select.Option... options) {
        return new CheckoutMethod<>(code, code, 4.95, null, new CheckoutMethodOptions.Select(Arrays.asList(options)));
    }

    /**
     * Builds a state with exactly one offered method and reads the first ResultInfo it emits,
     * blocking until that value arrives.
     */
    private static LoaderButton.ResultInfo.Type button(CheckoutMethod<CheckoutMethodOptions> m, SelectedCheckoutMethod selected,
                                                       CheckoutSelectMethodViewModel.SaveProgress progress) {
        return new CheckoutSelectMethodViewModel.State(NO_SESSION, Collections.singletonList(m), selected, null, progress)
                .resultInfo().toBlocking().first().type;
    }

    @Test public void onlyAResolvableSelectionCanBeSaved() {
        CheckoutMethod<CheckoutMethodOptions> post = method("post", new CheckoutMethodOptions.Select.Option("evening", "Evening", 2.0, null));
        SelectedCheckoutMethod evening = new SelectedCheckoutMethod("post", new SelectedCheckoutMethodOption("evening"));
        // When a selection resolves and no save has started, the button shows UNKNOWN; the same
        // selection while saving shows LOADING.
        assertEquals(LoaderButton.ResultInfo.Type.UNKNOWN, button(post, evening, CheckoutSelectMethodViewModel.SaveProgress.UNSTARTED));
        assertEquals(LoaderButton.ResultInfo.Type.LOADING, button(post, evening, CheckoutSelectMethodViewModel.SaveProgress.IN_PROGRESS));
        // a method with options needs one of them; an unknown method resolves to nothing
        assertEquals(LoaderButton.ResultInfo.Type.NO_RESULTS, button(post, new SelectedCheckoutMethod("post", null), CheckoutSelectMethodViewModel.SaveProgress.UNSTARTED));
        assertEquals(LoaderButton.ResultInfo.Type.NO_RESULTS, button(post, new SelectedCheckoutMethod("courier", null), CheckoutSelectMethodViewModel.SaveProgress.UNSTARTED));
        // a method without options resolves on its own
        assertEquals(LoaderButton.ResultInfo.Type.UNKNOWN, button(method("dhl"), new SelectedCheckoutMethod("dhl", null), CheckoutSelectMethodViewModel.SaveProgress.DONE));
    }

    @Test public void pickUpInStoreMethodsAreNotOffered() {
        // Only the code distinguishes the two methods; the one whose code contains the
        // pick-up-in-store prefix is dropped.
        List<CheckoutMethod<CheckoutMethodOptions>> offered = CheckoutSelectShippingMethodViewModel.Companion.supportedMethods(
                Arrays.asList(method("post"), method("hs.pick-up-in-store.amsterdam")),
                new VinceStoreConfiguration());
        assertEquals(1, offered.size());
        assertEquals("post", offered.get(0).getCode());
    }

    @Test public void couponsShowWhatTheServerHasValidatedAndWhatIsPendingAndOneMoreCanBeAddedBelowTheMaximum() {
        // validated A and B, the session now holds b and C: A is being removed, B stays, C is being added
        CheckoutCouponsViewModel.CouponsSpec spec = new CheckoutCouponsViewModel.Companion.SessionCoupons(
                Arrays.asList(new Coupon("b"), new Coupon("C")), Arrays.asList(new Coupon("A"), new Coupon("B")), 3).toCouponsSpec();
        // The expected order is validated coupons first, then new ones, and B is shown with its
        // validated spelling.
        assertEquals(Arrays.asList(new CouponState.Removing("A"), new CouponState.Added("B"), new CouponState.Adding("C")),
                new ArrayList<>(spec.getCoupons()));
        // There are three rows against a maximum of 3, so the label resource is 0, which means no
        // add button.
        assertEquals(0, spec.getAddCouponLabelRes()); // the maximum of 3 is reached

        // With no coupons and a maximum of 2, the first-coupon label is used.
        assertEquals(R.string.NativeCheckout_Overview_AddCoupon,
                new CheckoutCouponsViewModel.CouponsSpec(Collections.emptyList(), 2).getAddCouponLabelRes());
        // One coupon below a maximum of 2 switches to the add-another label.
        assertEquals(R.string.NativeCheckout_Overview_AddAnotherCoupon,
                new CheckoutCouponsViewModel.CouponsSpec(Collections.singletonList(new CouponState.Added("A")), 2).getAddCouponLabelRes());
        // An Editing row is open, so no further add is offered even though 2 rows is below the
        // maximum of 3.
        assertEquals(0, new CheckoutCouponsViewModel.CouponsSpec( // one at a time
                Arrays.asList(new CouponState.Added("A"), new CouponState.Editing(false)), 3).getAddCouponLabelRes());
    }
}
