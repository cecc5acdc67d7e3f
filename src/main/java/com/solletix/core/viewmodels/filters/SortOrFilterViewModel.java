package com.solletix.core.viewmodels.filters;

import com.solletix.core.models.catalog.products.filters.Filter;
import com.solletix.core.views.filters.SortOrFilterViewable;

import rx.Observable;
import rx.Subscription;

/**
 * Contract for one control on the sorting and filter screen. It binds a viewable, exposes its
 * current filter as a stream, accepts reset ticks and tells whether it can be applied.
 */
public interface SortOrFilterViewModel<T extends SortOrFilterViewable> {

	/**
	 * Attach filter viewable to view model
	 * @param viewable the viewable to attach
	 * @return Subscription for view model and viewable
	 */
	Subscription bindViewable(T viewable);

	/**
	 * Get value of selected filter which can be applied to ProductSelection to update results
	 * @return Observable of selected filter
	 */
	Observable<? extends Filter> getSelectedFilter();

    /**
     * Provides an observable which will submit the filter for a reset when it ticks.
     *
     * Additionally, this causes the viewable of the filter to be animated
     * @param dismissClicks the observable to listen for ticks on
     */
    void bindResetClicks(Observable<Object> dismissClicks);

	/**
	 * If the filter is invalid, it cannot be applied
	 * @return true if the filter can be applied
	 */
	boolean isFilterValid();
}
