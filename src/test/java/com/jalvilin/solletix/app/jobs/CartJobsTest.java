/*
 * Takes a shopper through the cart on a tall 411×2000 dp screen: lines and totals from the stub,
 * promotions and vouchers, native checkout for a member and for a guest, web checkout, and the
 * completion screens. Products reach the cart through buy, which opens them by deep link, and the
 * drawer is opened through openCart. The line, find, texts and tap helpers search the shown view
 * tree by exact text. Totals are checked both on screen and in the stub's stored cart, which
 * stubTotals finds from the last PUT request to a /cart/ path.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.ui.Switch;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.CartPromotionsDrawerItemView;
import com.solletix.core.views.ProductCartItemView;
import com.solletix.stubbackend.StubBackend;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The cart, its promotions and vouchers, native and web checkout, and its completion. */
@RunWith(VinceTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CartJobsTest {

    /**
     * Three buys give a subtotal of €239.85, less €14.99 for the knitwear promotion, for a total
     * of €224.86. L is then sold out at the stub, and raising the sweater to 2 triggers a sync:
     * the total becomes €239.86, the L line is marked sold out, and the summary counts one
     * sold-out item. Removing the S line leaves two lines and €169.91, a drop of €69.95.
     */
    @Test
    public void cartListsLinesWithTheServersTotalsAndFollowsChanges() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        buy(app, "p-1001", "S");
        buy(app, "p-1001", "L");
        buy(app, "p-1003", "M");
        openCart(app);
        app.waitForText("Cart (3)");
        assertEquals(3, app.views(ProductCartItemView.class).size());
        assertEquals(224.86, stubTotals().get("grand_total").getAsDouble(), 0.001);
        assertTrue(app.texts().containsAll(List.of("€239.85", "€14.99", "€224.86"))); // subtotal, knitwear promotion, total

        // the L is sold out meanwhile: the next sync, one sweater more, marks its line
        StubBackend.start().setStock("p-1001-l", 0);
        // tap climbs from the "Quantity" label to its first clickable ancestor.
        tap(app, find(line(app, "M"), "Quantity"));
        // The quantity picker is a child fragment of the cart fragment, tagged "quantity". The
        // test taps its plus button and then dismisses the dialog by hand.
        DialogFragment quantity = (DialogFragment) cart(app).getChildFragmentManager().findFragmentByTag("quantity");
        app.tap(quantity.getView().findViewById(R.id.plus_button));
        quantity.dismiss();
        app.waitForText("€239.86");
        List<String> sweater = texts(line(app, "M"));
        // In the line's shown texts, the one after "Quantity" is the line's count.
        assertEquals("2", sweater.get(sweater.indexOf("Quantity") + 1));
        assertNotNull(find(line(app, "L"), "Sold out"));
        assertNotNull(app.withText("1 item is sold out"));

        app.tap(line(app, "S").findViewById(R.id.cart_item_trash));
        app.waitForText("€169.91");
        assertEquals(2, app.views(ProductCartItemView.class).size());
        assertEquals(169.91, stubTotals().get("grand_total").getAsDouble(), 0.001);
    }

    /**
     * Anna's cart offers three promotions. "5 euro off" is refused for her €84.96 cart. "10% off"
     * is accepted: the loyalty discount is €8.50, which is 10% of 84.96 rounded, and the total
     * becomes €76.46. The stub's cart then stores voucher v-10pct.
     */
    @Test
    public void promotionsDrawerListsPromotionsAndVouchersAndAppliesAVoucher() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        app.logIn("anna@example.com", "summer2024");
        buy(app, "p-1003", "M");
        openCart(app);
        app.waitForText("10% off");
        assertTrue(app.texts().containsAll(List.of("5 euro off", "Free tote", "€84.96")));

        addPromotion(app, "5 euro off"); // from 100 euro
        app.waitForText("This voucher cannot be used for your cart");
        addPromotion(app, "10% off");
        app.waitForText("Voucher added");
        app.waitForText("€76.46");
        assertTrue(app.texts().containsAll(List.of("Free shipping", "Vouchers", "10% off", "Loyalty discount", "€8.50")));
        // cartIdOf gives the id of the cart the stub keeps for anna's email.
        assertEquals("v-10pct", StubBackend.start().cart(StubBackend.start().cartIdOf("anna@example.com"))
                .getAsJsonArray("vouchers").get(0).getAsJsonObject().get("voucher_id").getAsString());
    }

    /**
     * Ben's saved address is preselected. Clearing Street is refused with no PATCH to a checkout
     * path, and the postcode "ABC" is refused with a Netherlands postal-code message. Express
     * delivery in the free evening slot, a credit card and the WELCOME10 coupon then take the
     * total from €94.91 to €86.41. The stub must then hold the order with those totals and that
     * shipment method. The account's address must gain a phone number, and the payment page for
     * the order's id must open.
     */
    @Test
    public void nativeCheckoutRunsFromTheCartToTheOrder() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        app.logIn("ben@example.com", "autumn2024");
        buy(app, "p-1003", "M");
        openCart(app);
        app.touch("Go to checkout");
        app.touch("Ben Jansen\nCoolsingel 40 B\n3011 AD Rotterdam\nNetherlands"); // prefilled from the account

        app.type("Street", ""); // required: refused before anything is sent
        app.touch("Save");
        app.waitForText("Addresses");
        // This is checked once the address list is back, so the refused empty street must not have
        // sent any checkout update.
        assertTrue(StubBackend.start().requests().stream().noneMatch(r -> r.startsWith("PATCH") && r.contains("/checkout/")));
        app.type("Street", "Coolsingel");
        app.type("Phone number", "0611111111");
        app.type("Postcode", "ABC");
        app.touch("Save");
        app.waitForText("This is not a postal code of Netherlands");
        app.type("Postcode", "3011 AD");
        app.touch("Save");

        app.touch("Choose a delivery method");
        app.waitForText("Standard delivery");
        assertNull(app.withText("Pick up in store")); // pick-up-in-store methods are off in this build
        app.touch("Express delivery");
        app.touch("18:00 to 22:00 - (Free)");
        app.touch("Done");
        app.touch("Choose a payment method");
        app.touch("Credit card");
        app.touch("Done");
        app.waitForText("€94.91");
        app.touch("Add a coupon");
        // The coupon field is the first EditText among the app's views, and its text is set
        // directly.
        app.views(EditText.class).get(0).setText("WELCOME10");
        app.touch("Apply");
        app.waitForText("€86.41");
        assertTrue(app.texts().containsAll(List.of("Express delivery", "18:00 to 22:00", "Credit card", "WELCOME10", "€23.49")));

        app.tap(app.views(Switch.class).get(0)); // terms
        app.touch("Confirm and pay");
        app.waitUntil("the order", () -> !StubBackend.start().orders("ben@example.com").isEmpty());
        JsonObject order = StubBackend.start().orders("ben@example.com").get(0);
        assertEquals(86.41, order.getAsJsonObject("totals").get("grand_total").getAsDouble(), 0.001);
        assertEquals("Express delivery", order.getAsJsonArray("shipments").get(0).getAsJsonObject().get("method_name").getAsString());
        app.waitUntil("the billing address saved", () -> StubBackend.start().account("ben@example.com")
                .getAsJsonObject("address").has("telephone"));
        // the payment page is the provider's: it opens in the browser
        app.waitUntil("the payment page", () -> shadowOf(app.activity()).peekNextStartedActivity() != null);
        // The wait used peek, which leaves the intent in place, so getNextStartedActivity can
        // still take it here.
        assertEquals("https://vince.api.storeapp.example/hs-api/4.4/pay/" + order.get("id").getAsString(),
                shadowOf(app.activity()).getNextStartedActivity().getDataString());
    }

    /**
     * A guest enters a full UK address, including an email and a UK postcode. The test ends when
     * the started activity points at the stub's payment path; it checks no stored order.
     */
    @Test
    public void aGuestChecksOutNativelyWithAnAddressInTheUnitedKingdom() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        buy(app, "p-1003", "M");
        openCart(app);
        app.touch("Go to checkout");
        app.touch("Add your address");
        app.waitForText("United Kingdom"); // the storefront's locale preselects the country
        app.type("First name", "Lena");
        app.type("Last name", "Berg");
        app.type("Email", "lena.berg@example.net");
        app.type("Phone number", "07700900999");
        app.type("Street", "Camden Road 12");
        app.type("City", "London");
        app.type("Postcode", "NW1 9HA");
        app.touch("Save");
        app.touch("Choose a delivery method");
        app.touch("Standard delivery");
        app.touch("Done");
        app.touch("Choose a payment method");
        app.touch("Credit card");
        app.touch("Done");
        app.tap(app.views(Switch.class).get(0)); // terms
        app.touch("Confirm and pay");
        // the order is placed: its payment page opens in the browser
        app.waitUntil("the payment page", () -> shadowOf(app.activity()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app.activity()).getNextStartedActivity().getDataString().startsWith("https://vince.api.storeapp.example/hs-api/4.4/pay/"));
    }

    @Test
    public void webCheckoutRunsInTheWebViewOnTheStubsPageAndEndsOnTheCompletionScreen() throws Exception {
        // Set before launch, so the app's checkout uses the stub's web flow.
        StubBackend.start().setCheckoutMethod("web");
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        buy(app, "p-1003", "M");
        openCart(app);
        app.tapText("Go to checkout");
        app.waitUntil("the web checkout", () -> !app.views(WebView.class).isEmpty());
        WebView web = app.views(WebView.class).get(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.startsWith("https://vince.api.storeapp.example/hs-api/4.4/webcheckout/page?session="));

        // Robolectric's web view loads nothing: the test is its engine, as the page's form is sent and answered
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's start and finish callbacks are called in the order a real load would call
        // them, and only then is the Close text waited for.
        client.onPageStarted(web, page, null);
        client.onPageFinished(web, page);
        app.waitForText("Close");
        String placed;
        // The form is posted straight to the stub's /complete endpoint, keeping the same session
        // query by swapping /page? for /complete?. Redirects are off, so the Location header holds
        // the success URL the page would navigate to.
        try (Response sent = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder().url(
                page.replace("/page?", "/complete?") + "&email=mia%40example.com&first_name=Mia&last_name=Visser&street=Dam"
                        + "&house_number=1&postal_code=1012+JS&city=Amsterdam&country_id=NL").build()).execute()) {
            placed = sent.header("Location");
        }
        assertTrue(placed.contains("/webcheckout/success?order=VN"));
        // true means the client takes over the success URL instead of letting the web view load
        // it, and the completion screen follows.
        assertTrue(client.shouldOverrideUrlLoading(web, placed));
        app.waitForText("Thank you for your order");
        assertFalse(app.views(CartButton.class).get(0).findViewById(R.id.cart_button_counter).isShown()); // the cart is empty
    }

    @Test
    @Config(instrumentedPackages = "rx.Scheduler") // RxJava's clock (the 1 s throttle of slide-over pushes) follows the host
    public void completionClearsTheCartOffersAnAccountToAGuestAndShowsAFailure() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        buy(app, "p-1003", "M");
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://checkout/completion/success")));
        app.waitForText("Thank you for your order");
        assertFalse(app.views(CartButton.class).get(0).findViewById(R.id.cart_button_counter).isShown());
        app.idle(2000); // the completion page slides in
        app.touch("Create an account");
        app.type("First name", "Mia");
        app.type("Last name", "Visser");
        app.type("Email", "mia@example.com");
        app.type("Password", "spring2025");
        app.touch("Sign up");
        app.waitUntil("the account", () -> StubBackend.start().account("mia@example.com") != null);

        // A second completion link reaches the same activity, and its failure screen replaces the
        // success screen.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://checkout/completion/failure")));
        app.waitForText("Your order could not be placed");
        assertNull(app.withText("Thank you for your order"));
    }

    private static void addPromotion(RunningApp app, String title) {
        // Climbs from the title's text to the drawer item view that holds it, then taps the first
        // child of that item's add-button container.
        View card = app.withText(title);
        while (!(card instanceof CartPromotionsDrawerItemView)) card = (View) card.getParent();
        app.tap(((ViewGroup) card.findViewById(R.id.add_button_container)).getChildAt(0));
    }

    private static Fragment cart(RunningApp app) {
        // The cart screen is the fragment held in the right drawer.
        return app.activity().getSupportFragmentManager().findFragmentById(R.id.right_drawer);
    }

    /** The totals of the cart the app last sent to the stub. */
    private static JsonObject stubTotals() {
        // reduce keeps the last matching request. The cart id is the text after its last '/', so
        // "PUT host/cart/abc" gives "abc". get() throws when no cart PUT has been made.
        List<String> requests = StubBackend.start().requests();
        String last = requests.stream().filter(r -> r.startsWith("PUT ") && r.contains("/cart/")).reduce((a, b) -> b).get();
        return StubBackend.start().cart(last.substring(last.lastIndexOf('/') + 1)).getAsJsonObject("totals");
    }

    private static View line(RunningApp app, String name) {
        // Returns the first cart line whose shown tree holds a text exactly equal to the name, so
        // "M" does not match a longer text. It fails with an AssertionError when no line has it.
        for (ProductCartItemView line : app.views(ProductCartItemView.class)) {
            if (find(line, name) != null) return line;
        }
        throw new AssertionError("no line " + name);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the view's ancestors, so texts under a hidden group are left out.
        // The depth-first order gives the sequence that the lookup of the text after "Quantity"
        // relies on.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The shown text view in this view's tree with exactly this text, or null. */
    private static TextView find(View view, String text) {
        // Stops at a hidden view at once. Because isShown also checks ancestors, nothing below it
        // could match anyway.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Starts at the view itself and climbs parents until one is clickable, then taps that one.
     */
    private static void tap(RunningApp app, View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        app.tap(view);
    }

    private static void buy(RunningApp app, String product, String size) {
        // After the pause, the product link goes to the running activity. The size picker is
        // opened, the size chosen and the product added, and buy waits for the added confirmation.
        app.idle(1000); // a link that comes while the launch still waits for the home wall's images is dropped
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://products/" + product)));
        app.tapText("Size");
        app.tapText(size);
        app.tapText("Add to cart");
        app.waitForText("Added to cart");
    }

    /** Taps the cart button; the drawer slides open as the frames draw. */
    private static void openCart(RunningApp app) {
        app.tap(app.views(CartButton.class).get(0));
        // The drawer opens as frames are drawn, so the test polls the activity's isCartOpen.
        app.waitUntil("the cart drawer open", () -> app.activity().isCartOpen());
    }
}
