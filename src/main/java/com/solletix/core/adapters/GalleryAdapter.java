/*
 * Shows the images of a gallery view model as ViewPager pages, using zoomable or simple item views
 * as chosen at construction. Each page object is an Item pairing the item's image view with its
 * position. instantiateItem binds immediately and queues the add, destroyItem queues both the
 * unsubscribe and the removal, and finishUpdate runs the queue at the end of the pager's update.
 * bindViewModel must run before the pager calls getCount or asks for pages, since both read the
 * view model directly, and it subscribes to collection changes so the pager refreshes when the
 * collection changes.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solletix.core.SolletixApplication;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.viewmodels.GalleryViewModel;
import com.solletix.core.views.gallery.BaseGalleryItemView;
import com.solletix.core.views.gallery.SimpleGalleryItemView;
import com.solletix.core.views.gallery.ZoomableGalleryItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class GalleryAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Fixed at construction; selects the item view class for every page.
     */
    private final boolean zoomable;
    private GalleryViewModel viewModel;
    private List<Action0> pendingActions;

    /**
     * Keyed by the product image view, the same view that is added to and removed from the
     * container.
     */
    private final Map<View, Subscription> viewModelSubscriptions;

    public GalleryAdapter(Context context, boolean zoomable) {
        this.context = context;
        this.zoomable = zoomable;
        this.pendingActions = new ArrayList<>();
        this.viewModelSubscriptions = new HashMap<>();
    }

    @Override
    public void startUpdate(@NonNull final ViewGroup container) {
        // Only delegates to the superclass.
        super.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        BaseGalleryItemView galleryItemView;

        if (zoomable) {
            galleryItemView = new ZoomableGalleryItemView(context);
        } else {
            galleryItemView = new SimpleGalleryItemView(context);
        }

        if (position == 0) {
            // Hands the first page's image-loaded signal to the view model; this repeats whenever
            // position 0 is instantiated again.
            viewModel.firstImageLoaded(galleryItemView.getImageLoaded());
        }

        Subscription subscription = galleryItemView.bindViewModel(viewModel.getObject(position));
        // The item view wrapper itself is never added; only its product image view goes into the
        // container and the map.
        viewModelSubscriptions.put(galleryItemView.getProductImageView(), subscription);

        pendingActions.add(() -> container.addView(galleryItemView.getProductImageView()));

        // An Item is returned rather than the view, so isViewFromObject and getItemPosition must
        // unwrap it.
        return new Item(galleryItemView.getProductImageView(), position);
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, int position, @NonNull final Object object) {
        if (object instanceof Item) {
            final View view = ((Item) object).view;
            // Unsubscribing is deferred as well, so the page's binding stays live until
            // finishUpdate runs.
            pendingActions.add(() -> {
                // unsubscribe and remove the view once the pager finishes its update
                viewModelSubscriptions.get(view).unsubscribe();
                viewModelSubscriptions.remove(view);

                container.removeView(view);

                SolletixApplication.getObjectWatcher().watch(view);
            });
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        for (Action0 action0 : pendingActions) {
            action0.call();
        }
        pendingActions.clear();

        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return viewModel.getObjectCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a view only through the Item wrapper; a bare view object never matches.
        return object instanceof Item && ((Item) object).view == view;
    }

    private class Item {
        private final View view;
        /**
         * Recorded at creation and never updated; getItemPosition compares it against the current
         * count.
         */
        private final int position;

        private Item(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }

    public Subscription bindViewModel(GalleryViewModel viewModel) {
        // The returned subscription covers only change notifications; page bindings are released
        // through destroyItem.
        Subscription subscription = viewModel.collectionChanges().subscribe(notifyChanges());
        this.viewModel = viewModel;
        return subscription;
    }

    @Override
    public int getItemPosition(final Object object) {
        // With 5 objects, an Item at position 3 is kept, while one at position 6 after a shrink
        // gets POSITION_NONE and is destroyed; pages at still-valid positions are kept even if
        // their content changed.
        if (object instanceof Item && ((Item) object).position < viewModel.getObjectCount()) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    public Action1<CollectionChangeEvent> notifyChanges() {
        return (CollectionChangeEvent event) -> {
            // Only SomethingChangedEvent triggers a refresh; other collection change events are
            // ignored.
            if (event instanceof SomethingChangedEvent) {
                notifyDataSetChanged();
            }
        };
    }
}
