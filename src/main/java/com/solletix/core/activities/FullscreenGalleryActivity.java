/*
 * Shows a full-screen gallery and, when it closes, reports back which item was on screen. The
 * gallery view and its adapter are both bound to one gallery view model, which is taken from the
 * activity's own view model. onCreate makes every binding and gathers each subscription into one
 * composite, and onDestroy unsubscribes them all in one call. onResume and onPause forward active
 * and inactive signals to the view model, and onResume also reapplies the system UI flags. finish
 * puts the gallery's current item into the result intent before the activity ends.
 */
package com.solletix.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solletix.core.R;
import com.solletix.core.adapters.GalleryAdapter;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.FullscreenGalleryActivityViewModel;
import com.solletix.core.viewmodels.GalleryViewModel;
import com.solletix.core.views.gallery.GalleryView;

import rx.subscriptions.CompositeSubscription;

public class FullscreenGalleryActivity extends AppCompatActivity {

    /**
     * Extra key under which finish stores the gallery position in the result intent, for the
     * caller to read in its activity result.
     */
    public static final String RESULT_LAST_VIEWED_INDEX = "result_last_viewed_index";

    FullscreenGalleryActivityViewModel viewModel;
    CompositeSubscription subs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemingEngine.init(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_gallery);

        subs = new CompositeSubscription();

        viewModel = new FullscreenGalleryActivityViewModel();
        subs.add(viewModel.bind(this));

        GalleryView galleryView = findViewById(R.id.gallery);

        GalleryViewModel galleryViewModel = viewModel.getGalleryViewModel();
        subs.add(galleryView.bindViewModel(galleryViewModel));

        // The view and the adapter are bound to the same gallery view model instance, so both
        // follow one shared state.
        GalleryAdapter adapter = new GalleryAdapter(this, true);
        subs.add(adapter.bindViewModel(galleryViewModel));
        subs.add(galleryView.bindAdapter(adapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.applicationDidBecomeActive();
        // The flags are set again on every resume because the system may clear these visibility
        // flags while the activity is in the background.
        setUIFlags();
    }


    private void setUIFlags()
    {
        //lay out behind the navigation bar and hide the status bar
        getWindow().setNavigationBarColor(0x33000000);
        // The navigation bar stays visible, so content laid out behind it shows through the
        // translucent colour set just above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    @Override protected void onPause() {
        super.onPause();
        viewModel.applicationWillBecomeInactive();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // One call disposes every binding made in onCreate. subs is null afterwards, so nothing
        // may add to it after this point.
        subs.unsubscribe();
        subs = null;
    }

    @Override public void finish() {
        Intent result = new Intent();
        final GalleryView galleryView = findViewById(R.id.gallery);
        // The result is set just before super.finish, so it is in place whenever the activity
        // closes through finish(), including the back button.
        final int currentItem = galleryView.getCurrentItem();
        result.putExtra(RESULT_LAST_VIEWED_INDEX, currentItem);
        setResult(RESULT_OK, result);

        super.finish();
    }

}
