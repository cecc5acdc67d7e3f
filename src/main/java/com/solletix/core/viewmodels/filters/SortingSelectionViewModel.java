package com.solletix.core.viewmodels.filters;

import com.solletix.core.jsonmodels.Sorting_option;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.models.catalog.products.filters.Filter;
import com.solletix.core.viewmodels.sorting.SortingOptionViewModel;
import com.solletix.core.views.sorting.SortingSelectionView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The sorting spinner of the sorting and filter screen. A chosen option comes out of
 * getSelectedSorting; a reset clears the spinner and emits an option without id (no sorting).
 */
public class SortingSelectionViewModel implements SortOrFilterViewModel<SortingSelectionView> {
    private final List<SortingOptionViewModel> sortingOptions;
    private final AnalyticsTracker analyticsTracker;
    private final BehaviorSubject<String> initialSelection = BehaviorSubject.create();
    private final PublishSubject<SortingOptionViewModel> selectedSorting = PublishSubject.create();
    private final BehaviorSubject<Observable<Object>> resetClicks = BehaviorSubject.create();

    public SortingSelectionViewModel(List<SortingOptionViewModel> sortingOptions, AnalyticsTracker analyticsTracker) {
        this.sortingOptions = sortingOptions;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * The id of the option to show first; push it before binding the view.
     */
    public BehaviorSubject<String> getInitialSelection() {
        return initialSelection;
    }

    public Observable<SortingOptionViewModel> getSelectedSorting() {
        return selectedSorting;
    }

    @Override
    public Subscription bindViewable(SortingSelectionView viewable) {
        viewable.addSortingOptionsToSpinner(sortingOptions, initialSelection.getValue());
        CompositeSubscription subscription = new CompositeSubscription();
        subscription.add(viewable.getSelectedSorting().subscribe(option -> {
            analyticsTracker.eventSortOrderSelected(option.getName());
            selectedSorting.onNext(option);
        }));
        // Only the most recently bound reset stream counts.
        subscription.add(Observable.switchOnNext(resetClicks).subscribe(o -> {
            viewable.resetSpinner();
            selectedSorting.onNext(new SortingOptionViewModel((Sorting_option) null));
        }));
        return subscription;
    }

    /**
     * Sorting is not a filter, so this never emits.
     */
    @Override
    public Observable<? extends Filter> getSelectedFilter() {
        return Observable.empty();
    }

    @Override
    public void bindResetClicks(Observable<Object> dismissClicks) {
        resetClicks.onNext(dismissClicks);
    }

    @Override
    public boolean isFilterValid() {
        return !sortingOptions.isEmpty();
    }
}
