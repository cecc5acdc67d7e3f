/*
 * Robolectric tests of the shop cover the home wall and its preview, category lists with paging,
 * the bottom category bar's slide, sorting and filtering, product details and the full-screen
 * gallery, search, barcode scanning, favorites and stock notifications. Each test launches the app
 * through RunningApp, most through home() or product(), which wait for the wall or open a
 * product's page. Each then taps and waits for texts, and checks either the screen's texts or the
 * requests and stock subscriptions that the StubBackend recorded. The helpers at the end drive
 * gestures and searches, find views such as the gallery pager, the favorite button and the scanner
 * fragment nested in fragment managers, and count recorded requests.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solletix.core.R;
import com.solletix.core.activities.FullscreenGalleryActivity;
import com.solletix.core.fragments.BarcodeScannerFragment;
import com.solletix.core.services.SolletixFirebaseMessagingService;
import com.solletix.core.ui.HomeWallTileView;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.Spinner;
import com.solletix.core.views.BottomCategoryNavigationBar;
import com.solletix.core.views.ProductCardItemView;
import com.solletix.core.views.gallery.GalleryView;
import com.solletix.core.views.gallery.GalleryViewPager;
import com.solletix.core.views.util.ViewUtils;
import com.solletix.stubbackend.StubBackend;

import java.util.ArrayList;
import java.util.List;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The shop. */
@RunWith(VinceTestRunner.class)
public class ShopJobsTest {

    /**
     * Request path without a scheme; recorded requests are compared as exact strings.
     */
    private static final String API = "vince.api.storeapp.example/hs-api/4.4/";

    @Test
    public void homeWallShowsItsTilesInOrderAndATileOpensItsTarget() {
        RunningApp app = home();
        // The product tile's name appears only once the wall has loaded; the next line checks that
        // no product tile failed.
        app.waitForText("Cable Knit Sweater");
        assertFalse(app.texts().contains("Could not load product"));

        List<String> tiles = new ArrayList<>();
        // Product cards are wall tiles too, but they are skipped so only the wall's own tile types
        // are listed. Names drop "HomeWall", so HomeWallImageTileView is listed as ImageTileView.
        for (HomeWallTileView<?> tile : app.views(HomeWallTileView.class)) {
            if (!(tile instanceof ProductCardItemView)) tiles.add(tile.getClass().getSimpleName().replace("HomeWall", ""));
        }
        assertEquals("[ImageTileView, ImageTileView, ImageTileView, VideoTileView, LookbookTileView, ImageTileView, "
                + "ImageTileView, ProductListTileView]", tiles.subList(0, 8).toString());
        // Joining the texts with "|" checks their order as well as their presence.
        assertTrue(String.join("|", app.texts()).contains(
                "New dresses|Ankle boots|Summer Stories|Our stores|Join Vince|Cosy knitwear|Cable Knit Sweater|€99.95"));

        View tile = app.withText("Ankle boots");
        while (!(tile instanceof HomeWallTileView)) tile = (View) tile.getParent();
        app.touch(tile);
        app.waitForText("Leather Ankle Boots");
        // Opening the target also requests the product's full details.
        app.waitUntil("the product's details", () -> requests().contains("GET " + API + "products/p-1005"));
    }

    @Test
    public void homeWallPreviewShowsTheUnpublishedWall() {
        // A preview deep link loads the named wall through walls/<name> and titles the screen
        // "Home (Preview)" instead of showing the published wall.
        RunningApp app = RunningApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hs://homewalls/autumn-preview")));
        app.waitForText("Autumn preview");

        assertTrue(requests().contains("GET " + API + "walls/autumn-preview"));
        assertTrue(app.texts().contains("Home (Preview)"));
        assertFalse(app.texts().contains("New dresses"));
    }

    @Test
    public void categoryMenuListsProductsWithPricesAndPagesOn() {
        // The "nl" storefront shows prices with a comma decimal, which the regex below checks.
        RunningApp app = home(new Intent(Intent.ACTION_MAIN).putExtra("key_storefront", "nl"));
        assertTrue(app.texts().containsAll(List.of("Women", "Men", "Accessories")));

        app.tapText("Men");
        app.waitForText("All Men");
        assertTrue(app.texts().containsAll(List.of("Shirts", "Trousers", "Socks", "Oxford Shirt")));
        app.tapText("Socks");
        app.waitForText("Rib Socks 01");
        assertTrue(app.texts().stream().anyMatch(text -> text.matches("€.9,95")));
        // Counts the list requests made so far; paging must add exactly one.
        long pages = count("GET " + API + "products");

        View item = app.withText("Rib Socks 01");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        RecyclerView list = (RecyclerView) item.getParent();
        // Before paging the adapter holds 21 items; scrolling to position 20 makes the list load
        // the next page, which brings "Rib Socks 21".
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollToPosition(20);
        app.waitForText("Rib Socks 21");
        assertEquals(pages + 1, count("GET " + API + "products"));
    }

    @Test
    public void categoryBarSettlesWhenTheShopperGoesBackDuringItsSlide() {
        RunningApp app = home();
        BottomCategoryNavigationBar bar = app.views(BottomCategoryNavigationBar.class).get(0);
        app.tapText("Women");
        app.idle(1000);
        app.activity().onBackPressed();
        app.idle(1000);
        // Width of the bar's first child after a full slide in and out, kept as the reference for
        // the root state.
        int rootWidth = bar.getChildAt(0).getWidth();

        // The tap lets 500 ms pass: the bar is still sliding to Women's tabs when back comes.
        app.tapText("Women");
        app.activity().onBackPressed();
        app.idle(1000);
        // After the interrupted slide the bar must show the root width again, with the back button
        // moved 56 dp down, within half a pixel.
        assertEquals(rootWidth, bar.getChildAt(0).getWidth());
        assertEquals(ViewUtils.dpToPxF(56f), bar.getBackButton().getTranslationY(), 0.5f);

        // Out of Women and in again before the back button has slid away.
        app.tapText("Women");
        app.idle(1000);
        app.activity().onBackPressed();
        // 200 ms is shorter than the back button's slide out, so the next tap comes mid-slide.
        app.idle(200);
        app.tapText("Women");
        app.idle(1000);
        // A translation of 0 means the back button is fully in place after coming in again.
        assertEquals(0f, bar.getBackButton().getTranslationY(), 0.5f);
    }

    @Test
    public void sortingAndFilteringNarrowTheListAndClearingRestoresIt() {
        RunningApp app = home();
        app.tapText("Women");
        app.waitForText("Cashmere Cardigan");
        app.tap(app.activity().findViewById(R.id.filter_button));
        app.waitForText("Price");

        // Taps the first Spinner's second child to open its dropdown, a popup window whose content
        // is a ListView; item 3 selects the sorting shown on the next wait.
        app.tap(app.views(Spinner.class).get(0).getChildAt(1));
        ListView options = (ListView) shadowOf(app.activity().getApplication()).getLatestPopupWindow().getContentView();
        options.performItemClick(options.getChildAt(3), 3, 3);
        app.waitForText("Price: low to high");
        app.tapText("Sand");
        app.tapText("Navy");
        View range = app.views(RangeSeekBar.class).get(0);
        // Drags from the range bar's right edge to a third of its width, pulling the upper price
        // bound down.
        drag(app, range, range.getWidth() - 1, range.getWidth() / 3f);
        app.tapText("Show results");

        // The list counts as narrowed once "Canvas Sneakers" is gone; the next line checks the
        // order and prices of what remains.
        app.waitUntil("the narrowed list", () -> !app.texts().contains("Canvas Sneakers"));
        assertTrue(String.join("|", app.texts()).contains("Linen Midi Dress|€89.95|€69.95|Jersey Wrap Dress"));
        assertFalse(app.texts().contains("Cable Knit Sweater"));
        View reset = app.activity().findViewById(R.id.filter_button_reset);
        // The reset button is visible while a filter is set and turns INVISIBLE once cleared.
        assertEquals(View.VISIBLE, reset.getVisibility());

        app.tap(reset);
        app.waitForText("Cable Knit Sweater");
        assertEquals(View.INVISIBLE, reset.getVisibility());
    }

    @Test
    public void aListKeepsItsSortingAfterARecommendationListLoaded() {
        RunningApp app = home();
        app.tapText("Women");
        app.waitForText("Cashmere Cardigan");
        app.activity().onBackPressed();
        app.idle(1000);
        // The wall's last tile lists recommendations, which offer no sorting.
        View wall = app.withText("Cosy knitwear");
        while (!(wall instanceof RecyclerView)) wall = (View) wall.getParent();
        // Scrolls the wall 600 px at a time, up to ten times, until the recommendation tile shows;
        // withText returns null while the text is absent.
        for (int i = 0; i < 10 && app.withText("Popular now") == null; i++) {
            wall.scrollBy(0, 600);
            app.idle(300);
        }
        app.waitUntil("the recommendations", () -> requests().contains("GET " + API + "featured_products/bestsellers"));

        app.tapText("Women");
        app.tap(app.activity().findViewById(R.id.filter_button));
        app.waitForText("Price");
        // The category list must still offer sorting after a list without sorting has loaded.
        assertTrue(app.texts().contains("Sort by"));
    }

    @Test
    public void productDetailShowsGalleryPriceOptionsDescriptionAndAddsToCart() {
        RunningApp app = product("Linen Midi Dress");
        // The gallery adapter holds three images for this product.
        assertEquals(3, pager(app).getAdapter().getCount());
        assertTrue(String.join("|", app.texts()).startsWith("Linen Midi Dress|€89.95|€69.95|Vince Studio"));

        app.tapText("Size");
        app.waitForText("Choose Size");
        // Options list in order with their prices; the sold-out option M offers a notification
        // instead.
        assertTrue(String.join("|", app.texts()).contains("S|€89.95|€69.95|M|Sold out, notify me|L"));
        app.tapText("S");
        app.waitForText("Order before 22:00 for delivery tomorrow");
        app.tapText("Add to cart");
        app.waitForText("Added to cart");
        // The cart count shows 1 after one item is added.
        assertTrue(app.texts().contains("1"));

        app.tapText("More info");
        app.waitForText("Related products");
        assertTrue(String.join("|", app.texts()).contains(
                "Specifications|Size guide|Related products|Jersey Wrap Dress"));
        assertTrue(app.texts().containsAll(List.of("Complete the look", "Canvas Sneakers")));
    }

    @Test
    public void productDescriptionKeepsOneTemplateWhenItsPageIsShownAgain() {
        RunningApp app = product("Linen Midi Dress");
        ViewPager products = app.activity().findViewById(R.id.product_detail_pager);
        int linen = products.getCurrentItem();
        // Moving two pages away and back shows the product's page again.
        products.setCurrentItem(linen + 2);
        app.idle(1000);
        products.setCurrentItem(linen);
        app.idle(1000);

        String html = null;
        // Searches the pager's children for the description WebView whose loaded HTML holds this
        // product's text.
        for (int i = 0; i < products.getChildCount(); i++) {
            WebView description = products.getChildAt(i).findViewById(R.id.product_description_glance_item_webview);
            String data = shadowOf(description).getLastLoadDataWithBaseURL().data;
            if (data.contains("A midi dress in washed linen")) html = data;
        }
        // The first and last "<html>" must be the same index, so the template appears exactly
        // once; the HTML itself is the failure message.
        assertEquals(html, html.indexOf("<html>"), html.lastIndexOf("<html>"));
    }

    @Test
    public void fullScreenGalleryOpensAtTheTappedImageAndReturnsTheLastIndex() {
        RunningApp app = product("Linen Midi Dress");
        pager(app).setCurrentItem(1);
        app.idle(500);
        // Touching the pager starts the full-screen gallery for a result; the shadow captures that
        // intent without starting the activity.
        app.touch(pager(app));
        ShadowActivity.IntentForResult started = shadowOf(app.activity()).getNextStartedActivityForResult();
        assertEquals(FullscreenGalleryActivity.class.getName(), started.intent.getComponent().getClassName());

        // The gallery is built by hand from the captured intent, so it opens at the image passed
        // along, index 1.
        ActivityController<FullscreenGalleryActivity> gallery = Robolectric.buildActivity(FullscreenGalleryActivity.class, started.intent).setup();
        GalleryView fullScreen = gallery.get().findViewById(R.id.gallery);
        app.idle(500);
        assertEquals(1, fullScreen.getCurrentItem());
        ((GalleryViewPager) fullScreen.findViewById(R.id.gallery_viewpager)).setCurrentItem(2);
        // Back finishes it; here it is its own task's root, where back only moves the task away.
        gallery.get().finish();
        // The gallery's result is handed back by hand; the product page then moves its pager to
        // index 2, the gallery's last index.
        shadowOf(app.activity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(gallery.get()).getResultIntent());
        app.idle(500);

        assertEquals(2, pager(app).getCurrentItem());
    }

    @Test
    public void searchShowsResultsOrRecentlyViewedProducts() {
        RunningApp app = product("Linen Midi Dress");
        app.idle(2500);
        app.tapText("Search");
        // "linen" finds two products; a query with no match shows the no-results text and then the
        // recently viewed products, among them the product opened above.
        search(app, "linen");
        app.waitForText("2 results");
        assertTrue(String.join("|", app.texts()).contains("Linen Midi Dress|€89.95|€69.95|Linen Shirt|€64.95|€49.95"));

        search(app, "zzz");
        app.waitForText("No results for zzz");
        app.waitForText("Recently viewed");
        assertTrue(app.texts().contains("Linen Midi Dress"));
    }

    @Test
    public void barcodeScanOpensTheMatchingProductOrSaysNothingWasFound() {
        RunningApp app = home();
        // Camera permission is granted up front so the scanner opens without a permission request.
        shadowOf(app.activity().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.tapText("Search");
        app.tap(app.activity().findViewById(R.id.barcode_scanner_button));
        app.waitForText("Scan barcode");

        // handleResult is called directly with a code the backend does not know, which ends in a
        // "Product not found" dialog.
        scanner(app.activity().getSupportFragmentManager()).handleResult(new Result("0000000000000", null, null, BarcodeFormat.EAN_13));
        app.waitUntil("the no-result dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog has its own window, so its texts are read from its decor view.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Product not found"));
        // button1 is the dialog's positive button; pressing it closes the dialog before the next
        // scan.
        dialog.findViewById(android.R.id.button1).performClick();
        app.idle(500);

        // A code the backend knows opens its product's page and requests that product's details.
        scanner(app.activity().getSupportFragmentManager()).handleResult(new Result("8719000010011", null, null, BarcodeFormat.EAN_13));
        app.waitForText("Linen Midi Dress");
        app.waitUntil("the product's details", () -> requests().contains("GET " + API + "products/p-1001"));
    }

    @Test
    public void barcodeScannerScansOnAfterAFailedLookup() {
        RunningApp app = home();
        shadowOf(app.activity().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.tapText("Search");
        app.tap(app.activity().findViewById(R.id.barcode_scanner_button));
        View shimmer = app.activity().findViewById(R.id.barcode_shimmer_layout);
        // A visible shimmer marks the scanner as ready to scan.
        app.waitUntil("the scanner to scan", () -> shimmer.getVisibility() == View.VISIBLE);

        long lookups = count("GET " + API + "products");
        // With the API down, a lookup request is still recorded but fails; the scanner must show
        // its shimmer again afterwards.
        StubBackend.start().setApiDown(true);
        scanner(app.activity().getSupportFragmentManager()).handleResult(new Result("8719000010011", null, null, BarcodeFormat.EAN_13));
        app.waitUntil("the failed lookup", () -> count("GET " + API + "products") > lookups);
        app.waitUntil("the scanner to scan again", () -> shimmer.getVisibility() == View.VISIBLE);
    }

    @Test
    public void barcodeScannerAsksAgainForACameraDeniedOnce() {
        RunningApp app = home();
        // A true rationale flag stands for a camera permission denied once; the test passes once
        // the app requests the permission again.
        shadowOf(app.activity().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        app.tapText("Search");
        app.tap(app.activity().findViewById(R.id.barcode_scanner_button));
        app.waitUntil("the camera permission request", () -> shadowOf(app.activity()).getLastRequestedPermission() != null);
    }

    @Test
    public void favoritedProductsAreListedAndAnUnfavoritedOneGoes() {
        RunningApp app = product("Linen Midi Dress");
        // The first product is favorited, then a second product is opened and favorited too.
        app.tap(favoriteButton(app));
        app.activity().onBackPressed();
        app.idle(1000);
        app.tapText("Jersey Wrap Dress");
        app.waitForText("More info");
        app.tap(favoriteButton(app));

        app.tapText("Favorites");
        app.waitForText("My favorites");
        app.waitForText("Jersey Wrap Dress");
        assertTrue(app.texts().contains("Linen Midi Dress"));

        app.tapText("Linen Midi Dress");
        app.waitForText("More info");
        // Unfavoriting the product from the favorites list must drop it from that list when the
        // shopper comes back.
        app.tap(favoriteButton(app));
        app.activity().onBackPressed();
        app.waitUntil("the product to go", () -> !app.texts().contains("Linen Midi Dress"));
        assertTrue(app.texts().contains("Jersey Wrap Dress"));
    }

    @Test
    public void notifyMeForASoldOutOptionSubscribesAtTheStub() {
        RunningApp app = product("Linen Midi Dress");
        // A push token is registered first, so the subscription can carry an installation id.
        Robolectric.setupService(SolletixFirebaseMessagingService.class).onNewToken("fcm-token-1");
        app.waitUntil("the push installation", () -> !StubBackend.start().installations().isEmpty());

        app.tapText("Size");
        app.tapText("M");
        app.tapText("Notify me");
        app.waitForText("Out of stock");
        assertTrue(app.texts().contains("Size: M"));
        app.tapText("Yes, notify me");

        app.waitUntil("the subscription", () -> !StubBackend.start().stockSubscriptions().isEmpty());
        JsonObject subscription = StubBackend.start().stockSubscriptions().get(0);
        // The subscription names the product's sold-out option, not the product.
        assertEquals("p-1001-m", subscription.get("product_id").getAsString());
        // The installation id must be the key of the only installation the backend holds.
        assertEquals(StubBackend.start().installations().keySet().iterator().next(), subscription.get("installation_id").getAsString());
        // A guest has no e-mail to send; a signed-in shopper's handle goes along.
        assertTrue(subscription.get("email") == null || subscription.get("email").isJsonNull());
        app.waitUntil("the popover to close", () -> !app.texts().contains("Out of stock"));
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------

    private static RunningApp home() {
        // Launches as the launcher does, with no storefront extra.
        return home(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static RunningApp home(Intent intent) {
        // Every test through this helper waits for the wall's first tile and one more second, so
        // taps find the wall ready.
        RunningApp app = RunningApp.launch(intent);
        app.waitForText("New dresses");
        app.idle(1000);
        return app;
    }

    private static RunningApp product(String name) {
        RunningApp app = home();
        app.tapText("Women");
        // Opens the named product from the Women list; "More info" shows only on the product's
        // page.
        app.tapText(name);
        app.waitForText("More info");
        return app;
    }

    private static void drag(RunningApp app, View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Sends only a down and an up event, 50 ms apart, at the view's vertical centre, with no
        // move events in between.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        app.idle(50);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
        app.idle(500);
    }

    private static void search(RunningApp app, String query) {
        EditText field = app.views(EditText.class).get(0);
        field.setText(query);
        // The editor action stands for the keyboard's search key, which starts the search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle(500);
    }

    private static GalleryViewPager pager(RunningApp app) {
        return app.views(GalleryViewPager.class).get(0);
    }

    private static IconButton favoriteButton(RunningApp app) {
        for (IconButton button : app.views(IconButton.class)) {
            // String.valueOf turns a missing description into "null", so buttons without one never
            // match.
            if (String.valueOf(button.getContentDescription()).startsWith("Favorite")) return button;
        }
        throw new AssertionError("no favorite button");
    }

    private static BarcodeScannerFragment scanner(FragmentManager manager) {
        // Searches depth-first through each fragment and its child fragment manager; returns null
        // when no scanner fragment exists.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BarcodeScannerFragment) return (BarcodeScannerFragment) fragment;
            BarcodeScannerFragment inner = scanner(fragment.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private static List<String> texts(View view) {
        // Collects the text of every TextView in the view's tree, depth-first.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static List<String> requests() {
        return StubBackend.start().requests();
    }

    private static long count(String request) {
        // Counts recorded requests that equal the given string exactly.
        return requests().stream().filter(request::equals).count();
    }
}
