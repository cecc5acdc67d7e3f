/*
 * Builds and backs the view models for home wall grid tiles. The nested Factory reads the current
 * storefront's configuration once when it is constructed, then hands its shared services and
 * settings to each tile view model it creates. Each tile wraps one GridTileEntry. It turns taps
 * and raw touches pushed in by the view into observable streams of that entry. It uses the entry
 * alone for equality, so tiles of the same class holding equal entries compare equal.
 */
package com.solletix.core.viewmodels.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import com.solletix.core.jsonmodels.Home_wall;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.models.home.LinkedResource;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.ui.HomeWallTileView;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.LoadableViewModel;
import com.solletix.core.viewmodels.home.tiles.HomeWallLookbookTileViewModel;
import com.solletix.core.viewmodels.home.tiles.ImageTileViewModel;
import com.solletix.core.viewmodels.home.tiles.ProductListTileViewModel;
import com.solletix.core.viewmodels.home.tiles.VideoTileViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class HomeWallTileViewModel implements LoadableViewModel {

    public static class Factory {
        private final ImageService imageService;
        private final Preferences preferences;
        private final Context context;
        private final ConnectivityManager connectivityManager;
        /**
         * This storefront setting is copied once at construction, so tiles made by this Factory
         * keep the value read then.
         */
        private final boolean useDataForVideoFallback;
        private final Resources resources;
        private final Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider;
        private final VisitorManager visitorManager;
        /**
         * This is the layout section of the storefront configuration, shared by reference with the
         * image, video and lookbook tiles.
         */
        private final Home_wall homeWallConfiguration;

        @Inject
        public Factory(ImageService imageService,
                Preferences preferences,
                Context context,
                StorefrontApiController storefrontApiController,
                Resources resources,
                Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider,
                VisitorManager visitorManager) {

            this.imageService = imageService;
            this.preferences = preferences;
            this.context = context;
            this.visitorManager = visitorManager;
            // The manager is looked up from the context once here, so every video tile from this
            // Factory shares the same manager.
            this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.resources = resources;
            this.horizontalProductListViewModelProvider = horizontalProductListViewModelProvider;

            Storefront sf = storefrontApiController.getCurrentStorefront();
            // Construction fails with IllegalStateException when no storefront is current, so a
            // Factory can only be built after one is set.
            if (sf == null) {
                throw new IllegalStateException("No current storefront");
            }

            useDataForVideoFallback = sf.getConfiguration().getDataForVideoFallback();

            this.homeWallConfiguration = sf.getConfiguration().getLayout().getHome_wall();
        }

        public ProductListTileViewModel createProductListTileViewModel(GridTileEntry tileEntry) {
            // Product list tiles are the only ones given the view model provider and visitor
            // manager, and they get neither the image service nor the home wall layout.
            return new ProductListTileViewModel(tileEntry, horizontalProductListViewModelProvider, visitorManager);
        }

        public ImageTileViewModel createImageTileViewModel(GridTileEntry tileEntry) {
            return new ImageTileViewModel(imageService, resources, tileEntry, homeWallConfiguration);
        }

        public VideoTileViewModel createVideoTileViewModel(GridTileEntry tileEntry) {
            // Video tiles are the only ones given preferences, the connectivity manager, the
            // fallback flag and the context.
            return new VideoTileViewModel(imageService, resources,
                    preferences, tileEntry, connectivityManager, useDataForVideoFallback, homeWallConfiguration, context);
        }

        public HomeWallLookbookTileViewModel createLookBookTileViewModel(GridTileEntry tileEntry) {
            return new HomeWallLookbookTileViewModel(imageService, resources, tileEntry, homeWallConfiguration);
        }
    }

    public abstract int getViewType();
    public abstract String getContentDescription();

    protected final GridTileEntry tileEntry;
    /**
     * This field is not final and is never assigned in this class, so getHomeWallConfiguration
     * returns null unless a subclass sets it.
     */
    protected Home_wall homeWallConfiguration;

    public HomeWallTileViewModel(GridTileEntry tileEntry) {
        this.tileEntry = tileEntry;
        // Both subjects exist before any handler or stream method can run. As PublishSubjects,
        // they deliver only events pushed after a subscriber attaches, with no replay.
        this.click = PublishSubject.create();
        this.touch = PublishSubject.create();
    }

    public double getAspectRatio() {
        return tileEntry.getAspectRatio();
    }

    // Click

    private PublishSubject<Optional<HomeWallTileView.OnTileMotionEvent>> click;

    public void handleTap(Optional<HomeWallTileView.OnTileMotionEvent> event) {
        this.click.onNext(event);
    }

    public Observable<Object> itemClick() {
        // The result is typed Object because it carries either the entry alone or a pair. An event
        // whose index equals SIMPLE_TILE_TOUCH emits the GridTileEntry itself, or a bare new
        // Object when the entry is null. Any other index n emits Tuple(tileEntry, n), so the
        // subscriber learns which index was hit.
        return O.switchMapPresent(click, notEmptyIndex -> {
            if(notEmptyIndex.getIndex() == HomeWallTileView.OnTileMotionEvent.SIMPLE_TILE_TOUCH) {
                if (tileEntry != null) {
                    return Observable.just(tileEntry);
                } else {
                    return Observable.just(new Object());
                }
            } else {
                return Observable.just(new Tuple<>(tileEntry, notEmptyIndex.getIndex()));
            }


        });
    }

    // Touch

    private PublishSubject<Optional<MotionEvent>> touch;

    public void handleTouch(Optional<MotionEvent> event) {
        this.touch.onNext(event);
    }

    public Observable<GridTileEntry> itemTouchDowns() {
        // Only ACTION_DOWN events pass, so moves, ups and cancels are dropped and each press
        // yields one emission of the tile's entry.
        return O.filterPresent(this.touch)
                .filter(e -> e.getAction() == MotionEvent.ACTION_DOWN)
                .map(e -> tileEntry);
    }

    public String getStringForAccessibility(String descriptorValue, String emptyValue) {
        String output = "";

        // Only null falls back to emptyValue; an empty descriptor string is returned unchanged.
        if (descriptorValue == null) {
            output = emptyValue;
        } else {
            output = descriptorValue;
        }

        return output;
    }

    // Overriding

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes keeps an image tile and a video tile built from equal entries
        // unequal.
        if (o == null || getClass() != o.getClass()) return false;

        HomeWallTileViewModel that = (HomeWallTileViewModel) o;

        return tileEntry.equals(that.tileEntry);

    }

    public Home_wall getHomeWallConfiguration() {
        return homeWallConfiguration;
    }

    @Override
    public int hashCode() {
        // This matches equals, which also looks only at tileEntry.
        return tileEntry.hashCode();
    }

    public boolean hasValidLinkedResource() {
        // This returns false when the entry, its tile or the tile's resource is null, or when the
        // resource is the Unsupported variant.
        return tileEntry != null && tileEntry.tile != null && tileEntry.tile.resource != null && !(tileEntry.tile.resource instanceof LinkedResource.Unsupported);
    }
}
