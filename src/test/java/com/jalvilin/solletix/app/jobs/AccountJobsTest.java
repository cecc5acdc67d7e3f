/*
 * Drives the launched app through the account flows and checks the result in two places: on the
 * screen and in the data the stub server stores for accounts, tokens and orders. Each test
 * launches a RunningApp, waits for the home wall's "New dresses" text, and then steers the app by
 * visible texts. The runner resets the stub's data before each test, so anna, ben and lisa start
 * as the data file gives them, and accounts made here, such as carla or nora, are gone by the next
 * test. Some steps reach past the screen: they feed deep links through the activity controller,
 * answer the photo picker through the shadow activity, decode the card's barcode with ZXing, or
 * call the web view's client by hand. Dialog texts are read by walking the latest Robolectric
 * dialog's decor view.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.ui.CircularImageView;
import com.solletix.core.views.AccountsMainHeaderView;
import com.solletix.core.views.AvatarView;
import com.solletix.stubbackend.StubBackend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Account and loyalty. */
@RunWith(VinceTestRunner.class)
public class AccountJobsTest {

    /**
     * The handle used to read back accounts, pending tokens and single sign-on codes. The runner
     * resets the stub's data before each test, so holding the handle in a static field shares no
     * data between tests.
     */
    private static final StubBackend STUB = StubBackend.start();

    /**
     * First the guest view: the customer service row and the 1.83.0 (1) row are shown, and there
     * is no log-out row. After anna logs in, the greeting, the 1250 points, the Gold level, the
     * card number and the member rows appear next to that same 1.83.0 (1) row.
     */
    @Test
    public void accountHubShowsGuestRowsThenTheMembersGreetingLoyaltyAndCard() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        accountTab(app);
        app.waitForText("Customer service");
        // containsAll only checks that each text is present somewhere on the screen. It does not
        // check their order or their position.
        assertTrue(app.texts().containsAll(List.of("Log in or create an account", "Become a member", "1.83.0 (1)")));
        assertNull(app.withText("Log out"));

        app.logIn("anna@example.com", "summer2024");
        assertTrue(app.texts().containsAll(List.of("Welcome, Anna", "1250", "Level: Gold", "2900000012345",
                "Vouchers", "Order history", "Settings", "Member benefits", "1.83.0 (1)")));
    }

    /**
     * The form stays open after the refusal and keeps the email, so typing only the correct
     * password is enough for the second attempt.
     */
    @Test
    public void logInRefusesAWrongPasswordThenLogsInAndOut() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        accountTab(app);
        app.touch("Profile");
        app.touch("I already have an account");
        app.type("Email", "anna@example.com");
        app.type("Password", "winter2023");
        app.touch("Log in");
        app.waitForText("Email or password is incorrect");

        app.type("Password", "summer2024");
        app.touch("Log in");
        app.waitForText("Welcome, Anna");
        app.touch("Log out");
        app.waitForText("Log in or create an account");
        // Checked after the guest row is back, so a greeting that lingered past the log-out would
        // fail here.
        assertNull(app.withText("Welcome, Anna"));
    }

    @Test
    public void socialLoginOpensTheSignInPageAndLogsInWithTheCodeItSendsBack() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        accountTab(app);
        app.touch("Profile");
        app.touch("I already have an account");
        app.touch("Continue with Google");
        // One second of looper time lets the app start the sign-in page before the next started
        // activity is read.
        app.idle(1000);
        Intent customTab = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals("https://vince.api.storeapp.example/hs-api/4.4/sso/google?storefront=en", customTab.getDataString());
        // The session extra is the key the Custom Tabs library puts on its intents, so the page
        // opens in a custom tab rather than through a plain view intent.
        assertTrue(customTab.hasExtra("android.support.customtabs.extra.SESSION"));

        // newIntent hands the link to the running activity, the way a redirect from the browser
        // back into the app would.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://auth?error=access_denied")));
        app.waitUntil("the error dialog", () -> dialogTexts().contains("Access was denied. Please try again or log in with your email."));
        // After the error dialog, the app is still on the log-in form.
        app.waitForText("Log in to your account");

        // ssoCode has the stub issue a code that it accepts for anna's email, so the code exchange
        // can succeed without any browser.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://auth?code=" + STUB.ssoCode("anna@example.com"))));
        app.waitForText("Welcome, Anna");
    }

    /**
     * Sign-up is tried three times. The first try has a malformed email and gets the highlight
     * message. The second has a valid email but an empty first name, and the stub must then have
     * no carla account. The third succeeds, and the new member starts with 0 points at the Member
     * level.
     */
    @Test
    public void createAccountRefusesABadEmailAndAnEmptyNameThenCreatesTheMember() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        accountTab(app);
        app.touch("Profile");
        app.type("First name", "Carla");
        app.type("Last name", "Smit");
        app.type("Email", "carla.example.com");
        app.type("Password", "winter2024");
        app.touch("Sign up");
        app.waitForText("Please check the highlighted information.");
        app.type("Email", "carla@example.com");
        app.type("First name", "");
        app.touch("Sign up");
        // This is checked right after the touch, with no wait: the empty first name must not have
        // produced an account at the stub.
        assertNull(STUB.account("carla@example.com"));

        app.type("First name", "Carla");
        app.touch("Sign up");
        app.waitForText("Welcome, Carla");
        // The last name is read from the stub's stored JSON, which shows that the form's fields
        // reached the server.
        assertEquals("Smit", STUB.account("carla@example.com").get("last_name").getAsString());
        assertTrue(app.texts().containsAll(List.of("0", "Level: Member")));
    }

    /**
     * The reset form is prefilled with the email from the log-in form. For ben, the stub then
     * holds a pending token that starts with "reset-". An unknown email instead gives a generic
     * error dialog.
     */
    @Test
    public void passwordRecoverySendsTheResetOrShowsTheErrorForAnUnknownEmail() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        accountTab(app);
        app.touch("Profile");
        app.touch("I already have an account");
        app.type("Email", "ben@example.com");
        app.touch("Forgot password?");
        app.waitForText("Reset password");
        assertEquals("ben@example.com", app.field("Email").getText().toString());
        app.touch("Send reset link");
        app.waitForText("We have sent you an email to reset your password.");
        assertTrue(STUB.pendingToken("ben@example.com").startsWith("reset-"));

        // After the link is sent, the test is back on the log-in form, so it types the other email
        // there and opens the reset form again.
        app.type("Email", "nobody@example.com");
        app.touch("Forgot password?");
        app.touch("Send reset link");
        app.waitUntil("the error dialog", () -> dialogTexts().contains("An unknown error occurred. Please try again later."));
    }

    /**
     * The app is launched by the activation link itself. The handle is URL-encoded, with %40 for
     * @, and the title shows it decoded. Activating uses up lisa's pending token, so pendingToken
     * returns null afterwards.
     */
    @Test
    public void activationLinkSetsThePasswordAndLogsIn() throws Exception {
        RunningApp app = RunningApp.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("hs://account/activate?handle=lisa%40example.com&token=act-lisa-7f3c")));
        app.waitForText("Activate the account for lisa@example.com");
        app.type("Password", "spring2025");
        app.touch("Activate account");
        app.waitForText("Welcome, Lisa");
        assertNull(STUB.pendingToken("lisa@example.com"));
    }

    /**
     * Ben's stored address prefills the profile form, and Save sends the new first name and phone,
     * which the stub keeps under address.telephone. Tapping the avatar starts a chooser for a
     * result, and the test answers with an inline-data intent whose "data" extra holds a 60×40
     * bitmap. The test then waits for a circular image view to show a bitmap 40 pixels wide, which
     * is the photo's height rather than its 60-pixel width. It also checks that
     * profile_picture.jpg in the files directory is not empty.
     */
    @Test
    public void editDetailsSavesThemAtTheStoreAndAChosenPictureShowsOnTheAvatar() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        app.logIn("ben@example.com", "autumn2024");
        app.touch("Profile");
        assertEquals("Coolsingel", app.field("Street").getText().toString());
        // Finds the Street layout by its hint; get() throws if no such layout exists, which fails
        // the test.
        assertFalse(app.views(TextInputLayout.class).stream().filter(f -> "Street".contentEquals(f.getHint())).findFirst().get()
                .isPasswordVisibilityToggleEnabled()); // an address field shows no password toggle
        app.type("First name", "Benno");
        app.type("Phone number", "0687654321");
        app.touch("Save");
        app.waitForText("Welcome, Benno");
        assertEquals("0687654321", STUB.account("ben@example.com").getAsJsonObject("address").get("telephone").getAsString());

        app.tap(app.views(AvatarView.class).get(0));
        ShadowActivity.IntentForResult picker = shadowOf(app.activity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // receiveResult delivers the result to the activity against the recorded picker intent, as
        // the system would after the user picks a photo.
        shadowOf(app.activity()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent("inline-data").putExtra("data", photo));
        app.waitUntil("the picture on the avatar", () -> app.views(CircularImageView.class).stream()
                .anyMatch(v -> v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 40));
        assertTrue(new File(app.activity().getFilesDir(), "profile_picture.jpg").length() > 0);
    }

    /**
     * The card's barcode is decoded from the image view's own bitmap and must read as anna's card
     * number. The vouchers page then loads a fixed URL in a WebView. Once the page's ready link is
     * passed to the client, the app evaluates an info(...) script that carries the API host and an
     * access token starting with "at-".
     */
    @Test
    public void loyaltyCardBarcodeAndTheVouchersPageWithTheMembersToken() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        app.logIn("anna@example.com", "summer2024");
        Bitmap barcode = ((BitmapDrawable) app.activity().<ImageView>findViewById(R.id.loyalty_card_bar_code_image).getDrawable()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        // ZXing reads a fully transparent pixel, 0x00000000, as black. Turning it into opaque
        // white, 0xffffffff, gives the same contrast as the white card behind it, while a black
        // bar pixel, 0xff000000, stays unchanged.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i]; // transparent over the white card
        }
        assertEquals("2900000012345", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)))).getText());

        app.touch("Vouchers");
        WebView page = app.views(WebView.class).get(0);
        assertEquals("https://loyalty.webcomponents.example/vince.html?vouchers", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hs://ready");
        app.idle(500);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("info('vince.api.storeapp.example', 1, null, 'password', 'at-"));
    }

    /**
     * Compares the vertical offset between the card and the title in two states: with the header
     * expanded, and with it pushed halfway by a nested pre-scroll on the content container. The
     * two offsets must agree within half a pixel. The points balance is hidden first to give the
     * layout of a member with a level but no balance.
     */
    @Test
    public void theMembersCardMovesWithTheTitleWhileTheHeaderCollapsesWithoutAPointsBalance() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        app.logIn("anna@example.com", "summer2024");
        app.idle(1000); // the card's entry animation
        AccountsMainHeaderView header = app.views(AccountsMainHeaderView.class).get(0);
        header.setLoyaltyPointBalanceVisibility(false); // a member with a level but no points balance
        View card = header.findViewById(R.id.loyalty_card);
        View title = header.findViewById(R.id.toolbar_title);
        float expanded = card.getTranslationY() - title.getTranslationY();

        NestedScrollView content = ((View) header.getParent()).findViewById(R.id.content_container);
        content.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        // Pre-scrolling by half the header's scroll range, for example 150 of 300 pixels, moves
        // the header's top to -150. With an odd range such as 301, both sides truncate toward zero
        // to -150, so the assertion still matches.
        content.dispatchNestedPreScroll(0, header.getTotalScrollRange() / 2, new int[2], null, ViewCompat.TYPE_TOUCH);
        app.idle(100);
        assertEquals(-header.getTotalScrollRange() / 2, header.getTop()); // half collapsed
        assertEquals(expanded, card.getTranslationY() - title.getTranslationY(), 0.5f);
    }

    /**
     * A guest who opens the orders link lands on the account page's log-in row and sees no orders
     * list. That activity is destroyed before a fresh launch logs anna in and checks the list and
     * the detail of one order.
     */
    @Test
    public void orderHistoryListsTheMembersOrdersAndShowsADetailButSendsAGuestToTheAccountPage() throws Exception {
        RunningApp guest = RunningApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://account/orders")));
        guest.waitForText("Log in or create an account");
        assertNull(guest.withText("Active orders"));
        guest.controller.pause().stop().destroy();

        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        app.logIn("anna@example.com", "summer2024");
        app.touch("Order history");
        app.waitForText("VN100004");
        assertTrue(app.texts().containsAll(List.of("VN100007", "Shipped", "Delivered", "2 items")));
        app.touch("VN100007");
        app.waitForText("Leather Ankle Boots");
        // The detail shows the size 38, the line price, the shipping and a total of €159.90, which
        // is 149.95 + 9.95. It also shows the order reference, the multi-line address, the
        // delivery method and the payment method.
        assertTrue(app.texts().containsAll(List.of("Thank you, Anna", "38", "€149.95", "€9.95", "€159.90", "ord-7",
                "Anna de Vries\nPrinsengracht 263\n1016 GV Amsterdam\nNetherlands", "Express delivery", "iDEAL")));
    }

    /**
     * All five launches run inside one test, so whatever counts launches is not reset between
     * them. Declining with "Maybe later" closes the onboarding, and the fifth launch must not show
     * it again.
     */
    @Test
    public void loyaltyOnboardingShowsOnceAtTheConfiguredLaunchAndNotAgainWhenDeclined() {
        for (int launch = 1; launch <= 5; launch++) {
            RunningApp app = RunningApp.launch();
            app.waitForText("New dresses");
            // Comparing against launch == 4 checks both ways: the onboarding is present on launch
            // 4 and absent on launches 1 to 3 and 5.
            app.idle(1000);
            // the storefront's onboarding_timings.loyalty is 3: three launches are counted first
            assertEquals(launch == 4, app.withText("Collect points") != null);
            if (launch == 4) {
                assertNotNull(app.withText("A voucher in your birthday month"));
                app.touch("Maybe later");
                assertNull(app.withText("Collect points"));
            }
            // The activity is destroyed so that the next turn of the loop is a fresh launch.
            app.controller.pause().stop().destroy();
        }
    }

    /**
     * Three launches are counted and closed first, so the fourth one shows the onboarding. "Yes,
     * join" leads to the sign-up form, and the stub must hold nora's account before the account
     * tab greets her.
     */
    @Test
    public void joiningFromTheLoyaltyOnboardingCreatesTheMemberAndLogsIn() {
        for (int launch = 1; launch < 4; launch++) { // the onboarding shows on the 4th launch
            RunningApp counted = RunningApp.launch();
            counted.waitForText("New dresses");
            counted.controller.pause().stop().destroy();
        }
        RunningApp app = RunningApp.launch();
        app.waitForText("Collect points");
        app.idle(2000); // the onboarding fades in
        app.touch("Yes, join");
        app.type("First name", "Nora");
        app.type("Last name", "Bakker");
        app.type("Email", "nora@example.com");
        app.type("Password", "winter2024");
        app.touch("Sign up");
        // Polls the stub for the new account instead of waiting for a screen text.
        app.waitUntil("the account", () -> STUB.account("nora@example.com") != null);
        accountTab(app);
        app.waitForText("Welcome, Nora");
    }

    private static void accountTab(RunningApp app) {
        TabLayout tabs = app.activity().findViewById(R.id.bottom_tab_layout);
        // The account tab sits at index 4, the fifth tab of the bottom tab layout.
        app.tap(tabs.getTabAt(4).view);
    }

    /**
     * Returns an empty list when no dialog was shown or the latest one is no longer showing, so
     * callers of waitUntil keep polling instead of hitting null.
     */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Depth-first, this collects the text of every TextView in the tree with no visibility check.
     * Views that are neither TextViews nor ViewGroups are skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
