/*
 * Covers the pure rules behind the native checkout's address screens. Two fixture countries are
 * used: NL blacklists the company field and has no states, while US blacklists nothing and has the
 * states CA and NY. Together they drive field selection, form validation with and without a
 * separate shipping address, the default country and state for an address that has none, and how
 * the overview splits errors between address cards. Each test calls companion or static helpers
 * directly with these fixtures.
 */
package com.solletix.core.viewmodels.checkout;

import android.app.Application;

import com.solletix.core.jsonmodels.Address;
import com.solletix.core.jsonmodels.AddressField;
import com.solletix.core.jsonmodels.AddressFieldConfig;
import com.solletix.core.jsonmodels.Addresses;
import com.solletix.core.jsonmodels.Country;
import com.solletix.core.jsonmodels.Order;
import com.solletix.core.jsonmodels.State;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.resources.AndroidResources;
import com.solletix.core.library.stores.Countries;
import com.solletix.core.models.checkout.CheckoutField;
import com.solletix.core.models.checkout.CheckoutResponseError;
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.Companion.SummarySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.*;

/** The address rules the native checkout's address screen and overview rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutAddressRulesTest {
    /**
     * Blacklisting COMPANY should remove the company field from NL forms; passing no states means
     * NL has no state field.
     */
    private static final Country NL = country("NL", EnumSet.of(AddressField.COMPANY));
    /**
     * US blacklists nothing and has two states in this order, so CA is its first state.
     */
    private static final Country US = country("US", EnumSet.noneOf(AddressField.class), "CA", "NY");
    /**
     * The list order matters: NL comes first, which makes it the fallback country when a requested
     * code is unknown.
     */
    private static final Countries COUNTRIES = new Countries(Arrays.asList(NL, US));

    /**
     * Builds a country whose code also serves as its name, with every Order value allowed and each
     * state's code also used as its name.
     */
    private static Country country(String code, Set<AddressField> blacklist, String... states) {
        Country c = new Country();
        c.setCode(code);
        c.setName(code);
        AddressFieldConfig config = new AddressFieldConfig();
        config.setBlacklist(blacklist);
        config.setOrder(EnumSet.allOf(Order.class));
        c.setAddress_field_config(config);
        c.setStates(Arrays.stream(states).map(s -> { State st = new State(); st.setCode(s); st.setName(s); return st; })
                .collect(java.util.stream.Collectors.toList()));
        return c;
    }

    @Test public void theCountryDecidesWhichFieldsAreAsked() {
        // With false as the second argument the email field is left out; the US call below passes
        // true and does get email.
        Set<String> nl = CheckoutAddressForm.Companion.fields(NL, false).keySet();
        assertFalse(nl.contains("company"));    // blacklisted for NL
        assertFalse(nl.contains("email"));      // only asked on the billing side of a guest
        assertFalse(nl.contains("stateCode"));  // NL has no states
        assertTrue(nl.containsAll(Arrays.asList("firstName", "street", "postalCode", "countryCode")));
        Set<String> us = CheckoutAddressForm.Companion.fields(US, true).keySet();
        assertTrue(us.containsAll(Arrays.asList("company", "email", "stateCode")));
    }

    @Test public void shippingFieldsAreOnlyRequiredWhenShippingElsewhere() {
        CheckoutAddressesForm form = new CheckoutAddressesForm(COUNTRIES, true, NL, NL, false);
        Map<String, Object> values = new HashMap<>();
        // Fills only the billing-side fields with a placeholder value; every shipping field stays
        // unset.
        for (String f : Arrays.asList("firstName", "lastName", "telephone", "street", "houseNumber", "postalCode", "city")) {
            values.put("billing_" + f, "x");
        }
        values.put("billing_countryCode", "NL");
        // With ship-to-billing set, the empty shipping fields must not make the form invalid.
        values.put(CheckoutAddressesForm.KEY_SHIP_TO_BILLING, true);
        // The state is built from a fresh initial state each time, so nothing carries over from
        // the earlier call.
        Form<CheckoutAddressesForm.FormModel>.State same = form.stateWithValues(values, null, form.initialState());
        assertNull(same.getError());

        // The same values with ship-to-billing cleared now make the shipping fields required; the
        // billing fields are still filled and so stay free of errors.
        values.put(CheckoutAddressesForm.KEY_SHIP_TO_BILLING, false);
        Form<CheckoutAddressesForm.FormModel>.State elsewhere = form.stateWithValues(values, null, form.initialState());
        assertTrue(elsewhere.hasError("shipping_street"));
        assertFalse(elsewhere.hasError("billing_street"));
    }

    @Test public void anAddressWithoutCountryTakesThePreselectedCountryAndItsFirstState() {
        Address address = new Address();
        address.setFirst_name("Ann");
        // The address has no country set, so the preselected US is used, and its first state, CA,
        // fills the empty state.
        CheckoutAddressForm.FormModel us = CheckoutAddressForm.FormModel.Companion.create(address, COUNTRIES, "US", null);
        assertEquals("US", us.getCountryCode());
        assertEquals("CA", us.getStateCode());
        // FR is not among the store's countries, so the first listed country, NL, is used; NL has
        // no states, so the state stays null.
        CheckoutAddressForm.FormModel unknown = CheckoutAddressForm.FormModel.Companion.create(address, COUNTRIES, "FR", null);
        assertEquals("NL", unknown.getCountryCode()); // first country of the store
        assertNull(unknown.getStateCode());
    }

    @Test public void theOverviewCombinesTheAddressCardsUnlessShippingGoesElsewhere() {
        AndroidResources r = new AndroidResources(RuntimeEnvironment.getApplication(), null);
        // This error names the shipping address, so the test checks which card it is shown on.
        CheckoutResponseError shippingError = CheckoutResponseError.Companion.create("invalid", CheckoutField.SHIPPING_ADDRESS, null, null, null);

        // With a null shipping address, billing and shipping share a single card, and that card
        // must show the shipping error.
        SummarySpec[] combined = CheckoutOverviewViewModel.Companion.addressesSummary(
                addresses(address("Dam 1"), null), Collections.singleton(shippingError), COUNTRIES, r);
        assertEquals(1, combined.length);
        assertTrue(combined[0].getHasError()); // the combined card covers the shipping address too

        // With two different addresses there are two cards; only the second, the shipping card,
        // carries the error and uses the shipping layout id.
        SummarySpec[] separate = CheckoutOverviewViewModel.Companion.addressesSummary(
                addresses(address("Dam 1"), address("Kade 2")), Collections.singleton(shippingError), COUNTRIES, r);
        assertEquals(2, separate.length);
        assertFalse(separate[0].getHasError());
        assertTrue(separate[1].getHasError());
        assertEquals("CheckoutOverviewComponent::shippingAddressLayoutId", separate[1].getLayoutId());
    }

    private static Addresses addresses(Address billing, Address shipping) {
        Addresses a = new Addresses();
        a.setBilling_address(billing);
        a.setShipping_address(shipping);
        return a;
    }

    /**
     * Every address made here is in NL, so it resolves against the fixture countries.
     */
    private static Address address(String street) {
        Address a = new Address();
        a.setFirst_name("Ann");
        a.setStreet(street);
        a.setCountry_id("NL");
        return a;
    }
}
