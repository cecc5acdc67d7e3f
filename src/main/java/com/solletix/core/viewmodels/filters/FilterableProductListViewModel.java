/*
 * Drives a product list that can be filtered and sorted. The chosen filters and sort option live
 * in behavior subjects, and each distinct pair of the two becomes a new load request built on the
 * base product selection from the fragment arguments. onCreate must run before the load streams
 * are used: it reads that base selection and asks the repository which filters and sorting options
 * exist, and the answers set the flags behind the loading texts and the empty-result message. The
 * selected filters, total item count and last emitted state go into the saved instance bundle and
 * are read back on recreation.
 */
package com.solletix.core.viewmodels.filters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.ProductListFragment;
import com.solletix.core.library.datasources.ProductFiltersCallbacks;
import com.solletix.core.library.datasources.ProductSelectionDatasource;
import com.solletix.core.library.datasources.ProductSortingOptionsCallbacks;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.productselections.RecommendedProductDetails;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.filters.FilterList;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.viewmodels.CatalogBrowsePageFragmentViewModel;
import com.solletix.core.viewmodels.sorting.SortingOptionList;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class FilterableProductListViewModel extends LoadableProductListViewModel implements CatalogBrowsePageFragmentViewModel {

    /**
     * Bundle keys: the first two are for the fragment arguments written by bundle(), and the last
     * three are for saved instance state.
     */
    private static final String KEY_PRODUCT_SELECTION = "solletix:FilterableProductListViewModel:productSelectionIdentifier";
    private static final String KEY_RECOMMENDED_PRODUCT_DETAILS = "solletix:FilterableProductListViewModel:recommendedProductDetails";
    private static final String KEY_LAST_EMITTED_STATE = "solletix:FilterableProductListViewModel:lastEmittedState";
    private static final String KEY_SELECTED_FILTERS = "solletix:FilterableProductListViewModel:selectedFilters";
    private static final String KEY_TOTAL_ITEM_COUNT = "solletix:FilterableProductListViewModel:totalItemCount";

    /**
     * Holds the total item count from the filter request or from saved state. It stays empty until
     * one of those arrives, so streams combined with it wait too.
     */
    private final BehaviorSubject<Integer> totalItemCountSubject;
    private final BehaviorSubject<FilterList> selectedFiltersSubject;
    private final BehaviorSubject<String> selectedSorting;
    private final BehaviorSubject<Boolean> hasFiltersSubject;
    private final BehaviorSubject<Boolean> hasSortingOptionsSubject;
    /**
     * Full filter list from the repository; reset() builds the cleared selection from it.
     */
    private final BehaviorSubject<FilterList> allFiltersSubject;
    private final ProductSelectionRepository productSelectionRepository;

    /**
     * Set in onCreate from the fragment arguments; getBaseSpec and applySortingAndFilters need it
     * to be set first.
     */
    private ProductSelection baseProductSelection;
    private RecommendedProductDetails recommendedProductDetails;

    @Inject
    public FilterableProductListViewModel(ProductSelectionRepository productSelectionRepository, Resources resources, @Named("mainThread") Scheduler mainThreadScheduler) {
        super(resources, mainThreadScheduler);

        this.productSelectionRepository = productSelectionRepository;

        hasFiltersSubject = BehaviorSubject.create();
        hasSortingOptionsSubject = BehaviorSubject.create();

        allFiltersSubject = BehaviorSubject.create();

        totalItemCountSubject = BehaviorSubject.create();
        selectedFiltersSubject = BehaviorSubject.create();
        selectedSorting = BehaviorSubject.create();
    }

    @Override
    public Observable<LoadRequest> getDatasourceSpecs() {
        // if filters change, we need to reload the PLP with the changed filter params
        return getSelectedFilterListAndSorting()
                .distinctUntilChanged()
                .map(tuple -> {
                    FilterList filters = F.coalesce(F.optionalMap(tuple.first, FilterList::getNonEmptyFilters), FilterList.Companion.getEMPTY());

                    // The spec is the base selection rebuilt with these filters and the sorting
                    // identifier, which may be null when no sorting is chosen.
                    return new LoadRequest(applySortingAndFilters(filters, tuple.second), false);
                });
    }

    public BehaviorSubject<FilterList> getSelectedFilterList() {
        return selectedFiltersSubject;
    }

    public BehaviorSubject<String> getSelectedSorting() {
        return selectedSorting;
    }

    // These streams will emit if either filters or sorting changes
    public Observable<Tuple<FilterList, String>> getSelectedFilterListAndSorting() {
        // if the filters/sorting has no element emitted so far, the combineLatest will not fire if
        // either of them has no element emitted. in order to emit at least an empty FilterList/String
        // for each case, use startWith if we have no value already
        Observable<FilterList> filterStream =  selectedFiltersSubject.getValue() == null ? selectedFiltersSubject.startWith((FilterList) null) : selectedFiltersSubject;
        Observable<String> sortingStream = selectedSorting.getValue() == null ? selectedSorting.startWith((String) null) : selectedSorting;

        // Each tuple carries the filters first and the sorting second; either may be null when its
        // subject had no value at subscription time.
        return Observable.combineLatest(filterStream, sortingStream, Tuple::create);
    }

    @Override
    public Observable<String> getLoadingTitle() {
        // The loading title and subtitle are shown only while a filter option or a non-empty
        // sorting is active; otherwise null is emitted.
        return isSortedOrFiltered()
                .map(isFiltered -> isFiltered ? getResources().getString(R.string.checkout_loading_primary_text) : null );
    }

    @Override
    public Observable<String> getLoadingSubtitle() {
        return isSortedOrFiltered()
                .map(isFiltered -> isFiltered ? getResources().getString(R.string.HSCategoryViewController_loadingScreen_description) : null );
    }

    @Override
    public String getNoResultsSubTitle() {
        return getResources().getString(R.string.filter_no_results_secondary_text);
    }

    @Override
    public Observable<Boolean> hasSortingOrFilters() {
        // The startWith(false) seeds let this emit false at once, before the repository callbacks
        // in onCreate report what exists.
        return Observable.combineLatest(
                hasFiltersSubject.startWith(false),
                hasSortingOptionsSubject.startWith(false),
                (b1, b2) -> b1 || b2);
    }
    public Observable<Boolean> isSortedOrFiltered() {
        // Sorting counts only when it is non-null and non-empty, so clearing it with null or an
        // empty string reads as not sorted.
        return Observable.combineLatest(
                selectedFiltersSubject.map(FilterList::hasOptions).startWith(false),
                selectedSorting.map(selectedSorting -> selectedSorting != null && !selectedSorting.equals("")).startWith(false),
                (b1, b2) -> b1 || b2);
    }

    @Override
    public FilterableProductListViewModel asFilterableVM() {
        return this;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onVisibilityWillChange(boolean visible) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPageScrolled(float positionOffset) {
    }

    @Override
    public void onCreate(Fragment fragment, final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 marks a missing value, and the upper bound check keeps a saved ordinal from
            // indexing past State.values().
            int stateIndex = savedInstanceState.getInt(KEY_LAST_EMITTED_STATE, -1);
            if (stateIndex != -1 && stateIndex < State.values().length) {
                setLastEmittedState(State.values()[stateIndex]);
            }
        }

        // The arguments are expected to come from bundle(); the recommended details are null when
        // bundle() was given none.
        baseProductSelection = fragment.getArguments().getParcelable(KEY_PRODUCT_SELECTION);
        recommendedProductDetails = fragment.getArguments().getParcelable(KEY_RECOMMENDED_PRODUCT_DETAILS);

        FilterList tempSelectedFilters = null;
        if (savedInstanceState != null) {
            tempSelectedFilters = savedInstanceState.getParcelable(KEY_SELECTED_FILTERS);
            // Restoring the count at once lets getNoResultsButtonText and
            // emptyFilterMessageVisibility emit before the repository answers.
            int itemCount = savedInstanceState.getInt(KEY_TOTAL_ITEM_COUNT, -1);
            if (itemCount != -1) {
                totalItemCountSubject.onNext(itemCount);
            }
        }

        // Copied into a final local so the anonymous callback below can read it.
        final FilterList selectedFilters = tempSelectedFilters;

        productSelectionRepository.getFilters(baseProductSelection, new ProductFiltersCallbacks() {
            @Override
            public void onFailure(Throwable t) {
                // On failure only the flag is set; allFiltersSubject and selectedFiltersSubject
                // stay empty, so reset() leaves the filters alone.
                hasFiltersSubject.onNext(false);
            }

            @Override
            public void onSuccess(Integer totalItemCount, FilterList filters) {
                // A null or empty filter list counts as no filters, but the item count is still
                // published.
                boolean hasFilters = filters != null && filters.size() > 0;
                totalItemCountSubject.onNext(totalItemCount);
                if (hasFilters) {
                    hasFiltersSubject.onNext(true);
                    allFiltersSubject.onNext(filters);
                    if (selectedFilters == null) {
                        // start with no selected filters
                        selectedFiltersSubject.onNext(filters.empty());
                    } else {
                        // A restored selection is passed through matchFiltersOf with the fresh
                        // list rather than emitted as it was saved.
                        selectedFiltersSubject.onNext(selectedFilters.matchFiltersOf(filters));
                    }
                } else {
                    hasFiltersSubject.onNext(false);
                }
            }
        });

        productSelectionRepository.getSortingOptions(baseProductSelection, new ProductSortingOptionsCallbacks() {
            @Override
            public void onFailure(Throwable t) {
                hasSortingOptionsSubject.onNext(false);
            }

            @Override
            public void onSuccess(Integer totalResultItem, SortingOptionList sortingOptions) {
                // Only whether options exist matters here; the options and the count are not kept.
                boolean hasSortingOptions = sortingOptions != null && sortingOptions.size() > 0;
                if (hasSortingOptions) {
                    hasSortingOptionsSubject.onNext(true);
                } else {
                    hasSortingOptionsSubject.onNext(false);
                }
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        // Stored as the ordinal that onCreate reads back through State.values().
        outState.putInt(KEY_LAST_EMITTED_STATE, getLastEmittedState().ordinal());

        // Values are written only when present, so a restore falls back to null filters and the -1
        // count default.
        if (selectedFiltersSubject.getValue() != null) {
            outState.putParcelable(KEY_SELECTED_FILTERS, selectedFiltersSubject.getValue());
        }
        if (totalItemCountSubject.getValue() != null) {
            outState.putInt(KEY_TOTAL_ITEM_COUNT, totalItemCountSubject.getValue());
        }
    }

    /**
     * The parent binding and the reset trigger share one composite, so unsubscribing the result
     * stops both. Each emission of uncaughtNullFilterObservable clears filters and sorting through
     * reset().
     */
    public Subscription bind(Observable<ProductListFragment> view, Observable<Object> uncaughtNullFilterObservable) {
        CompositeSubscription superSubscription = new CompositeSubscription();

        superSubscription.add(
                super.bind(view));

        superSubscription.add(
                uncaughtNullFilterObservable.subscribe(unused -> reset())
        );

        return superSubscription;
    }

    public Observable<String> getNoResultsButtonText() {
        return totalItemCountSubject.map(itemCount -> {
            // Only a count of exactly 1 takes the singular string. Both 0 and larger counts use
            // the plural, and the count is passed as the format argument.
            if (itemCount == 1) {
                return getResources().getString(R.string.filter_no_results_button_text_singular, itemCount);
            } else {
                return getResources().getString(R.string.filter_no_results_button_text_plural, itemCount);
            }
        }).distinctUntilChanged();
    }

    public Observable<Boolean> emptyFilterMessageVisibility() {
        // This is true only when the count is above zero and filters or sorting exist. For
        // example, 12 items with filters gives true and 0 items gives false. Nothing is emitted
        // until a count arrives.
        return Observable.combineLatest(hasSortingOrFilters().startWith(false), totalItemCountSubject, (hasFilters, itemCount) -> (itemCount > 0 && hasFilters));
    }

    public void setFilters(FilterList newSelectedFilters) {
        selectedFiltersSubject.onNext(newSelectedFilters);
    }

    public void setSorting(String sortingOptionIdentifier) {
        selectedSorting.onNext(sortingOptionIdentifier);
    }

    public boolean reset() {
        // Returns whether anything was cleared, so a caller can tell a reset that changed nothing
        // apart from one that did.
        boolean hasChanges = false;

        // Filters are cleared only after the full list has arrived and some selected filter is
        // non-empty; the cleared selection is the full list emptied.
        if (allFiltersSubject.getValue() != null &&
                selectedFiltersSubject.getValue().getNonEmptyFilters().size() > 0) {
            selectedFiltersSubject.onNext(allFiltersSubject.getValue().empty());
            hasChanges = true;
        }

        // Sorting is set back to null only when sorting options were reported and a non-empty
        // identifier was chosen through setSorting; that case also makes the method return true.
        if (hasSortingOptionsSubject.getValue() != null && hasSortingOptionsSubject.getValue() && StringUtils.isNotEmpty(selectedSorting.getValue())) {
            selectedSorting.onNext(null);
            hasChanges = true;
        }

        return hasChanges;
    }

    public ProductSelection getBaseProductSelection() {
        return baseProductSelection;
    }

    public RecommendedProductDetails getRecommendedProductDetails() {
        return recommendedProductDetails;
    }

    @Override
    public ProductSelectionDatasource.Spec getBaseSpec() {
        return new ProductSelectionDatasource.Spec(baseProductSelection);
    }

    private ProductSelectionDatasource.Spec applySortingAndFilters(FilterList filters, String sorting) {
        ProductSelection productSelection = baseProductSelection.withSortingAndFilters(filters, sorting);
        return new ProductSelectionDatasource.Spec(productSelection);
    }

    /**
     * Builds the fragment arguments that onCreate reads. The recommended details key is left out
     * when the details are null, and onCreate then reads null for it.
     */
    public static Bundle bundle(ProductSelection productSelection, RecommendedProductDetails recommendedProductDetails) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PRODUCT_SELECTION, productSelection);
        if (recommendedProductDetails != null) {
            bundle.putParcelable(KEY_RECOMMENDED_PRODUCT_DETAILS, recommendedProductDetails);
        }

        return bundle;
    }
}
