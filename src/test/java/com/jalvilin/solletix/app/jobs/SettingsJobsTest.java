/*
 * Robolectric tests drive the launched app through a RunningApp handle: they wait for texts, tap
 * views and let time pass, then check either the screen's texts, what the StubBackend recorded
 * (requests and push installations) or the app's private SharedPreferences. They cover the
 * settings switches and their ties to the push installation and to preferences, the storefront
 * picker's relaunch, content-extension links that open a WebView only for the shop's own domain, a
 * tab's state kept across a configuration change, the in-app browser's toolbar, and the store
 * locator. The private helpers at the end find the bottom tab bar, open its last tab, resolve
 * string resources and open the preference file.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.fragments.StoreLocatorOverviewFragment;
import com.solletix.core.fragments.navigation.ContentExtensionContainerFragment;
import com.solletix.core.library.util.UserPermissions;
import com.solletix.core.services.SolletixFirebaseMessagingService;
import com.solletix.core.ui.Switch;
import com.solletix.stubbackend.StubBackend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Settings, storefront picker, content pages, in-app browser, store locator. */
@RunWith(VinceTestRunner.class)
public class SettingsJobsTest {

    /**
     * Request path without a scheme; recorded requests are compared as exact strings such as "GET
     * " + API + "wall".
     */
    private static final String API = "vince.api.storeapp.example/hs-api/4.4/";

    /**
     * A new FCM token first creates a push installation with notifications on. The first settings
     * switch then turns them off at the backend. The second switch stores the
     * mobile-data-for-video preference, by touch and by an accessibility click.
     */
    @Test
    public void settingsSwitchesReachThePushInstallationAndThePreferences() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        // The service is built directly and handed a token; the installation shows up only after
        // the app's own work runs, so the next line polls for it.
        Robolectric.setupService(SolletixFirebaseMessagingService.class).onNewToken("fcm-token-1");
        // installation() returns null until the backend holds one, so a null check is the wait
        // condition.
        app.waitUntil("the push installation", () -> installation() != null);
        assertTrue(installation().get("notificationsEnabled").getAsBoolean());

        openAccountTab(app);
        app.touch(text(app, R.string.accounts_main_settings));
        app.waitForText(text(app, R.string.settings_title));
        assertTrue(app.texts().containsAll(List.of(text(app, R.string.accounts_notification_toggle_title),
                text(app, R.string.settings_mobile_data_for_video), "United Kingdom (English)")));

        // Switch order follows the screen: index 0 is notifications and index 1 is mobile data for
        // video, as the checks below rely on.
        List<Switch> switches = app.views(Switch.class);
        app.tap(switches.get(0));
        app.waitUntil("notifications off at the backend", () -> !installation().get("notificationsEnabled").getAsBoolean());
        // The toggle must update the installation and keep the token it was registered with.
        assertEquals("fcm-token-1", installation().get("deviceToken").getAsString());

        assertFalse(switches.get(1).isChecked());
        app.touch(text(app, R.string.settings_mobile_data_for_video));
        assertTrue(switches.get(1).isChecked());
        // Read with a default of false, so the assert passes only if the touch stored true.
        assertTrue(preferences(app).getBoolean("key_mobile_data_for_video", false));
        // a screen reader's double tap on the label works as a tap
        View row = app.withText(text(app, R.string.settings_mobile_data_for_video));
        while (!row.isClickable()) row = (View) row.getParent();
        row.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        // Lets the click's effects run before the switch and preferences are read.
        app.idle(500);
        assertFalse(switches.get(1).isChecked());
        // Read with a default of true, so this passes only if the earlier notification toggle
        // wrote false explicitly.
        assertFalse(preferences(app).getBoolean("key_notification_enabled", true));

        // Notifications off in the system: the switch locks and a footnote leads to the system's settings.
        shadowOf(app.activity().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Pause and resume make the settings screen read again the system notification state set
        // on the line above.
        app.controller.pause().resume();
        app.touch(text(app, R.string.open_settings_notifications_disabled));
        assertFalse(app.views(Switch.class).get(0).isClickable());
        // The footnote's touch starts the system's per-app notification settings, seen as the next
        // started activity's action.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app.activity()).getNextStartedActivity().getAction());
    }

    /**
     * Picks another storefront and checks the stored language and country, the storefront request,
     * and a fresh wall on the home tab.
     */
    @Test
    public void storefrontPickerRelaunchesTheAppWithThePickedStorefront() {
        // The settings deep link with key_storefront "nl" opens the app on the settings screen of
        // that storefront.
        RunningApp app = RunningApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://settings"))
                .putExtra("key_storefront", "nl"));
        // Touching the current storefront's row opens the picker, which lists the storefronts with
        // their languages.
        app.touch("Nederland (Nederlands)");
        app.waitForText(text(app, R.string.HS_DoneButton_Title));
        assertTrue(app.texts().containsAll(List.of("Nederland (Nederlands)", "België (Nederlands)", "Netherlands (English)")));

        app.touch("Netherlands (English)");
        // Reset just before Done, so the request checks below refer to what the relaunch fetched.
        StubBackend.start().reset();
        app.touch(text(app, R.string.HS_DoneButton_Title));
        app.waitForText(text(app, R.string.settings_title));
        app.waitForText("Netherlands (English)");
        // "Netherlands (English)" is stored as language "en" and country "NL"; the storefront
        // request below uses the language code.
        assertEquals("en", preferences(app).getString("key_storefront", null));
        assertEquals("NL", preferences(app).getString("key_storefront_country", null));
        assertTrue(StubBackend.start().requests().contains("GET " + API + "storefronts/en"));

        // Tab 0 is home; showing it again must fetch the wall for the new storefront.
        tabs(app).getTabAt(0).select();
        app.waitForText("New dresses");
        assertTrue(StubBackend.start().requests().contains("GET " + API + "wall"));
    }

    @Test
    public void contentPagesOpenAsMenusAndWebPagesOfTheShopsDomainOnly() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        openAccountTab(app);
        app.waitForText("Customer service");
        assertTrue(app.texts().containsAll(List.of("Shipping and returns", "About Vince", "Terms and conditions")));
        // Pages listed under the account tab exclude "Member benefits", while the three pages
        // above are listed.
        assertFalse(app.texts().contains("Member benefits"));

        app.touch("About Vince");
        app.waitForText("Our stores");
        app.touch("Our story");
        // The sub-menu entry opens a WebView on the shop's domain; loadedUrl reads the last
        // WebView found.
        app.waitUntil("the story page", () -> "https://shop.storeapp.example/en/info/story".equals(loadedUrl(app)));
        assertTrue(app.texts().contains("Our story"));

        String sameDomain = "https://shop.storeapp.example/en/info/size-guide";
        // newIntent hands the link to the running activity; a link on the shop's domain opens a
        // page titled by the link's title.
        app.controller.newIntent(contentExtensionLink("Sizes", sameDomain));
        app.waitUntil("the size guide", () -> sameDomain.equals(loadedUrl(app)));
        assertTrue(app.texts().contains("Sizes"));

        // A link to another domain opens nothing: the app shows the home wall, no WebView exists
        // and its title is never shown.
        app.controller.newIntent(contentExtensionLink("Elsewhere", "https://www.other.example/size-guide"));
        app.waitForText("New dresses");
        assertFalse(app.texts().contains("Elsewhere"));
        assertTrue(app.views(WebView.class).isEmpty());
    }

    @Test
    public void aContentExtensionTabKeepsItsPageWhenTheScreenTurns() {
        // The same launcher intent launches and later restores the activity, so the recreated
        // activity receives the intent it started with.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        RunningApp app = RunningApp.launch(launcher);
        app.waitForText("New dresses");
        String url = "https://shop.storeapp.example/en/info/size-guide";
        // Added with commitNow and the tag "sizes" so it can be found by that tag after the
        // restore; the third argument is read back below as the cookie flag.
        app.activity().getSupportFragmentManager().beginTransaction()
                .add(new ContentExtensionContainerFragment("Sizes", url, true), "sizes").commitNow();

        // A configuration change as a device runs it: pause, stop, state save, destroy, a new activity from the state.
        Bundle state = new Bundle();
        app.controller.pause().stop().saveInstanceState(state).destroy();
        // The new activity is built from the saved bundle, so the fragment found here was
        // recreated by the FragmentManager. The asserts show that its title, URL and cookie flag
        // came back through saved state.
        RunningApp turned = RunningApp.restore(launcher, state);
        ContentExtensionContainerFragment tab = (ContentExtensionContainerFragment)
                turned.activity().getSupportFragmentManager().findFragmentByTag("sizes");
        assertEquals("Sizes", tab.getVm().getTitle());
        assertEquals(url, tab.getVm().getUrl());
        assertTrue(tab.getVm().getInjectPersonalContentCookies());
    }

    @Test
    public void inAppBrowserOpensALinkOfAnotherSiteWithItsToolbarActions() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        openAccountTab(app);
        app.touch("Customer service");
        app.waitUntil("the service page", () -> loadedUrl(app) != null);
        WebView page = app.views(WebView.class).get(0);
        // The page's WebViewClient is called directly with a URL of another site; true means the
        // page does not load it and hands it to the in-app browser.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.other.example/page"));

        // Index 0 stays the service page and index 1 is the browser.
        app.waitUntil("the in-app browser", () -> app.views(WebView.class).size() == 2);
        WebView browser = app.views(WebView.class).get(1);
        assertEquals("https://www.other.example/page", shadowOf(browser).getLastLoadedUrl());
        // The load callbacks and a received title drive the toolbar: the title appears, reload is
        // enabled, and back is disabled because the browser has no history.
        shadowOf(browser).performSuccessfulPageLoadClientCallbacks();
        shadowOf(browser).getWebChromeClient().onReceivedTitle(browser, "Other page");
        app.idle(500);
        // The title's TextView sits directly in the Toolbar, so its parent is the Toolbar whose
        // menu is checked.
        Toolbar toolbar = (Toolbar) app.waitForText("Other page").getParent();
        MenuItem reload = toolbar.getMenu().findItem(R.id.action_reload);
        assertTrue(reload.isVisible() && reload.isEnabled());
        assertFalse(toolbar.getMenu().findItem(R.id.action_back).isEnabled());
        // Runs the reload item's handler as a tap would; the WebView shadow counts the reloads.
        toolbar.getMenu().performIdentifierAction(R.id.action_reload, 0);
        assertEquals(1, shadowOf(browser).getReloadInvocations());

        // The navigation button closes the browser, leaving only the service page's WebView.
        app.tap(navigationButton(toolbar));
        app.waitUntil("the browser closed", () -> app.views(WebView.class).size() == 1);
    }

    @Test
    public void storeLocatorListsTheStorefrontsStoresAndAStoresHoursButHasNoAccountRow() {
        RunningApp app = RunningApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://storelocator"))
                .putExtra("key_storefront", "nl"));
        app.waitForText("Vince Amsterdam");
        assertTrue(app.texts().containsAll(List.of("Vince Rotterdam", "Lijnbaan 42, 3012 EP Rotterdam")));
        // Stores are limited to the picked storefront, so a store of another storefront is absent.
        assertFalse(app.texts().contains("Vince Outlet Antwerp"));
        // The map page: Google Maps needs Play services, which the host lacks; the library shows its notice instead.
        assertTrue(app.texts().stream().anyMatch(t -> t.contains("Google Play services")));

        app.touch("Vince Rotterdam");
        // A store's detail page shows its phone number and a section of opening hours; a closed
        // day shows the closed label.
        app.waitForText("+31 10 765 4321");
        assertTrue(app.texts().containsAll(List.of(text(app, R.string.store_locator_opening_hours_section_title),
                "Maandag", text(app, R.string.NativeCheckout_PickupInStore_Closed), "Dinsdag")));

        // The first back leaves the store's detail page and the second leaves the locator.
        app.activity().onBackPressed();
        app.activity().onBackPressed();
        app.idle(1000);
        openAccountTab(app);
        app.waitForText(text(app, R.string.accounts_main_settings));
        // The account tab has no store locator row.
        assertFalse(app.texts().contains(text(app, R.string.store_locator_title)));
    }

    @Test
    public void storeLocatorStaysWhenALocationPermissionRequestIsCancelled() {
        RunningApp app = RunningApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://storelocator"))
                .putExtra("key_storefront", "nl"));
        // waitForText returns the view showing the text, and FragmentManager.findFragment finds
        // the fragment owning that view.
        StoreLocatorOverviewFragment locator = FragmentManager.findFragment(app.waitForText("Vince Amsterdam"));
        // An interrupted request hands back empty results.
        locator.onRequestPermissionsResult(UserPermissions.LOCATION_PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        app.idle(500);
        // The empty result must leave the list on screen.
        assertTrue(app.texts().contains("Vince Amsterdam"));
    }

    private static JsonObject installation() {
        // Returns the first installation the backend holds, or null while there is none; these
        // tests register only one token.
        return StubBackend.start().installations().values().stream().findFirst().orElse(null);
    }

    private static Intent contentExtensionLink(String title, String url) {
        // The URL travels Base64-encoded with NO_WRAP, so no line breaks end up in the deep link's
        // query; the title goes in as plain text.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("hs://contentextension?title=" + title + "&url="
                + Base64.encodeToString(url.getBytes(), Base64.NO_WRAP)));
    }

    private static String loadedUrl(RunningApp app) {
        List<WebView> pages = app.views(WebView.class);
        // Returns null when no WebView exists, else the last URL loaded into the last WebView
        // found.
        return pages.isEmpty() ? null : shadowOf(pages.get(pages.size() - 1)).getLastLoadedUrl();
    }

    private static View navigationButton(Toolbar toolbar) {
        // Toolbar puts its navigation icon in an ImageButton child; the first one found is taken,
        // and an AssertionError fails the test when there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static TabLayout tabs(RunningApp app) {
        return app.activity().findViewById(R.id.bottom_tab_layout);
    }

    private static void openAccountTab(RunningApp app) {
        // The account tab is the last tab; the idle lets the tab switch and its screen settle.
        tabs(app).getTabAt(tabs(app).getTabCount() - 1).select();
        app.idle(1000);
    }

    private static String text(RunningApp app, int id) {
        return app.activity().getString(id);
    }

    private static SharedPreferences preferences(RunningApp app) {
        // Opens the app's private preference file, named after the package name plus
        // ".Preferences".
        return app.activity().getSharedPreferences(app.activity().getPackageName() + ".Preferences", Context.MODE_PRIVATE);
    }
}
