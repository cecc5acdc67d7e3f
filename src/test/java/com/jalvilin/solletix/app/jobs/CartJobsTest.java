package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.CartPromotionsDrawerItemView;
import com.solletix.core.views.ProductCartItemView;
import com.solletix.stubbackend.StubBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs 21 to 25: the cart, its promotions and vouchers, native and web checkout, and its completion. */
@RunWith(VinceTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CartJobsTest {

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
        tap(app, find(line(app, "M"), "Cart quantity"));
        DialogFragment quantity = (DialogFragment) cart(app).getChildFragmentManager().findFragmentByTag("quantity");
        app.tap(quantity.getView().findViewById(R.id.plus_button));
        quantity.dismiss();
        app.waitForText("€239.86");
        List<String> sweater = texts(line(app, "M"));
        assertEquals("2", sweater.get(sweater.indexOf("Cart quantity") + 1));
        assertNotNull(find(line(app, "L"), "Cart error sold out label"));
        assertNotNull(app.withText("1 item is sold out"));

        app.tap(line(app, "S").findViewById(R.id.cart_item_trash));
        app.waitForText("€169.91");
        assertEquals(2, app.views(ProductCartItemView.class).size());
        assertEquals(169.91, stubTotals().get("grand_total").getAsDouble(), 0.001);
    }

    @Test
    public void promotionsDrawerListsPromotionsAndVouchersAndAppliesAVoucher() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        logIn(app, "anna@example.com", "summer2024");
        buy(app, "p-1003", "M");
        openCart(app);
        app.waitForText("10% off");
        assertTrue(app.texts().containsAll(List.of("5 euro off", "Free tote", "€84.96")));

        addPromotion(app, "5 euro off"); // from 100 euro
        app.waitForText("Cart error voucher non applicable");
        addPromotion(app, "10% off");
        app.waitForText("Cart message voucher added confirmation");
        app.waitForText("€76.46");
        assertTrue(app.texts().containsAll(List.of("Free shipping", "Accounts loyalty vouchers", "10% off", "Cart totals loyalty discount", "€8.50")));
        assertEquals("v-10pct", StubBackend.start().cart(StubBackend.start().cartIdOf("anna@example.com"))
                .getAsJsonArray("vouchers").get(0).getAsJsonObject().get("voucher_id").getAsString());
    }

    private static void addPromotion(RunningApp app, String title) {
        View card = app.withText(title);
        while (!(card instanceof CartPromotionsDrawerItemView)) card = (View) card.getParent();
        app.tap(((ViewGroup) card.findViewById(R.id.add_button_container)).getChildAt(0));
    }

    /** From the account tab as a guest: the login form, then the member's hub. */
    private static void logIn(RunningApp app, String handle, String password) {
        TabLayout tabs = app.activity().findViewById(R.id.bottom_tab_layout);
        app.tap(tabs.getTabAt(4).view);
        touch(app, "Accounts main your account title");
        touch(app, "Accounts creation login button");
        type(app, "Form email", handle);
        type(app, "Form password", password);
        touch(app, "Accounts login submit button");
        app.waitForText("Accounts log out");
    }

    private static void type(RunningApp app, String hint, String text) {
        app.waitUntil("field " + hint, () -> app.views(TextInputLayout.class).stream().anyMatch(f -> hint.contentEquals(f.getHint())));
        app.views(TextInputLayout.class).stream().filter(f -> hint.contentEquals(f.getHint())).findFirst().get().getEditText().setText(text);
        app.idle(300);
    }

    /** A finger on the row (or button) that shows this text: form components hear touches, not clicks. */
    private static void touch(RunningApp app, String text) {
        View view = app.waitForText(text);
        while (!view.isClickable()) view = (View) view.getParent();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        app.idle(1000);
    }

    private static Fragment cart(RunningApp app) {
        return app.activity().getSupportFragmentManager().findFragmentById(R.id.right_drawer);
    }

    /** The totals of the cart the app last sent to the stub. */
    private static JsonObject stubTotals() {
        List<String> requests = StubBackend.start().requests();
        String last = requests.stream().filter(r -> r.startsWith("PUT ") && r.contains("/cart/")).reduce((a, b) -> b).get();
        return StubBackend.start().cart(last.substring(last.lastIndexOf('/') + 1)).getAsJsonObject("totals");
    }

    private static View line(RunningApp app, String name) {
        for (ProductCartItemView line : app.views(ProductCartItemView.class)) {
            if (find(line, name) != null) return line;
        }
        throw new AssertionError("no line " + name);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The shown text view in this view's tree with exactly this text, or null. */
    private static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void tap(RunningApp app, View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        app.tap(view);
    }

    private static void press(RunningApp app, String text) {
        tap(app, app.waitForText(text));
    }

    private static void buy(RunningApp app, String product, String size) {
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://products/" + product)));
        press(app, "Size");
        press(app, size);
        press(app, "Buy button text enabled");
        app.waitForText("Buy button text added to cart");
    }

    /** Taps the cart button; the drawer slides open as the frames draw (Robolectric doesn't draw, so they are run here). */
    private static void openCart(RunningApp app) {
        app.tap(app.views(CartButton.class).get(0));
        DrawerLayout drawer = app.activity().findViewById(R.id.drawer_layout);
        app.waitUntil("the cart drawer open", () -> {
            drawer.computeScroll();
            return app.activity().isCartOpen();
        });
    }
}
