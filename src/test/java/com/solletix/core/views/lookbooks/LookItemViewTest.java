/*
 * Checks that a LookItemView bound again after it has already been laid out still hands the
 * hotspots its tile size, even though no later layout pass comes to trigger it. The fake view
 * model records each tile size that reaches hotspotStateChanges and emits no image or hotspot
 * change.
 */
package com.solletix.core.views.lookbooks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange;
import com.solletix.core.viewmodels.lookbooks.LookItemViewModelInterface;
import com.solletix.core.views.util.HotspotManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A look of a lookbook: its image and hotspots follow the look's size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LookItemViewTest {

    @Test
    public void aLookBoundAgainAfterItsLayoutGivesTheHotspotsItsSize() {
        Context context = RuntimeEnvironment.getApplication();
        // The view is inflated with no parent, so only the explicit measure and layout below size
        // it.
        LookItemView view = (LookItemView) LayoutInflater.from(context).inflate(R.layout.lookbook_item, null);
        Disposable first = view.bindViewModel(new Look());
        // The width is exactly 300 and the height is left free, so the tile width the hotspots get
        // should be 300.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Disposing the first binding leaves the view laid out but unbound, as a recycled view
        // would be.
        first.dispose();

        // Bound again (a reused view) with no layout change to follow.
        Look look = new Look();
        view.bindViewModel(look);
        // Exactly one size means the new binding sent the current size at once and only once. An
        // empty list would mean it waited for a layout that never comes.
        assertEquals(1, look.hotspotSizes.size());
        // Element 0 matches the measured width of 300.
        assertEquals(300, look.hotspotSizes.get(0)[0]);
    }

    /**
     * This fake view model hands the tile size back as the image size and gives no hotspot icon.
     * It never reports the image as loaded.
     */
    private static class Look implements LookItemViewModelInterface {
        final List<int[]> hotspotSizes = new ArrayList<>();

        @Override public Resources getResources() {
            // The proxy answers every Resources call with the Integer 0.
            return (Resources) Proxy.newProxyInstance(Resources.class.getClassLoader(), new Class<?>[]{Resources.class}, (p, m, a) -> 0);
        }

        @Override public int[] getCurrentImageSize(int[] tileSize) {
            return tileSize;
        }

        @Override public Drawable getHotspotIcon() {
            return null;
        }

        @Override public Observable<ProductImageDrawableChange> getImage(Context context, Observable<int[]> tileSize) {
            // The image stream completes when the tile-size stream does, without emitting any
            // drawable change.
            return tileSize.ignoreElements().toObservable();
        }

        @Override public Observable<Boolean> imageLoaded() {
            return Observable.never();
        }

        @Override public Observable<HotspotManager.HotspotStateChange> hotspotStateChanges(Context context, Observable<int[]> tileSize) {
            // Each tile size the view sends is recorded, then the stream completes without a state
            // change. This list is what the test asserts on.
            return tileSize.doOnNext(hotspotSizes::add).ignoreElements().toObservable();
        }
    }
}
