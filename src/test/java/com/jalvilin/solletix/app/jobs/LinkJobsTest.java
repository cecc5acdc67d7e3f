/*
 * Drives the whole app under Robolectric against one stub backend held in a static field, so every
 * test in the class sees the same server state. Link tests first check that the manifest routes a
 * link to MainActivity, then use open() to tear down the previous activity and relaunch it with a
 * browsable VIEW intent, and wait for a text or a visible fragment. Push tests call the messaging
 * service directly with tokens and messages, then read back what the stub recorded: its request
 * log, installations and push opens. shows() and installation() are the lookups these waits and
 * assertions rely on.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.activities.MainActivity;
import com.solletix.core.fragments.ContentExtensionFragment;
import com.solletix.core.fragments.InAppBrowserFragment;
import com.solletix.core.fragments.SettingsFragment;
import com.solletix.core.fragments.StoreLocatorOverviewFragment;
import com.solletix.core.fragments.accounts.AccountCreationFragment;
import com.solletix.core.fragments.accounts.AccountWebComponentFragment;
import com.solletix.core.fragments.accounts.AccountsMainFragment;
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment;
import com.solletix.core.fragments.lookbooks.LookbookFragment;
import com.solletix.core.fragments.lookbooks.LookbooksFragment;
import com.solletix.core.services.SolletixFirebaseMessagingService;
import com.solletix.stubbackend.StubBackend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Custom-scheme deep links, web shop links, push notifications and push registration. */
@RunWith(VinceTestRunner.class)
public class LinkJobsTest {

    /**
     * Requests and installations recorded here build up across tests; only the explicit reset in
     * the registration test clears them.
     */
    private static final StubBackend STUB = StubBackend.start();

    @Test
    public void everyCustomSchemeLinkOpensItsTarget() {
        // Only routing is checked here; the loop below launches MainActivity directly, so it does
        // not depend on intent resolution.
        assertTrue(resolvesToApp("hs://cart"));
        String stores = Base64.getEncoder().encodeToString("https://shop.storeapp.example/en/info/stores".getBytes());
        Object[][] forms = {
                {"hs://home", "New dresses"},
                {"hs://nowhere/at/all", "New dresses"},
                {"hs://categories/women-dresses", "Jersey Wrap Dress"},
                {"hs://categories/accessories/products/p-1012", "Cotton Tote"},
                {"hs://products/p-1011", "Leather Tote Bag"},
                {"hs://productlist?category=women&title=Women%20picks", "Women picks"},
                {"hs://search", "Men"},
                {"hs://search/linen", "Linen Shirt"},
                {"hs://cart", null},
                {"hs://lookbooks", LookbooksFragment.class},
                {"hs://lookbooks/1", LookbookFragment.class},
                {"hs://homewalls/autumn-preview", "Autumn preview"},
                {"hs://contentextension?title=Our%20stores&url=" + Uri.encode(stores), ContentExtensionFragment.class},
                {"hs://account", AccountsMainFragment.class},
                {"hs://account/create", AccountCreationFragment.class},
                {"hs://account/activate?handle=lisa@example.com&token=act-lisa-7f3c", "Activate the account for lisa@example.com"},
                {"hs://checkout/completion/cancelled", CheckoutCompletionFragment.class},
                {"hs://settings", SettingsFragment.class},
                {"hs://storelocator", StoreLocatorOverviewFragment.class},
                {"hs://auth?code=" + STUB.ssoCode("anna@example.com"), "Welcome, Anna"},
                {"hs://account/orders", "VN100007"},
                {"hs://loyalty/vouchers", AccountWebComponentFragment.class},
        };
        // Starting from null lets the first open() launch without destroying anything; each later
        // one replaces the activity before.
        RunningApp app = null;
        for (Object[] form : forms) {
            app = open(app, (String) form[0]);
            // The lambdas below need an effectively final copy, because app is reassigned on every
            // pass.
            RunningApp shown = app;
            if (form[1] instanceof String) {
                app.waitForText((String) form[1]);
            } else if (form[1] == null) {
                app.waitUntil("the cart drawer open", () -> shown.activity().isCartOpen());
            } else {
                // Putting the link in the wait description names the failing row if the wait times
                // out.
                app.waitUntil(form[0] + " shows " + form[1], () -> shows(shown.activity().getSupportFragmentManager(), (Class<?>) form[1]));
            }
        }
        RunningApp last = app;
        // The developer crash link must throw out of the launch itself, with a message that names
        // the link.
        RuntimeException crash = assertThrows(RuntimeException.class, () -> open(last, "hs://dev/crash"));
        assertEquals("Crash caused by DeepLink hs://dev/crash", crash.getMessage());
    }

    @Test
    public void webShopUrlOpensItsAppLinkOrTheInAppBrowser() {
        String url = "https://shop.storeapp.example/en/p/p-1011";
        assertTrue(resolvesToApp(url));
        RunningApp app = open(null, url);
        app.waitForText("Leather Tote Bag");
        // The app looks up the shop URL at the backend's deeplinks endpoint, passing the URL
        // Base64-encoded as the last path segment.
        assertTrue(STUB.requests().contains("GET vince.api.storeapp.example/hs-api/4.4/links/deeplinks/"
                + Base64.getEncoder().encodeToString(url.getBytes())));

        // A shop path the backend cannot map falls back to the in-app browser, which loads the URL
        // unchanged.
        RunningApp browser = open(app, "https://shop.storeapp.example/en/nowhere");
        browser.waitUntil("the in-app browser", () -> shows(browser.activity().getSupportFragmentManager(), InAppBrowserFragment.class));
        WebView page = browser.views(WebView.class).get(0);
        assertEquals("https://shop.storeapp.example/en/nowhere", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensItsLink() {
        RunningApp app = RunningApp.launch();
        SolletixFirebaseMessagingService service = Robolectric.setupService(SolletixFirebaseMessagingService.class);
        service.onNewToken("fcm-token-1");
        app.waitUntil("an installation", () -> !STUB.installations().isEmpty());
        // The extra idle lets registration settle before the id is read; that id must later match
        // the one in the open report.
        app.idle(500);
        String installation = STUB.installations().keySet().iterator().next();

        // The message data carries a JSON string under "custom" whose "a" object holds the id,
        // title, body, deep link and image URL.
        service.onMessageReceived(new RemoteMessage.Builder("vince@fcm.googleapis.com")
                .addData("custom", "{\"a\": {\"hs.id\": \"n-7\", \"hs.title\": \"Tote week\", \"hs.body\": \"Totes for all\", \"hs.dl\": \"hs://products/p-1011\","
                        + " \"hs.image\": \"https://images.storeapp.example/products/p-1011/1.jpg\"}}")
                .build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // The notification is posted on the service's default channel, and a channel with id
        // "default" must exist on the manager.
        assertEquals(SolletixFirebaseMessagingService.DEFAULT_CHANNEL, notification.getChannelId());
        assertTrue(manager.getNotificationChannel("default") != null);
        assertEquals("Tote week", shadowOf(notification).getContentTitle().toString());
        assertEquals("Totes for all", shadowOf(notification).getContentText().toString());
        // A picture extra shows that the image URL was fetched and attached to the notification.
        assertTrue(notification.extras.get(Notification.EXTRA_PICTURE) != null);

        app.controller.pause().stop().destroy(); // the user left the app; the tap starts it anew
        // The saved intent inside the notification's PendingIntent is the one a tap would fire, so
        // launching with it reproduces the tap.
        app = RunningApp.launch(shadowOf(notification.contentIntent).getSavedIntent());
        app.waitForText("Leather Tote Bag");
        app.waitUntil("the open reported", () -> !STUB.pushOpens().isEmpty());
        JsonObject open = STUB.pushOpens().get(0);
        // The open report must name both the installation from registration and the notification's
        // own id.
        assertEquals(installation, open.get("installation_id").getAsString());
        assertEquals("n-7", open.getAsJsonObject("notification").get("hs.id").getAsString());
    }

    @Test
    public void pushRegistrationFollowsTheTokenAndTheSettingsSwitch() {
        // Settings is opened first so that its notification switch is on screen for the later
        // taps.
        RunningApp app = open(null, "hs://settings");
        app.waitUntil("settings", () -> shows(app.activity().getSupportFragmentManager(), SettingsFragment.class));
        Robolectric.setupService(SolletixFirebaseMessagingService.class).onNewToken("fcm-token-1");
        app.waitUntil("an installation", () -> !STUB.installations().isEmpty());
        JsonObject created = STUB.installations().values().iterator().next();
        // The new token creates one installation carrying the token, language, device type and
        // notifications enabled.
        assertEquals("fcm-token-1", created.get("deviceToken").getAsString());
        assertEquals("en", created.get("language").getAsString());
        assertEquals("android", created.get("deviceType").getAsString());
        assertTrue(created.get("notificationsEnabled").getAsBoolean());

        // The first CompoundButton on the settings screen is taken as the notification switch.
        CompoundButton notifications = app.views(CompoundButton.class).get(0);
        app.tap(notifications);
        app.waitUntil("notifications off at the server", () -> !installation().get("notificationsEnabled").getAsBoolean());
        // Turning notifications off updates the existing installation in place, so the count stays
        // at one.
        assertEquals(1, STUB.installations().size());

        STUB.reset(); // the server forgets the installation: the update gets a 404 and the app registers anew
        app.tap(notifications);
        app.waitUntil("a new installation", () -> !STUB.installations().isEmpty());
        // After the reset, turning the switch back on tries a PATCH, gets a 404 and ends in a
        // fresh POST with notifications enabled.
        assertTrue(installation().get("notificationsEnabled").getAsBoolean());
        List<String> requests = STUB.requests();
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("PATCH vince.api.storeapp.example/hs-api/4.4/push_notifications/installations/")));
        // reduce((a, b) -> b) keeps the last matching request, so the POST must come after the
        // PATCH.
        assertEquals("POST vince.api.storeapp.example/hs-api/4.4/push_notifications/installations",
                requests.stream().filter(r -> r.contains("push_notifications")).reduce((a, b) -> b).get());
    }

    @Test
    public void unparseablePushPayloadPostsNothing() {
        RunningApp.launch();
        SolletixFirebaseMessagingService service = Robolectric.setupService(SolletixFirebaseMessagingService.class);
        // A message with no "custom" entry has no payload to parse and must post no notification.
        service.onMessageReceived(new RemoteMessage.Builder("vince@fcm.googleapis.com").addData("hs.title", "No link").build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertFalse(shadowOf(manager).getAllNotifications().iterator().hasNext());
    }

    @Test
    public void contentExtensionFileInputGetsEveryPickedFile() {
        String stores = Base64.getEncoder().encodeToString("https://shop.storeapp.example/en/info/stores".getBytes());
        RunningApp app = open(null, "hs://contentextension?title=Our%20stores&url=" + Uri.encode(stores));
        app.waitUntil("the content extension", () -> shows(app.activity().getSupportFragmentManager(), ContentExtensionFragment.class));
        WebView page = app.views(WebView.class).get(0);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add acts as the page's file callback, so every array the app hands back is
        // collected in order.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        Intent chooser = shadowOf(app.activity()).getNextStartedActivityForResult().intent;
        // The picked result carries two URIs in its ClipData; the callback must get both, not only
        // the first.
        ClipData picked = ClipData.newRawUri("", Uri.parse("content://media/external/images/media/1"));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/2")));
        Intent result = new Intent();
        result.setClipData(picked);
        // Replaying the chooser's own intent as the result lets the activity route the result back
        // to the waiting callback.
        shadowOf(app.activity()).receiveResult(chooser, Activity.RESULT_OK, result);
        assertEquals(2, answers.get(0).length);
    }

    /** Opens the link as the system does from outside: the app's earlier screen is gone, MainActivity starts anew. */
    private static RunningApp open(RunningApp running, String link) {
        if (running != null) {
            // Pausing, stopping and destroying the old activity makes the next launch a cold
            // start, as a link from outside would be.
            running.controller.pause().stop().destroy();
        }
        return RunningApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    private static boolean resolvesToApp(String link) {
        // queryIntentActivities matches against the manifest intent filters; the link counts only
        // if MainActivity is among the matches.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).stream()
                .anyMatch(info -> info.activityInfo.name.equals(MainActivity.class.getName()));
    }

    private static JsonObject installation() {
        // Callers wait until the stub holds an installation first, because next() on an empty
        // map's iterator throws.
        Map<String, JsonObject> all = STUB.installations();
        return all.values().iterator().next();
    }

    private static boolean shows(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // The search goes depth first into each visible fragment's child manager, so hidden
            // fragments and their children never match.
            if (fragment.isVisible() && (type.isInstance(fragment) || shows(fragment.getChildFragmentManager(), type))) {
                return true;
            }
        }
        return false;
    }
}
