/*
 * End-to-end checks of launch and the app shell. Each test launches the app through RunningApp,
 * waits on visible texts, and then inspects the bottom TabLayout, the fragment managers or the
 * request log of StubBackend. Tests that change the backend's state make the app see it through
 * away, which stops the activity, advances Robolectric's system clock and resumes it, so the
 * return can lead to a new status check or a relaunch. The helpers select, back and away each idle
 * the app for a second after acting, so the UI has settled before the next assertion. The last
 * test uses the status parser on its own, without a running app.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.fragments.accounts.AccountContainerFragment;
import com.solletix.core.fragments.navigation.FavoritesContainerFragment;
import com.solletix.core.fragments.navigation.LookbookContainerFragment;
import com.solletix.core.fragments.navigation.SearchContainerFragment;
import com.solletix.core.fragments.navigation.ShopContainerFragment;
import com.solletix.core.library.appstatus.AppStatusParser;
import com.solletix.core.models.appstatus.AppStatus;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.HomeWallImageTileView;
import com.solletix.stubbackend.StubBackend;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Start-up and the app shell. */
@RunWith(VinceTestRunner.class)
public class StartupJobsTest {

    @Test
    public void coldStartShowsTheHomeWallAndTheBottomTabs() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");

        // These texts come from the home wall the backend serves, so they show that the wall
        // itself loaded and not just the layout.
        assertTrue(app.texts().containsAll(java.util.List.of("Ankle boots", "Summer Stories", "Join Vince")));
        assertTrue(app.views(HomeWallImageTileView.class).size() >= 3);
        TabLayout tabs = app.activity().findViewById(R.id.bottom_tab_layout);
        // There are five tabs, one for each container checked in order in
        // bottomTabsKeepTheirOwnStacksAndBackUnwindsInOrder.
        assertEquals(5, tabs.getTabCount());
        // Checks the backend's request log for the home wall call made during the launch above.
        assertTrue(StubBackend.start().requests().contains("GET vince.api.storeapp.example/hs-api/4.4/wall"));
    }

    @Test
    public void appStatusGateShowsAFullScreenMessageInEachState() {
        StubBackend server = StubBackend.start();
        // The API is down before the first launch, so the launch itself fails and shows the
        // loading-failed overlay.
        server.setApiDown(true);
        RunningApp app = RunningApp.launch();
        String failed = app.activity().getString(R.string.fullscreen_overlay_title_loading_failed);
        app.waitForText(failed);
        server.setApiDown(false);
        away(app, 1);
        // The wait needs both conditions: the failure text must be gone and the home wall must be
        // back, so a blank screen does not count as recovery.
        app.waitUntil("the retried launch", () -> app.withText(failed) == null && app.withText("New dresses") != null);

        // As with the recovery above, each status change is followed by a one-minute absence, and
        // the return is what brings the new state on screen.
        server.setAppStatus(StubBackend.AppStatus.MAINTENANCE);
        away(app, 1);
        app.waitForText("The shop is being updated. Please try again in a few minutes.");
        assertNotNull(app.withText("We'll be right back"));

        server.setAppStatus(StubBackend.AppStatus.FORCED_UPDATE);
        away(app, 1);
        String update = app.activity().getString(R.string.fullscreen_overlay_title_forced_update);
        app.waitForText(update);
        app.tapText(app.activity().getString(R.string.fullscreen_overlay_action_button_text_forced_update));
        // The update button starts an activity whose data is the store link built from the app's
        // package id.
        assertEquals("market://details?id=com.jalvilin.solletix.app", shadowOf(app.activity()).getNextStartedActivity().getDataString());

        server.setAppStatus(StubBackend.AppStatus.NORMAL);
        away(app, 1);
        app.waitUntil("the update message gone", () -> app.withText(update) == null);

        String offline = app.activity().getString(R.string.fullscreen_overlay_title_no_internet);
        // Losing the network needs no absence: the overlay follows the connectivity callbacks that
        // network fires.
        network(app, false);
        app.waitForText(offline);
        network(app, true);
        app.waitUntil("the offline message gone", () -> app.withText(offline) == null);
    }

    @Test
    public void updateTappedAtAColdStartForcedUpdateOpensTheStoreAndHomeComesBackOnceTheStatusIsNormal() {
        StubBackend server = StubBackend.start();
        // Here the status is FORCED_UPDATE before the first launch, so the home wall never showed.
        // The test proves that a later NORMAL status plus a return still brings it up.
        server.setAppStatus(StubBackend.AppStatus.FORCED_UPDATE);
        RunningApp app = RunningApp.launch();
        app.tapText(app.activity().getString(R.string.fullscreen_overlay_action_button_text_forced_update));
        assertEquals("market://details?id=com.jalvilin.solletix.app", shadowOf(app.activity()).getNextStartedActivity().getDataString());

        server.setAppStatus(StubBackend.AppStatus.NORMAL);
        away(app, 1);
        app.waitForText("New dresses");
    }

    /**
     * The pause limit lies between 29 and 31 minutes. A 29-minute absence keeps tab 2 selected and
     * the single storefront load from launch, while a 31-minute one loads the storefront again and
     * resets to tab 0.
     */
    @Test
    @Config(instrumentedPackages = "com.solletix.core.library.injection.ApplicationModule") // its clock follows the host
    public void returningAfterThePauseLimitOrToAnotherStorefrontRelaunches() {
        StubBackend server = StubBackend.start();
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        // A non-zero tab is selected so that a relaunch shows up as a reset to tab 0.
        select(app, 2);

        away(app, 29);
        assertEquals(2, tabs(app).getSelectedTabPosition());
        assertEquals(1, storefrontLoads(server));

        away(app, 31);
        // The null check lets the wait keep polling while the bottom tabs are not in the layout.
        app.waitUntil("a reload to Home", () -> tabs(app) != null && tabs(app).getSelectedTabPosition() == 0 && app.withText("New dresses") != null);
        assertEquals(2, storefrontLoads(server));

        // A new SIM asks for another storefront: the next link relaunches the app to its target.
        shadowOf(app.activity().getSystemService(TelephonyManager.class)).setSimCountryIso("nl");
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://search")));
        app.waitUntil("a reload to the link's tab", () -> storefrontLoads(server) == 3 && tabs(app) != null && tabs(app).getSelectedTabPosition() == 2);
    }

    @Test
    public void bottomTabsKeepTheirOwnStacksAndBackUnwindsInOrder() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        // The list order is the tab order: position i must hold containers.get(i).
        List<Class<?>> containers = List.of(ShopContainerFragment.class, LookbookContainerFragment.class,
                SearchContainerFragment.class, FavoritesContainerFragment.class, AccountContainerFragment.class);
        for (int i = 0; i < containers.size(); i++) {
            select(app, i);
            // The container sits one level down: it is the child, in main_content_container, of
            // the fragment held in content_container.
            Fragment content = app.activity().getSupportFragmentManager().findFragmentById(R.id.content_container);
            assertEquals(containers.get(i), content.getChildFragmentManager().findFragmentById(R.id.main_content_container).getClass());
        }
        String root = app.activity().getString(R.string.accounts_main_title);
        String join = app.activity().getString(R.string.accounts_creation_title);
        // The loop ended on tab 4, the account tab, so the join banner is tapped on that tab's
        // root screen.
        app.tapText(app.activity().getString(R.string.loyalty_promo_banner_join_button_title));
        app.waitForText(join);
        select(app, 2);
        select(app, 4);
        // Moving to another tab and back keeps the account tab's stack, so the creation screen is
        // still on top.
        assertNotNull(app.withText(join));
        // Selecting the tab that is already selected pops its stack back to the root.
        select(app, 4);
        app.waitUntil("the tab's root again", () -> app.withText(join) == null && app.withText(root) != null);

        app.tapText(app.activity().getString(R.string.loyalty_promo_banner_join_button_title));
        app.waitForText(join);
        // The first back pops the creation screen. The second back, at the account root, returns
        // to tab 0 instead of leaving the app.
        back(app);
        assertNull(app.withText(join));
        back(app);
        assertEquals(0, tabs(app).getSelectedTabPosition());

        app.tap(app.views(CartButton.class).get(0));
        app.idle(1000);
        assertTrue(app.activity().isCartOpen());
        // The link opens a slide-over on top of the open cart. Back then closes the slide-over,
        // then the cart, and only the third back finishes the activity.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://account/create")));
        app.waitUntil("a slide-over", () -> app.activity().getSupportFragmentManager().findFragmentById(R.id.slide_over_container) != null);
        app.idle(2000);
        back(app);
        assertNull(app.activity().getSupportFragmentManager().findFragmentById(R.id.slide_over_container));
        assertTrue(app.activity().isCartOpen());
        back(app);
        assertFalse(app.activity().isCartOpen());
        assertFalse(app.activity().isFinishing());
        back(app);
        assertTrue(app.activity().isFinishing());
    }

    /**
     * Runs with a plain Application, so no app graph is built. AppStatusParser is used directly.
     */
    @Test
    @Config(application = android.app.Application.class)
    public void appStatusComparesVersionsByNumberAndFallsBackOnLocale() {
        String json = "{\"android\":{\"minimum_version\":\"1.100\",\"maintenance\":{\"enabled\":\"true\","
                + "\"default_title\":\"Back soon\",\"titles\":{\"nl\":\"Zo terug\"}}}}";
        AppStatus status = new AppStatusParser().parse(new JsonParser().parse(json));
        // Versions compare part by part as numbers: 83 < 100, so 1.83.0 is below 1.100, even
        // though the string "1.83" sorts after "1.100".
        assertTrue(status.isUpdateRequired("1.83.0"));
        // 1.100.0 equals the minimum 1.100 once the trailing zero is counted, so no update is
        // needed.
        assertFalse(status.isUpdateRequired("1.100.0"));
        assertTrue(status.maintenanceModeEnabled);
        // nl-BE matches the "nl" title by language alone, while de-DE has no entry and falls back
        // to default_title.
        assertEquals("Zo terug", status.getMaintenanceTitle(new Locale("nl", "BE")));
        assertEquals("Back soon", status.getMaintenanceTitle(Locale.GERMANY));
        // Two parses of the same JSON compare equal, so AppStatus has value equality.
        assertEquals(status, new AppStatusParser().parse(new JsonParser().parse(json)));
        // JSON without a maintenance block parses to null, even though it has a minimum version.
        assertNull(new AppStatusParser().parse(new JsonParser().parse("{\"android\":{\"minimum_version\":\"2.0\"}}")));
    }

    /** The user leaves the app for this many minutes and comes back. */
    private static void away(RunningApp app, long minutes) {
        // The lifecycle runs in the order Android uses for an activity that goes to the background
        // and comes back: pause and stop, the clock moves on, then restart, start and resume.
        app.controller.pause().stop();
        app.idle(1000);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
        app.controller.restart().start().resume();
        app.idle(1000);
    }

    /** The network changes: Android tells the app's network callbacks. */
    private static void network(RunningApp app, boolean online) {
        // Sets the online state in RunningApp, then calls each callback registered with the shadow
        // ConnectivityManager directly: onAvailable when going online, onLost when going offline,
        // both with the active network.
        RunningApp.online(online);
        ConnectivityManager connectivity = app.activity().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (online) {
                callback.onAvailable(connectivity.getActiveNetwork());
            } else {
                callback.onLost(connectivity.getActiveNetwork());
            }
        }
    }

    /**
     * The result can be null when the layout has no bottom tabs, so the wait conditions check it
     * before use.
     */
    private static TabLayout tabs(RunningApp app) {
        return app.activity().findViewById(R.id.bottom_tab_layout);
    }

    /**
     * tab must be 0 to 4. getTabAt returns null outside that range, and select would then throw.
     */
    private static void select(RunningApp app, int tab) {
        tabs(app).getTabAt(tab).select();
        app.idle(1000);
    }

    /**
     * The request log is cumulative, so the count only grows during a test: it is 1 after launch
     * and goes up by one with each relaunch.
     */
    private static long storefrontLoads(StubBackend server) {
        return server.requests().stream().filter(request -> request.endsWith("/storefront")).count();
    }

    /**
     * Calls onBackPressed directly on the activity, then idles a second so the next assertion sees
     * the result.
     */
    private static void back(RunningApp app) {
        app.activity().onBackPressed();
        app.idle(1000);
    }
}
