/*
 * Runs the sorting-and-filter screen. On bind it loads the filters and sorting options for the
 * base ProductSelection and turns each filter into a FilterItem. It then combines the items'
 * selections with the chosen sorting option into a SortingAndFilterList, which goes to every
 * fragment result callback. Each change of filters or sorting sends a new result request into
 * resultInfoObservables, where switchOnNext drops older requests and a 150 ms debounce keeps only
 * settled values. onCreate must run before bind, since bind reads baseProductSelection and
 * initialSelection. Unbinding nulls the live subjects, so onSaveInstanceState then stores the
 * initial values.
 */
package com.solletix.core.viewmodels.filters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.filters.FilterItem;
import com.solletix.core.library.datasources.ProductFiltersCallbacks;
import com.solletix.core.library.datasources.ProductSortingOptionsCallbacks;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.filters.Filter;
import com.solletix.core.models.catalog.products.filters.FilterList;
import com.solletix.core.models.catalog.products.filters.FilterListPair;
import com.solletix.core.models.catalog.products.filters.FilterPair;
import com.solletix.core.models.catalog.products.filters.MultiSelectFilter;
import com.solletix.core.models.catalog.products.filters.RangeFilter;
import com.solletix.core.models.catalog.products.sorting_filter.SortingAndFilterList;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.MainActivityViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.sorting.SortingOptionList;
import com.solletix.core.viewmodels.sorting.SortingOptionViewModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class SortingAndFilterListViewModel implements FragmentViewModel {

	/**
	 * Bundle keys shared by bundle(), the fragment arguments read in onCreate and the saved
	 * instance state; one key holds both the argument and the saved value.
	 */
	private static final String KEY_SELECTED_FILTERS = "solletix:SortingAndFilterListViewModel:selectedFilters";
	private static final String KEY_SELECTED_SORTING = "solletix:SortingAndFilterListViewModel:selectedSorting";
	private static final String KEY_BASE_PRODUCT_SELECTION = "solletix:SortingAndFilterListViewModel:baseSpec";

	private final FilterItem.Factory filterItemFactory;
	private final Resources resources;
	private final ProductSelectionRepository productSelectionRepository;
	final CrashReporter crashReporter;
	private final AnalyticsTracker analyticsTracker;

	/**
	 * Latest combined filter selection. bind fills it from the items' selections, and
	 * onSaveInstanceState and the sorting handler read it synchronously.
	 */
	private BehaviorSubject<FilterList> selectedFilterLists;

	private Observable<LoaderButton.ResultInfo> resultInfo;
	/**
	 * Each element is one ResultInfo source, either a constant or a repository request; resultInfo
	 * always follows the newest one.
	 */
	private PublishSubject<Observable<LoaderButton.ResultInfo>> resultInfoObservables;
	private BehaviorSubject<List<FilterItem>> filterItemsSubject;
	private BehaviorSubject<List<SortingOptionViewModel>> sortingOptionsSubject;

	/**
	 * Starting state taken from the fragment arguments, with saved state overriding it in
	 * onCreate.
	 */
	private FilterList initialSelection;
	private String initialSortingSelection;
	private ProductSelection baseProductSelection;

	/**
	 * Pushed from outside through getSelectedSortingOption. It starts without a value, so nothing
	 * counts as sorted until a caller emits an option.
	 */
	private BehaviorSubject<SortingOptionViewModel> selectedSortingOption;
	
	/**
	 * Assigned in bind, so navigationRequests must be called after bind and before unbinding,
	 * while this is non-null.
	 */
	private Observable<Object> dismissClicks;

	@Inject
	public SortingAndFilterListViewModel(Resources resources,
	                              ThemingEngine themingEngine,
	                              StoreConfiguration configuration,
								  ProductSelectionRepository productSelectionRepository,
                                  CrashReporter crashReporter,
	                              @Named("mainThread") Scheduler mainThreadScheduler,
								  AnalyticsTracker analyticsTracker) {
		this.resources = resources;
		this.productSelectionRepository = productSelectionRepository;
		this.crashReporter = crashReporter;
		this.analyticsTracker = analyticsTracker;
		this.filterItemFactory = new FilterItem.Factory(resources, themingEngine, configuration);
		this.selectedFilterLists = BehaviorSubject.create();
		this.resultInfoObservables = PublishSubject.create();
		this.filterItemsSubject = BehaviorSubject.create();
		this.sortingOptionsSubject = BehaviorSubject.create();
		this.selectedSortingOption = BehaviorSubject.create();
		// replay(1).refCount() shares one upstream subscription between the apply-button text and
		// getResultInfo and hands late subscribers the last value. debounce lets a LOADING that is
		// followed within 150 ms by a result show only the result, and distinctUntilChanged drops
		// equal repeats by equals().
		this.resultInfo = Observable.switchOnNext(this.resultInfoObservables)
				.debounce(150, TimeUnit.MILLISECONDS, mainThreadScheduler)
				.distinctUntilChanged()
				.replay(1)
				.refCount();
	}

	@Override
	public Observable<NavigationRequest> navigationRequests() {
		return dismissClicks.map(it -> BackRequest.INSTANCE);
	}

	@Override
	public void onCreate(Fragment host, Bundle savedInstanceState) {
		// Expects the arguments built by bundle(); getArguments() must be non-null here.
		initialSelection = (FilterList) host.getArguments().get(KEY_SELECTED_FILTERS);
		initialSortingSelection = (String) host.getArguments().get(KEY_SELECTED_SORTING);
		baseProductSelection = (ProductSelection) host.getArguments().get(KEY_BASE_PRODUCT_SELECTION);

		// A saved value replaces the argument only when present: a null filter list or base
		// selection, or an empty or null sorting string, keeps the argument value.
		if(savedInstanceState != null) {
			// restore selection
			FilterList selection = savedInstanceState.getParcelable(KEY_SELECTED_FILTERS);
			if (selection != null) {
				initialSelection = selection;
			}

			final ProductSelection baseSpec = savedInstanceState.getParcelable(KEY_BASE_PRODUCT_SELECTION);
			if(baseSpec != null) {
				baseProductSelection = baseSpec;
			}

            // restore sorting
			final String sortingSelection = savedInstanceState.getString(KEY_SELECTED_SORTING);
			if( StringUtils.isNotEmpty(sortingSelection)) {
				initialSortingSelection = sortingSelection;
			}
		}

		if(initialSelection == null) {
			// if it's still null, we have no selections (initial call, didn't pre-set filters)
			initialSelection = new FilterList(Collections.emptyList());
		}

        // bind and every request build on baseProductSelection, so a missing one fails here
        // instead of later in a callback.
        if(baseProductSelection == null) {
            throw new IllegalStateException("baseSpec not set");
        }
	}

	public void onSaveInstanceState(Bundle outState) {
		// While bound this stores the live selection. If no filter list has been emitted yet,
		// getValue() is null; restoring that null keeps the argument value.
		outState.putParcelable(KEY_SELECTED_FILTERS, selectedFilterLists != null ? selectedFilterLists.getValue() : initialSelection);
		outState.putParcelable(KEY_BASE_PRODUCT_SELECTION, baseProductSelection);
		if (selectedSortingOption == null) {
			// Once the bind subscription is released, the initial sorting id is stored.
			outState.putString(KEY_SELECTED_SORTING, initialSortingSelection);
			return;
		}
		final SortingOptionViewModel sortingOption = selectedSortingOption.getValue();
		// A null id is stored when no option was chosen, and onCreate then keeps the argument
		// because isNotEmpty(null) is false.
		outState.putString(KEY_SELECTED_SORTING, sortingOption != null ? sortingOption.getId() : null);
	}

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}

	public Subscription bind(Observable<MainActivityViewModel.FragmentResultCallback> callbackObservable, Observable<Object> dismissClicks) {
		this.dismissClicks = dismissClicks;
		final CompositeSubscription s = new CompositeSubscription();

		s.add(
				getFiltersResponse(baseProductSelection)
						.subscribe(response -> {
							// A null list means the request failed, and then no items are set.
							// Filters whose code the base selection already filters by are removed
							// from the offered list, and the initial selection is then matched
							// against what remains.
							FilterList list = response.filterList;
							if (list != null) {
								if (baseProductSelection.getFilterList() != null) {
									list = new FilterList(F.filter(list.getFilters(), filter -> baseProductSelection.getFilterList().filterForCode(filter.getId()) == null));
								}
								final FilterList selectedFilters = initialSelection.matchFiltersOf(list);
								setFilterItems(new FilterListPair(list, selectedFilters));
							}
						})
		);

		s.add(
				getSortingOptionsResponse(baseProductSelection)
						.subscribe(response -> {
							SortingOptionList sortingList = response.sortingList;
							// A failed or empty sorting response leaves sortingOptionsSubject
							// without a value.
							if (sortingList != null && sortingList.size() > 0) {
								setSortingOptions(sortingList);
							}
						})
		);

		// Produces a new list of per-item selection streams each time filterItemsSubject emits a
		// new item list.
		Observable<List<Observable<? extends Filter>>> filterSelections =
				filterItemsSubject
						.map(items -> F.map(items, item -> item.getViewModel().getSelectedFilter()));

		s.add(filterSelections
				.switchMap(filterObservables ->
						Observable.merge(F.map(filterObservables,
								o -> o
										.skip(1)
										.doOnNext(f -> {
											analyticsTracker.eventFilterValueChanged(f.getId(), f.getAnalyticsValue());
										}))
						)
				)
				.subscribe());

		Observable<FilterList> selectedFilterSelectionChanges =
				filterSelections.switchMap(filterObservables ->
						Observable.combineLatest(filterObservables, objects -> {
							Filter[] filters = Arrays.copyOf(objects, objects.length, Filter[].class);
							return new FilterList(Arrays.asList(filters));
						})).startWith(FilterList.Companion.getEMPTY());


		Observable<SortingAndFilterList> selectedSortingAndFilterListChanges =
				Observable.combineLatest(
						selectedFilterSelectionChanges,
						selectedSortingOption.asObservable().startWith((SortingOptionViewModel) null),
						(filterList, sortingOption) -> {
							if (sortingOption != null) {
								return new SortingAndFilterList(filterList, sortingOption.getId());
							} else {
								return new SortingAndFilterList(filterList, "");
							}
						}
				);

		// send ongoing updates
		s.add(selectedFilterSelectionChanges.subscribe(filterList -> selectedFilterLists.onNext(filterList)));

		// create SortingAndFilterList and send back to parent
		s.add(Observable.combineLatest(callbackObservable, selectedSortingAndFilterListChanges, Tuple::create)
				.subscribe(tuple -> tuple.first.setResult(tuple.second)));

		s.add(selectedFilterLists.subscribe(filterList -> {
			// With no non-empty filters and no base sorting, no request is made and UNKNOWN is
			// shown.
			if(filterList.getNonEmptyFilters().size() == 0 && baseProductSelection.getSortingOption() == null) {
				// can just reset
				resultInfoObservables.onNext(Observable.just(new LoaderButton.ResultInfo(LoaderButton.ResultInfo.Type.UNKNOWN)));
				return;
			}

			// LOADING is queued before the request. When the next request arrives, switchOnNext
			// unsubscribes the previous one, and onSuccess then drops its result.
			resultInfoObservables.onNext(Observable.just(new LoaderButton.ResultInfo(LoaderButton.ResultInfo.Type.LOADING)));
			resultInfoObservables.onNext(
					getFiltersResponse(baseProductSelection.withSortingAndFilters(filterList.getNonEmptyFilters(), baseProductSelection.getSortingOption()))
							.map(r -> r.resultInfo)
			);
		}));

		s.add(selectedSortingOption.subscribe(model -> {
			if(model == null) {
				resultInfoObservables.onNext(Observable.just(new LoaderButton.ResultInfo(LoaderButton.ResultInfo.Type.UNKNOWN)));
				return;
			}

			resultInfoObservables.onNext(Observable.just(new LoaderButton.ResultInfo(LoaderButton.ResultInfo.Type.LOADING)));

			// selectedFilterLists already holds at least EMPTY here, because the subscription
			// above emits its startWith value synchronously.
			resultInfoObservables.onNext(
					getSortingOptionsResponse(baseProductSelection.withSortingAndFilters(selectedFilterLists.getValue(), model.getId()))
			            .map(r -> r.resultInfo)
			);
		}));

		// Runs when the returned subscription is unsubscribed. The null checks in
		// onSaveInstanceState rely on these fields being cleared.
		s.add(Subscriptions.create(() -> {
			selectedSortingOption = null;
			selectedFilterLists = null;
			this.dismissClicks = null;
			resultInfo = null;
		}));

		return s;
	}

	public Observable<Boolean> getResetButtonEnabled() {
		// Enabled when any filter is non-empty or a sorting option is set; each startWith(false)
		// lets the combination emit before its source does. This reads the live subjects, so it
		// must be called while bound.
		return Observable.combineLatest(
				selectedFilterLists.map(filters -> filters.getNonEmptyFilters().size() > 0).startWith(false),
				selectedSortingOption.map(option -> option != null).startWith(false),
				(filtersWereSelected, sortingWasSelected) -> filtersWereSelected || sortingWasSelected
		);
	}

	public Observable<String> getApplyButtonText() {
		return resultInfo
				.map(resultInfo -> {
					// Only NO_RESULTS changes the text; LOADING, UNKNOWN and every other type show
					// the default label.
					switch(resultInfo.type) {
						case NO_RESULTS:
							return resources.getString(R.string.filter_no_results_primary_text);
						default:
							return resources.getString(R.string.filter_show_results);
					}
				});
	}

	public Observable<LoaderButton.ResultInfo> getResultInfo() {
		return resultInfo;
	}

	public String getTitle() {
		return resources.getString(R.string.filter_title);
	}

	public String getResetButtonText() {
		return resources.getString(R.string.action_reset_filters);
	}

	public String getSortingHeaderTitle() {
		return this.resources.getString(R.string.Sorting_header_title);
	}

	public Observable<List<FilterItem>> getFilterItems() {
		return filterItemsSubject;
	}

	public Observable<List<SortingOptionViewModel>> getSortingOptions() {
		return sortingOptionsSubject;
	}

	/**
	 * Builds the fragment arguments that onCreate reads; a null baseProductSelection makes
	 * onCreate throw.
	 */
	public static Bundle bundle(ProductSelection baseProductSelection, FilterList initialSelection, String initialSortingSelection) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_BASE_PRODUCT_SELECTION, baseProductSelection);
		bundle.putParcelable(KEY_SELECTED_FILTERS, initialSelection);
		bundle.putString(KEY_SELECTED_SORTING, initialSortingSelection);
		return bundle;
	}

	public Drawable getNavigationIcon() {
		return resources.getDrawable(R.string.asset_clear);
	}

    private void setFilterItems(FilterListPair filterListPair){
		final LinkedList<FilterItem> items = new LinkedList<>();

		// Dispatches on the type of the full filter. Unsupported types are reported and skipped,
		// so the item list can be shorter than the list of pairs.
		for(FilterPair filterPair :filterListPair.getFilterPairs()) {
			final Filter filter = filterPair.getFull();
			if(filter instanceof MultiSelectFilter) {
				items.add(filterItemFactory.createMultiSelectItem(filterPair));
			} else if(filter instanceof RangeFilter) {
				items.add(filterItemFactory.createRangeFilterItem(filterPair));
			} else {
				crashReporter.reportNonFatal(new NotImplementedException("Could not create FilterItem for " + filter));
			}
		}

		this.filterItemsSubject.onNext(items);
	}

	private void setSortingOptions(SortingOptionList sortingList) {
		sortingOptionsSubject.onNext(sortingList.getSortingOptions());
	}

	private Observable<SortingOptionsResponse> getSortingOptionsResponse(ProductSelection productSelection) {
		// Each subscription issues a new repository request. A failure is reported and turned into
		// a response with code 0 and a null list, so the stream completes without an error.
		return Observable.create(subscriber ->
			productSelectionRepository.getSortingOptions(productSelection, new ProductSortingOptionsCallbacks() {
				@Override
				public void onSuccess(Integer resultCode, SortingOptionList response) {
					if(subscriber.isUnsubscribed()) {
						return;
					}

					subscriber.onNext(new SortingOptionsResponse(resultCode, response));
					subscriber.onCompleted();
				}

				@Override
				public void onFailure(Throwable t) {
					crashReporter.reportNonFatal(t);
					subscriber.onNext(new SortingOptionsResponse(0,null));
					subscriber.onCompleted();
				}
			})
		);
	}

	/**
	 * Same wrapping as for sorting options. A failure yields a null list, which bind treats as
	 * nothing to show.
	 */
	private Observable<FiltersResponse> getFiltersResponse(ProductSelection productSelection) {
		return Observable.create(subscriber ->
				productSelectionRepository.getFilters(productSelection, new ProductFiltersCallbacks() {
					@Override
					public void onSuccess(Integer resultCode, FilterList response) {
						if(subscriber.isUnsubscribed()) {
							return;
						}

						subscriber.onNext(new FiltersResponse(resultCode, response));
						subscriber.onCompleted();
					}

					@Override
					public void onFailure(Throwable t) {
						crashReporter.reportNonFatal(t);
						subscriber.onNext(new FiltersResponse(0,null));
						subscriber.onCompleted();
					}
				})
		);
	}

	/**
	 * Pairs the returned list with a ResultInfo built from the result code; after a failure the
	 * code is 0 and the list is null.
	 */
	static class FiltersResponse {
		final FilterList filterList;
		final LoaderButton.ResultInfo resultInfo;

		public FiltersResponse(int resultCode, FilterList filterList) {
			this.filterList = filterList;
			this.resultInfo = new LoaderButton.ResultInfo(resultCode);
		}
	}

	static class SortingOptionsResponse {
		final SortingOptionList sortingList;
		final LoaderButton.ResultInfo resultInfo;

		public SortingOptionsResponse(int resultCode, SortingOptionList sortingList) {
			this.sortingList = sortingList;
			this.resultInfo = new LoaderButton.ResultInfo(resultCode);
		}
	}

	/**
	 * Callers push the chosen option into this subject; it returns null after unbinding.
	 */
	public BehaviorSubject<SortingOptionViewModel> getSelectedSortingOption() {
		return selectedSortingOption;
	}

	public String getInitialSelectedSortingOption()  {
		return initialSortingSelection;
	}
}
