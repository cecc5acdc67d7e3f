/*
 * Walks the layout directory of the source tree and inflates each file by its resource id inside a
 * launched app. ButterKnife then runs on every inflated view that has a generated binder. For
 * layouts listed in BOUND, the test also builds the fragment's generated _ViewBinding against the
 * inflated tree. Entries of BOUND are removed as they match, so any left over fail the final map
 * comparison. A last check inflates the essentials menu into a Toolbar and expects its cart action
 * view.
 */
package com.solletix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import butterknife.ButterKnife;

import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.views.CartButton;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Every layout of the app inflates in the running app (its views inject from its graph), and holds the
 * views that its fragment's and its own views' ButterKnife binders require (a binder throws for a missing one).
 */
@RunWith(VinceTestRunner.class)
public class LayoutInflationTest {

    /**
     * Layouts bound to a fragment: its class in com.solletix.core.fragments, and for an abstract one, a subclass that
     * stands for it.
     */
    private static final String BOUND = "fragment_search>SearchFragment fragment_cart>CartFragment "
            + "fragment_cart_promotion_item_transition>CartPromotionPopoverFragment fragment_cart_quantity_dialog>CartQuantityDialogFragment "
            + "new_fragment_catalog_browse>CatalogBrowseFragment fragment_loadable_product_list>FilterableProductListFragment "
            + "fragment_form_component>FormComponentFragment:checkout.CheckoutAddressesFragment fragment_fullscreen_overlay>FullscreenOverlayFragment "
            + "fragment_home_wall>HomeWallFragment fragment_in_app_browser>InAppBrowserFragment "
            + "fragment_webview_with_loader>accounts.AccountWebComponentFragment fragment_popover>PopoverFragment:BonusProductPopoverFragment "
            + "fragment_checkout_completion>checkout.CheckoutCompletionFragment "
            + "fragment_checkout_pickup_points>checkout.CheckoutPickupPointsFragment fragment_web_checkout>checkout.WebCheckoutFragment "
            + "fragment_product_list>ProductListFragment fragment_filter_list>SortingAndFilterListFragment "
            + "fragment_store_locator>StoreLocatorOverviewFragment fragment_accounts_main>accounts.AccountsMainFragment "
            + "fragment_onboarding_loyalty>onboarding.OnboardingLoyaltyFragment fragment_lookbook_video>lookbooks.LookbookVideoFragment "
            + "fragment_barcode_scanner>BarcodeScannerFragment fragment_storefront_picker>StorefrontPickerFragment";

    @Test
    public void everyLayoutInflatesWithTheViewsItsBindersNeed() throws Exception {
        // After the launch, as in the app: views read the current storefront when they are made.
        Context context = RunningApp.launch().activity();
        Map<String, String> fragments = new HashMap<>();
        // Entries are split on single spaces. In each entry, the part before > is the layout name
        // without .xml and the part after it is a class path under the fragments package. With a
        // colon, the binder type is the first class and the instance is built from the last. For
        // example, fragment_popover binds PopoverFragment_ViewBinding to a new
        // BonusProductPopoverFragment.
        for (String entry : BOUND.split(" ")) {
            fragments.put(entry.split(">")[0], entry.split(">")[1]);
        }
        // The path is relative, so the test must run with the module root as working directory;
        // otherwise listFiles returns null and the loop throws.
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // getIdentifier returns 0 for an unknown name, and the assertion message is then the
            // layout name.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            assertNotEquals(name, 0, id);
            // A <merge> root can only be inflated into a parent with attachToRoot true. inflate
            // then returns the FrameLayout, and bindViews reaches the merged views as its
            // children.
            boolean merge = new String(Files.readAllBytes(file.toPath())).contains("<merge");
            FrameLayout parent = new FrameLayout(context);
            View view = LayoutInflater.from(context).inflate(id, parent, merge);
            bindViews(view);
            if (fragments.containsKey(name)) {
                // Removing the entry marks it as matched for the final check.
                String[] classes = fragments.remove(name).split(":");
                Class<?> bound = fragmentClass(classes[0]);
                // The class must have a no-argument constructor. For entries without a colon, the
                // binder type and the instance class are the same class.
                Object fragment = fragmentClass(classes[classes.length - 1]).getDeclaredConstructor().newInstance();
                // The generated (target, View) constructor binds at once and throws when a
                // required view is missing from the inflated tree.
                Class.forName(bound.getName() + "_ViewBinding").getConstructor(bound, View.class).newInstance(fragment, view);
            }
        }
        // Map.of() is empty, so any BOUND layout never found in the directory fails with its name
        // and class shown.
        assertEquals("fragment layouts not found", Map.of(), fragments);
        Toolbar toolbar = new Toolbar(context);
        toolbar.inflateMenu(R.menu.essentials_menu);
        // The cast makes the test fail with ClassCastException if the cart action view is not a
        // CartButton.
        assertNotNull((CartButton) toolbar.findViewById(R.id.cart_open_cart_button));
    }

    private static Class<?> fragmentClass(String name) throws ClassNotFoundException {
        return Class.forName("com.solletix.core.fragments." + name);
    }

    /** Views with a binder of their own (LoyaltyInfoView, ProductListView, LookbookVideoView...). */
    private static void bindViews(View view) {
        // The Class.forName probe runs first, so ButterKnife.bind is only called for views that
        // have a generated binder.
        try {
            Class.forName(view.getClass().getName() + "_ViewBinding");
            ButterKnife.bind(view);
        } catch (ClassNotFoundException noBinder) {
            // a view without fields to bind
        }
        // The recursion visits every descendant depth-first, so binders of views nested anywhere
        // in the layout run too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
