/*
 * Supplies ViewPager pages from a CollectionViewModel and reuses page views through a small scrap
 * list. instantiateItem takes a view from scrap or creates one, binds the element at that
 * position, and records the position in viewForPosition. Adding views to the container,
 * unsubscribing, removing and recycling are queued in pendingActions and run in queue order in
 * finishUpdate, after ViewPager's instantiate and destroy calls for that pass. viewForPosition
 * serves getItemPosition and getViewAtPosition, and collectionChanges passes each event through
 * RxCollection.applyChanges with that map. Destroyed views return to scrap up to scrapCap while
 * recycling is enabled; otherwise they leave the map and go to the application's object watcher.
 */
package com.solletix.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solletix.core.SolletixApplication;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.RxCollection;
import com.solletix.core.viewmodels.base.CollectionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public abstract class RecyclingPagerAdapter<V extends View, VM, CVM extends CollectionViewModel<VM>> extends PagerAdapter {

    /**
     * The most scrapped views kept for reuse unless setScrapCap changes it.
     */
    private static final int DEFAULT_SCRAP_CAP = 2;

    private final LayoutInflater inflater;
    private final CVM collectionViewModel;
    private final Map<View, Subscription> viewModelSubscriptions;
    private final List<V> scrap;
    /**
     * Maps page position to its view. removeViewFromMap requires each view to appear at most once.
     */
    private final HashMap<Integer, V> viewForPosition;
    private int scrapCap = DEFAULT_SCRAP_CAP;
    private boolean recyclingEnabled = true;
    private List<Action0> pendingActions;

    RecyclingPagerAdapter(CVM collectionViewModel, LayoutInflater inflater) {
        this.inflater = inflater;
        this.collectionViewModel = collectionViewModel;

        pendingActions = new ArrayList<>();
        viewModelSubscriptions = new HashMap<>();
        scrap = new ArrayList<>();
        viewForPosition = new HashMap<>();
    }

    public Observable<CollectionChangeEvent> collectionChanges() {
        // The map is updated only for events seen by a subscriber of the returned observable,
        // since doOnNext runs per emitted event.
        return collectionViewModel.collectionChanges().doOnNext(RxCollection.applyChanges(viewForPosition, null));
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Scrap is reused last-in first-out, and each scrapped view was already reset in
        // recycleView.
        V view = getViewFromScrap();
        if (view == null) {
            view = createView(inflater, container);
        }

        Subscription subscription = bindViewModel(view, collectionViewModel.getObject(position), collectionViewModel);
        // Keyed by view so the queued teardown in destroyItem can find and unsubscribe it.
        viewModelSubscriptions.put(view, subscription);

        // A scrapped view keeps its old map entry, so it is removed here before the new one is
        // added. Example: the view for 0 is destroyed and scrapped but still maps to 0; reused for
        // 3, entry 0 is dropped and 3 is added. Without this, the map would hold it twice and
        // removeViewFromMap would throw.
        removeViewFromMap(view);
        viewForPosition.put(position, view);

        final View finalView = view;
        // The view is returned now but added to the container only when finishUpdate runs the
        // queue.
        pendingActions.add(() -> container.addView(finalView));

        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, final int position, final Object object) {
        // All teardown waits for finishUpdate, and position is not used.
        pendingActions.add(() -> {
            View view = (View) object;

            Subscription subscription = viewModelSubscriptions.get(view);
            if (subscription != null) {
                subscription.unsubscribe();
            }
            viewModelSubscriptions.remove(view);

            container.removeView(view);

            boolean viewRecycled = false;
            // The flag is read when the action runs, not when destroyItem is called.
            if (recyclingEnabled) {
                viewRecycled = recycleView((V) view);
            }

            if (!viewRecycled) {
                removeViewFromMap((V) view);
                SolletixApplication.getObjectWatcher().watch(view);
            }
        });
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Runs in queue order, so additions and removals happen in the order ViewPager called
        // instantiateItem and destroyItem; clearing afterwards keeps an action from running twice.
        for (Action0 pendingAction : pendingActions) {
            pendingAction.call();
        }
        pendingActions.clear();
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return collectionViewModel.getObjectCount();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object o) {
        // The object returned by instantiateItem is the view itself.
        return view == o;
    }

    @Override
    public int getItemPosition(final Object object) {
        if (!(object instanceof View)) {
            throw new IllegalStateException("Expected object to be of type view");
        }

        // A linear scan of the map; POSITION_NONE tells ViewPager the view has no position.
        for (Map.Entry<Integer, V> integerVEntry : viewForPosition.entrySet()) {
            if (integerVEntry.getValue() == object) {
                return integerVEntry.getKey();
            }
        }

        return POSITION_NONE;
    }

    public V getViewAtPosition(int pos) {
        return viewForPosition.get(pos);
    }

    protected abstract Subscription bindViewModel(V view, VM viewModel, CVM collectionViewModel);

    protected abstract V createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void resetView(V view);

    private V getViewFromScrap() {
        V returnView = null;
        if (scrap.size() > 0) {
            returnView = scrap.get(scrap.size() - 1);
            scrap.remove(scrap.size() - 1);
        }
        return returnView;
    }

    private boolean recycleView(V view) {
        // Example with scrapCap 2: two views in scrap means a third is refused and returns false,
        // and the caller drops it. A cap of 0 or less keeps nothing.
        if (scrap.size() < scrapCap) {
            resetView(view);
            scrap.add(view);
            return true;
        }
        return false;
    }

    private boolean removeViewFromMap(V view) {
        boolean keyFound = false;

        // The iterator's remove avoids a ConcurrentModificationException. A second match throws
        // after the first entry is already removed.
        for (Iterator<Map.Entry<Integer, V>> iterator = viewForPosition.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, V> viewEntry = iterator.next();
            if (viewEntry.getValue() == view) {
                if (keyFound) {
                    throw new IllegalStateException("Value found multiple times, expected 0 or 1 occurrences");
                }

                keyFound = true;
                iterator.remove();
            }
        }

        return keyFound;
    }

    public boolean isRecyclingEnabled() {
        return recyclingEnabled;
    }

    public void setRecyclingEnabled(boolean recyclingEnabled) {
        this.recyclingEnabled = recyclingEnabled;
    }

    public int getScrapCap() {
        return scrapCap;
    }

    public void setScrapCap(int scrapCap) {
        // Views already in scrap are kept if the cap is lowered below their number.
        this.scrapCap = scrapCap;
    }
}
