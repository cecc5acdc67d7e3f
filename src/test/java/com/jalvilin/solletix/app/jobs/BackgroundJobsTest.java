/*
 * Tests the parts of the app that work behind its screens: the upload of analytics events to the
 * stub's event endpoint, the A/B experiments fetched at launch, Vince's extensions on product
 * screens, and the developer tools of the release build. Tests reach objects built by the app's
 * Dagger component through provided, which reads a provider field from the component by
 * reflection. Uploaded events are read back from the stub's event batches through uploadedEvents.
 * The availability-line test launches nothing: it builds the extension's stack managers, extension
 * point, option and view model by hand and binds them directly.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvilin.solletix.app.R;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.jalvilin.solletix.app.extensions.VinceConfigurableItemAvailabilityMessageExtension;
import com.solletix.core.SolletixApplication;
import com.solletix.core.extensions.ConfigurableItemOptionExtensionPoint;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.FirebaseAnalyticsTracker;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.extensibility.ui.StackViewManager;
import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption.State;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.solletix.core.views.BuyProductConfigurationButtonView;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.ConfigurableItemOptionView;
import com.solletix.core.views.PricePairView;
import com.solletix.core.views.ProductItemView;
import com.solletix.stubbackend.StubBackend;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/** Analytics and event upload, A/B experiments, Vince's extension points, developer tools. */
@RunWith(VinceTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The Robolectric application, which the runner creates from the manifest. It is used here for
     * string resources, shared preferences and WorkManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The search, the product view and the add to cart produce the first events, and these must
     * arrive through the timed upload. The cart-button event comes after the app is paused, so it
     * must arrive through WorkManager work tagged analytics_event_upload, and that work must have
     * succeeded. The provided Analytics object must also hold a Firebase tracker.
     */
    @Test
    public void analyticsEventsReachTheStoreTrackersAndTheEventUpload() throws Exception {
        RunningApp app = searchAndOpenTheSweater();
        app.tap(app.views(BuyProductConfigurationButtonView.class).get(0));
        app.tap(app.views(ConfigurableItemOptionView.class).get(0));
        // The buy text is a label inside the button, so the test taps its parent.
        app.tap((View) app.withText(context.getString(R.string.buy_button_text_enabled)).getParent());
        app.waitForText(context.getString(R.string.buy_button_text_added_to_cart));

        // The 10 s upload timer has just sent the events so far.
        app.waitUntil("timed upload", () -> uploadedEvents().contains("add_to_cart"));
        assertTrue(uploadedEvents().containsAll(List.of("app_open", "view_screen", "search", "view_item")));
        Analytics analytics = provided("analyticsProvider");
        assertTrue(analytics.getTrackers().stream().anyMatch(FirebaseAnalyticsTracker.class::isInstance));

        // Leaving the app well before the next tick: the upload work sends the rest.
        app.tap(app.views(CartButton.class).get(0));
        app.controller.pause();
        // Each turn advances the main looper by 1 ms and sleeps 10 ms of real time, so the upload
        // is waited for on both clocks. At most 3000 turns are made, which is over 30 s of real
        // time, and the loop stops as soon as the event shows up.
        for (int i = 0; i < 3000 && !uploadedEvents().contains("navigation_bar_cart_button_tapped"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(10);
        }
        assertTrue(uploadedEvents().contains("navigation_bar_cart_button_tapped"));
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag("analytics_event_upload").get();
        // Only the first work info with the tag is checked.
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
    }

    /**
     * Launch must post to active_experiments, and the stub returns exactly one experiment,
     * pdp_gallery. enterExperiment maps the variant's upper-cased name to a Gallery constant; if
     * the variant is "large", it returns LARGE and the upload gets
     * experiment_{pdp_gallery}_variant_{large}. cart_upsell is not active, so entering it returns
     * null and produces a fallback event.
     */
    @Test
    public void activeExperimentsAreFetchedOnLaunchAndTheirVariantsEntered() throws Exception {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        ExperimentManager experiments = provided("experimentManagerProvider");
        app.waitUntil("experiments", () -> experiments.getExperiments().getValue() != null);
        assertTrue(StubBackend.start().requests().contains("POST vince.api.storeapp.example/hs-api/4.4/active_experiments"));

        List<ExperimentManager.ActiveExperiments.Experiment> active = experiments.getExperiments().getValue().getExperiments();
        assertEquals(1, active.size());
        assertEquals("pdp_gallery", active.get(0).getName());
        String variant = active.get(0).getVariant().getName();
        assertEquals(variant.toUpperCase(), experiments.enterExperiment("pdp_gallery", Gallery.class).name());
        assertNull(experiments.enterExperiment("cart_upsell", Gallery.class));
        app.waitUntil("experiment events", () -> uploadedEvents().containsAll(List.of(
                "experiment_{pdp_gallery}_variant_{" + variant + "}", "experiment_{cart_upsell}_fallback")));
    }

    /**
     * Constants named after the variant names, upper-cased, which enterExperiment resolves
     * against.
     */
    private enum Gallery { CONTROL, LARGE }

    /**
     * Before launch, the stub's stock for the M sweater is set to 0. The size sheet must then show
     * the notify-me text exactly once, directly after "M". The more-info page's HTML must also
     * contain a .style_master_id rule with font-size 13px.
     */
    @Test
    public void vinceExtensionsShowOnTheScreensThatAskForThem() {
        StubBackend.start().setStock("p-1003-m", 0);
        // Product list: the pre-order line for the "pre-order" badge (in searchAndOpenTheSweater).
        RunningApp app = searchAndOpenTheSweater();
        // Product detail: the secondary title on the price line, the availability line per size, the themed description.
        assertTrue(((ViewGroup) app.withText("Vince Knit").getParent()).getChildAt(0) instanceof PricePairView);
        // The title's parent has a PricePairView as its first child, so the secondary title sits
        // on the price line.
        app.tap(app.views(BuyProductConfigurationButtonView.class).get(0));
        List<String> sheet = app.texts();
        String notifyMe = context.getString(R.string.configurable_item_option_sold_out_notify_me);
        assertEquals(notifyMe, sheet.get(sheet.indexOf("M") + 1));
        assertEquals(1, sheet.stream().filter(notifyMe::equals).count());

        // Back closes the size sheet and returns to the product detail, where the more-info button
        // is then found by its text.
        app.activity().onBackPressed();
        app.tap((View) app.waitForText(context.getString(R.string.detail_item_more_info_button_text)).getParent());
        String html = shadowOf(app.views(WebView.class).get(0)).getLastLoadDataWithBaseURL().data;
        // (?s) lets .* cross the HTML's line breaks, and [^}]* keeps the font-size inside the same
        // rule block.
        assertTrue(html, html.matches("(?s).*\\.style_master_id \\{[^}]*font-size: 13px;.*"));
    }

    @Test
    public void developerToolsInRelease() throws Exception {
        context.getSharedPreferences(context.getPackageName() + ".Preferences", Context.MODE_PRIVATE).edit()
                .putString("key_developer_forced_experiment_variants", "pdp_gallery:forced")
                .putString("key_developer_debug_token", "token").commit();
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");
        app.idle(3000);
        // No developer snackbar, so no way to the developer menu; forced variants are ignored.
        assertFalse(app.texts().contains("Developer settings are active"));
        assertNull(shadowOf(app.activity()).getNextStartedActivity());
        ExperimentManager experiments = provided("experimentManagerProvider");
        // The forced value in preferences must not reach the fetched experiment's variant.
        assertFalse(experiments.getExperiments().getValue().getExperiments().get(0).getVariant().getName().equals("forced"));

        Intent crashLink = new Intent(Intent.ACTION_VIEW, Uri.parse("hs://dev/crash"));
        // The lambda covers both the launch and three seconds of idling, so the crash is caught
        // whether the link is handled during launch or later on the looper.
        RuntimeException crash = assertThrows(RuntimeException.class, () -> RunningApp.launch(crashLink).idle(3000));
        assertEquals("Crash caused by DeepLink hs://dev/crash", crash.getMessage());
    }

    @Test
    public void availabilityLineFollowsTheOptionStateAndNotifyMe() {
        String notifyMe = context.getString(R.string.configurable_item_option_sold_out_notify_me);
        // The cases: AVAILABLE hides the line. CONFIGURATION_UNAVAILABLE shows it, with the
        // notify-me text when notify-me is shown and empty text otherwise. COMPLETELY_UNAVAILABLE
        // shows it with the notify-me text, or with the not-available message when notify-me is
        // not shown.
        assertAvailabilityLine(State.AVAILABLE, true, "", View.GONE);
        assertAvailabilityLine(State.CONFIGURATION_UNAVAILABLE, true, notifyMe, View.VISIBLE);
        assertAvailabilityLine(State.CONFIGURATION_UNAVAILABLE, false, "", View.VISIBLE);
        assertAvailabilityLine(State.COMPLETELY_UNAVAILABLE, true, notifyMe, View.VISIBLE);
        assertAvailabilityLine(State.COMPLETELY_UNAVAILABLE, false, context.getString(R.string.vince_availabilityMessage_notAvailable), View.VISIBLE);
    }

    /**
     * Opens the search for "sweater" through a deep link and checks the pre-order badge text in
     * the list. It then opens the first product and waits for its title. Two tests share it.
     */
    private static RunningApp searchAndOpenTheSweater() {
        RunningApp app = RunningApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://search/sweater")));
        app.waitForText("Cable Knit Sweater");
        assertTrue(app.texts().contains(app.activity().getString(R.string.vince_preorder)));
        app.tap(app.views(ProductItemView.class).get(0));
        app.waitForText("Vince Knit");
        return app;
    }

    /** Binds a Vince availability line to an option in the given state; checks its text and visibility. */
    private void assertAvailabilityLine(State state, boolean notifyMeShown, String text, int visibility) {
        // The extension point's content manager is a horizontal manager that holds a vertical
        // manager named column_product_info with two unit slots. The extension's line is then
        // found in that inner manager under the name "Vince Availability Line".
        StackViewManager columns = new StackViewManager(new LinearLayout(context), LinearLayout.HORIZONTAL);
        StackViewManager productInfo = new StackViewManager(new LinearLayout(context), LinearLayout.VERTICAL);
        columns.addManager(productInfo, "column_product_info");
        productInfo.addUnit("line_available");
        productInfo.addUnit("line_unavailable");

        VinceConfigurableItemAvailabilityMessageExtension extension = new VinceConfigurableItemAvailabilityMessageExtension();
        extension.install(new ConfigurableItemOptionExtensionPoint() {
            @Override public UnitContentManipulation getContentManager() { return columns; }
            @Override public float getImageAspectRatio() { return 1f; }
            @Override public String getConfigurableItemId() { return "size"; }
            @Override public Context getContext() { return context; }
        });
        // A dynamic proxy implements ConfigurableItemOption. getState emits one ItemOptionState
        // with the given state, and every other method returns an empty Observable, so only the
        // state drives the line.
        ConfigurableItemOption option = (ConfigurableItemOption) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConfigurableItemOption.class},
                (proxy, method, args) -> method.getName().equals("getState")
                        ? Observable.just(new ConfigurableItemOption.ItemOptionState(state, true)) : Observable.empty());
        // The view model gets null for its other collaborators and this factory, which creates no
        // price view model.
        PricePairViewModel.Factory noPrices = new PricePairViewModel.Factory(null, null) {
            @Override public PricePairViewModel create(Observable<PriceInfo> priceInfo) { return null; }
        };
        // The anonymous subclass overrides showNotifyMeButton so that it emits only the given
        // flag.
        extension.bindViewModel(new ConfigurableItemOptionViewModel(context, null, null, null, null, option, noPrices, true, true, null) {
            @Override public Observable<Boolean> showNotifyMeButton() { return Observable.just(notifyMeShown); }
        });

        View line = productInfo.getView("Vince Availability Line");
        // Each message carries the state and the flag, for example "COMPLETELY_UNAVAILABLE false",
        // so a failing case can be told apart from the others.
        assertEquals(state + " " + notifyMeShown, visibility, line.getVisibility());
        assertEquals(state + " " + notifyMeShown, text, ((TextView) ((ViewGroup) line).getChildAt(0)).getText().toString());
    }

    /** Names of the events the stub server got from the middleware upload, in order. */
    private static List<String> uploadedEvents() {
        // Flattens each batch's events array, in batch order. The list is empty while nothing has
        // been uploaded, so callers of waitUntil keep polling.
        List<String> names = new ArrayList<>();
        for (JsonObject batch : StubBackend.start().events()) {
            for (JsonElement event : batch.getAsJsonArray("events")) {
                names.add(event.getAsJsonObject().get("event").getAsString());
            }
        }
        return names;
    }

    /** An object of the app's graph, as its Dagger component provides it. */
    @SuppressWarnings("unchecked")
    private static <T> T provided(String provider) throws ReflectiveOperationException {
        // Reads the provider field straight off the component's class; getDeclaredField throws if
        // the component has no field of that name. The cast is unchecked, so the caller's T must
        // match what the provider yields.
        Object component = SolletixApplication.getComponent();
        Field field = component.getClass().getDeclaredField(provider);
        field.setAccessible(true);
        return ((Provider<T>) field.get(component)).get();
    }
}
