/*
 * Checks the lookbook screens of the running app: the lookbook list on the second bottom tab, a
 * look with hotspots and product pages, and unbinding a product page view from its view model. It
 * also covers a video lookbook whose product cards and player position follow each other, and
 * restoring that lookbook after a configuration change. Most tests start from lookbooksTab().
 * shownPage() finds the page a pager has scrolled into view, and shows() searches that page's view
 * tree for a text.
 */
package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.adapters.LookDetailProductPageViewModel;
import com.solletix.core.fragments.lookbooks.LookDetailFragment;
import com.solletix.core.library.datasources.LookDetailProductPagesDatasource.ProductPage;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.ui.HotspotView;
import com.solletix.core.viewmodels.lookbooks.LookDetailProductsViewModel;
import com.solletix.core.views.lookbooks.LookDetailProductPageView;
import com.solletix.core.views.lookbooks.LookItemView;
import com.solletix.core.views.lookbooks.LookbookItemView;
import com.solletix.stubbackend.StubBackend;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

import rx.Observable;
import rx.subjects.PublishSubject;

/** Lookbooks, a shoppable look, the video lookbook. */
@RunWith(VinceTestRunner.class)
public class LookbookJobsTest {

    @Test
    public void lookbooksTabOpensALookWithHotspotsAndItsProducts() {
        RunningApp app = lookbooksTab();
        app.tap(app.views(LookbookItemView.class).get(0));
        app.waitUntil("the looks", () -> !app.views(LookItemView.class).isEmpty());
        // Opening the first lookbook must fetch lookbook 1 from the backend.
        assertTrue(StubBackend.start().requests().contains("GET vince.api.storeapp.example/hs-api/4.4/lookbooks/1"));

        app.tap(app.views(LookItemView.class).get(0));
        // "1 / 4" is the look's product page counter; the first page shows its first product.
        app.waitForText("1 / 4");
        assertTrue(app.texts().contains("Linen Midi Dress"));
        assertTrue(app.views(HotspotView.class).size() >= 2);
        View bottomBar = app.activity().findViewById(R.id.bottom_tab_container);
        // A translation equal to the bar's full height means the bottom bar has slid out of view
        // while the look is open.
        assertEquals(bottomBar.getHeight(), bottomBar.getTranslationY(), 0);

        // The look's second hotspot brings its product page.
        app.tap(app.views(HotspotView.class).get(1));
        app.waitForText("2 / 4");
        // Three parent steps climb from the product name text to the tappable product item; the
        // count depends on the layout's nesting.
        app.tap((View) app.withText("Canvas Sneakers").getParent().getParent().getParent());
        assertTrue(shows(shownPage(app), "Canvas Sneakers"));
    }

    @Test
    public void aProductPageViewLetGoOfStopsFollowingItsPage() throws Exception {
        RunningApp app = lookbooksTab();
        app.tap(app.views(LookbookItemView.class).get(0));
        app.waitUntil("the looks", () -> !app.views(LookItemView.class).isEmpty());
        app.tap(app.views(LookItemView.class).get(0));
        app.waitUntil("the product pages", () -> !app.views(LookDetailProductPageView.class).isEmpty());
        LookDetailFragment look = FragmentManager.findFragment(app.views(LookDetailProductPageView.class).get(0));
        // toBlocking().first() reads the fragment's current view model synchronously so its
        // products view model can be reused.
        LookDetailProductsViewModel products = look.getFragmentViewModel().toBlocking().first().getProductsViewModel();

        // A page view, as a recycled one is, bound to a page of the look's products and then let go of.
        PublishSubject<ProductPage> page = PublishSubject.create();
        // newViewModel is private, so it is reached by reflection; it turns an Observable of pages
        // into a page view model.
        Method newViewModel = LookDetailProductsViewModel.class.getDeclaredMethod("newViewModel", Observable.class);
        newViewModel.setAccessible(true);
        LookDetailProductPageView view = new LookDetailProductPageView(app.activity());
        Disposable binding = view.bindViewModel((LookDetailProductPageViewModel) newViewModel.invoke(products, page));
        page.onNext(new ProductPage(Collections.nCopies(2, new ProductPair(Observable.never()))));
        // A page holding two product pairs gives the view two item views.
        assertEquals(2, view.getItemViews().size());
        binding.dispose();
        page.onNext(new ProductPage(Collections.nCopies(1, new ProductPair(Observable.never()))));
        // After dispose, the one-pair page leaves the view at two items, showing the subscription
        // was cut.
        assertEquals(2, view.getItemViews().size());
    }

    @Test
    public void videoLookbookPlaysAndItsProductCardsFollowTheVideo() {
        RunningApp app = lookbooksTab();
        // The video lookbook is the list's second item; scrolling first makes its view exist
        // before its title is searched for.
        app.views(RecyclerView.class).get(0).scrollToPosition(1);
        app.tap((View) app.waitForText("Autumn Film").getParent());
        SimpleExoPlayer player = app.views(SimpleExoPlayerView.class).get(0).getPlayer();
        View drawer = app.activity().findViewById(R.id.lookbook_video_product_drawer);
        ViewPager cards = app.views(ViewPager.class).get(0);
        app.waitUntil("the video plays", () -> player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady());
        // While the video plays before the first product's time, the product drawer is still
        // pushed down out of view.
        assertTrue(drawer.getTranslationY() > 0);

        // The cards come at the first product's time and follow the video.
        app.waitUntil("the product cards", () -> drawer.getTranslationY() == 0);
        assertEquals(0, cards.getCurrentItem());
        assertTrue(app.texts().containsAll(java.util.List.of("Cable Knit Sweater", "Cashmere Cardigan", "Wool Trousers")));
        app.waitUntil("the second product", () -> cards.getCurrentItem() == 1);
        // The second card must not come before 9000 ms of playback.
        assertTrue(player.getCurrentPosition() >= 9000);

        // A tap on the video pauses it.
        app.tap(app.activity().findViewById(R.id.touch_overlay));
        long pausedAt = player.getCurrentPosition();
        app.idle(2000);
        assertFalse(player.getPlayWhenReady());
        // With playback paused, two seconds of idling must move neither the position nor the
        // current card.
        assertEquals(pausedAt, player.getCurrentPosition());
        assertEquals(1, cards.getCurrentItem());

        // Swiping to the third card moves the video to its time; tapping the card opens the product.
        cards.setCurrentItem(2);
        app.idle(500);
        // Selecting the third card seeks the player to exactly 15000 ms.
        assertEquals(15000, player.getCurrentPosition());
        // The card is reached four levels above the product name, and a touch event is sent rather
        // than a click.
        app.touch((View) app.withText("Wool Trousers").getParent().getParent().getParent().getParent());
        app.waitUntil("the product page", () -> shows(shownPage(app), "Waist"));
        assertTrue(shows(shownPage(app), "Wool Trousers"));
    }

    @Test
    public void videoLookbookComesBackAfterTheScreenTurns() {
        // The intent has no browsable category and is launched directly, so intent-filter
        // resolution plays no part.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hs://lookbooks/2"));
        RunningApp app = RunningApp.launch(link);
        app.waitUntil("the video", () -> !app.views(SimpleExoPlayerView.class).isEmpty());

        // A configuration change as a device runs it: pause, stop, state save, destroy, a new activity from the state.
        Bundle state = new Bundle();
        // Saving the state before destroy, as the system does, gives restore() a bundle to rebuild
        // the screen from.
        app.controller.pause().stop().saveInstanceState(state).destroy();
        RunningApp turned = RunningApp.restore(link, state);
        turned.waitForText("Cable Knit Sweater");
        // Exactly one player view must come back, with no duplicate from the restored state.
        assertEquals(1, turned.views(SimpleExoPlayerView.class).size());
    }

    private static RunningApp lookbooksTab() {
        RunningApp app = RunningApp.launch();
        // Waiting for the home text first makes sure the tab layout exists before index 1 is
        // selected.
        app.waitForText("New dresses");
        TabLayout tabs = app.activity().findViewById(R.id.bottom_tab_layout);
        tabs.getTabAt(1).select();
        app.waitForText("Summer Stories");
        return app;
    }

    /** The page a full-width pager shows. */
    private static View shownPage(RunningApp app) {
        for (ViewPager pager : app.views(ViewPager.class)) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // A page whose left edge equals the pager's scroll offset is the one in view; this
                // holds only when pages are full width, and null is returned if none match.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    return pager.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
