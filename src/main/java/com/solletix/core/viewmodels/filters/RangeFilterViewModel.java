/*
 * Backs one range filter shown as a seek bar. Slider moves and reset clicks become RangeFilter
 * values, and all of them are pushed through one PublishSubject that getSelectedFilter exposes to
 * the list screen. bindViewable wires both sources and then emits the pair's stored selection. The
 * configuration supplies the bounds, the snap interval and the value labels. isFilterValid tells a
 * usable range from the configuration's NULL_MIN_MAX sentinel.
 */
package com.solletix.core.viewmodels.filters;

import android.graphics.drawable.Drawable;

import com.solletix.core.R;
import com.solletix.core.library.filters.RangeViewModelConfiguration;
import com.solletix.core.library.reactive.bindings.RxRangeSeekBar;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.catalog.products.filters.FilterPair;
import com.solletix.core.models.catalog.products.filters.RangeFilter;
import com.solletix.core.models.catalog.products.filters.RangeFilterOption;
import com.solletix.core.util.MinMax;
import com.solletix.core.views.filters.RangeFilterView;

import java.util.Collections;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class RangeFilterViewModel implements SortOrFilterViewModel<RangeFilterView> {

	private final FilterPair<RangeFilter> rangePair;
	private final Resources resources;
	private final RangeViewModelConfiguration configuration;
	/**
	 * Holds the latest reset-click stream passed to bindResetClicks. Being a BehaviorSubject, it
	 * hands that stream to a view that binds later, and switchOnNext in bindViewable listens only
	 * to the newest stream.
	 */
	private BehaviorSubject<Observable<Object>> resetClickSubjects;
    /**
     * A PublishSubject does not replay, so a subscriber of getSelectedFilter sees only values
     * emitted after it subscribed, such as the seed emitted at the end of bindViewable.
     */
    private PublishSubject<RangeFilter> selections;

    public RangeFilterViewModel(FilterPair<RangeFilter> rangePair, Resources resources, RangeViewModelConfiguration configuration) {
    	this.rangePair = rangePair;
    	this.resources = resources;
        this.configuration = configuration;
        this.resetClickSubjects = BehaviorSubject.create();
    	this.selections = PublishSubject.create();
    }

	@Override
    public Subscription bindViewable(RangeFilterView view) {
    	final RangeSeekBar<?> seekBar = view.getSeekBar();

    	final CompositeSubscription subscriptions = new CompositeSubscription();

    	// Each tick of the current reset stream emits the full filter's empty() form as the
    	// selection and animates the view back.
    	subscriptions.add(Observable.switchOnNext(resetClickSubjects)
    					.subscribe(ignored -> {
    						selections.onNext(rangePair.getFull().empty());
                            view.animateReset();
                        }));

    	// Slider moves go through createFilter, so dragging to the full range yields the same
    	// empty filter as a reset.
    	subscriptions.add(RxRangeSeekBar.rangeChanges(seekBar)
    				.map(this::createFilter)
    				.subscribe((RangeFilter filter) -> selections.onNext(filter)));

        // Seeds the stream with the stored selection after both sources are wired; this happens
        // again on every bind call.
        selections.onNext(rangePair.getSelected());

    	return subscriptions;
    }

	@Override
	public Observable<RangeFilter> getSelectedFilter() {
		return selections;
	}

    @Override
    public void bindResetClicks(Observable<Object> resetClickSubject) {
        this.resetClickSubjects.onNext(resetClickSubject);
    }

	@Override
	public boolean isFilterValid() {
		// This is a reference comparison, so only the exact NULL_MIN_MAX instance returned by the
		// configuration marks the filter invalid.
		return getRangeMinMax() != RangeViewModelConfiguration.NULL_MIN_MAX;
	}

	public MinMax getRangeMinMax() {
		return configuration.getMinMax(rangePair.getFull().getValues());
	}

	public MinMax getSelectedMinMax() {
		// Uses the stored selection when it has one; otherwise it falls back to the full range's
		// bounds, the same value getRangeMinMax returns.
		if(rangePair.getSelected().hasSelection()) {
			return rangePair.getSelected().getMinMax();
		}

		return configuration.getMinMax(rangePair.getFull().getValues());
	}

	public Drawable getThumbDrawable() {
		return resources.getDrawable(R.string.asset_range_thumb);
	}

    public Integer getSnapInterval() {
        return configuration.getSnapInterval();
    }

	/**
	 * Creates a RangeFilter object with the given RangeChange
	 * @param rangeChange the range change that occurred
	 * @return a RangeFilter object
	 */
	private RangeFilter createFilter(RxRangeSeekBar.RangeChange rangeChange) {
		// A thumb pair covering the whole range becomes the empty filter, not a one-option filter
		// spanning every value.
		if(rangeChange.isFullRange) {
			return rangePair.getFull().empty();
		}
		// intValue() truncates a floating value, e.g. a min of 10.7 and a max of 49.2 give a
		// MinMax of 10 and 49.
		final RangeFilterOption selectedOption =
				new RangeFilterOption(new MinMax(rangeChange.min.intValue(), rangeChange.max.intValue()));
		// The new filter keeps the full filter's id and name and carries the chosen bounds as its
		// only option.
		return new RangeFilter(rangePair.getFull().getId(), rangePair.getFull().getName(), Collections.singletonList(selectedOption));
	}

    public String valueToString(Integer value) {
        return configuration.valueToString(value);
    }
}
