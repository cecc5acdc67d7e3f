/*
 * Merges search-bar commits, field focus, result counts from the results list and internal resets
 * into one event stream, and derives the screen State, results header text and product selections
 * from it. The bar view model and this class must both be bound before those streams are used,
 * since they read fields set by the bind calls. The last folded state is cached, saved and
 * restored by ordinal, and decides back-press handling; navigation requests from four sources are
 * merged into one RxJava 1 stream.
 */
package com.solletix.core.viewmodels.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.ProductListFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.WrapperDatasource;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive3.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.BarcodeScannerNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Manages state of the search screen and composes the search view models into a reactive screen.
 */
public class SearchViewModel implements FragmentViewModel {
    /**
     * Argument key read by SearchBarViewModel.setArguments() as the initial query; bundle() writes
     * it.
     */
    public static final String KEY_QUERY = "query";

    /**
     * Stores lastEmittedState as its enum ordinal.
     */
    public static final String KEY_LAST_EMITTED_STATE = "solletix:searchViewModel:lastEmittedState";

    /**
     * Ordinals are persisted, so reordering or inserting constants changes how previously saved
     * bundles are read back.
     */
    public enum State {
        START, TYPING, LOADING, RESULTS, NO_RESULTS, NO_RESULTS_RECENTLY_VIEWED
    }

    public final SearchBarViewModel barViewModel;

    public final CategoryNavigationTreeViewModel categoryNavigationTreeViewModel;
    public final HorizontalProductListViewModel horizontalProductListViewModel;

    /**
     * Seed for getState(), value saved in the instance bundle and checked on back press; it only
     * changes in onCreate() or while a getState() subscription is active.
     */
    private State lastEmittedState = State.START;
    /**
     * Carries Reset events into getEvents(); a PublishSubject keeps no history, so a Reset sent
     * while nothing subscribes to the events is lost.
     */
    private PublishSubject<Event> internalEvents = PublishSubject.create();
    /**
     * Set by bind() and nulled by its disposable; navigationRequests() and doneLoading() need it
     * non-null.
     */
    @Nullable
    private Observable<ProductListFragment> productListFragment;

    private final Resources resources;
    private final AnalyticsTracker analyticsTracker;
    private UserProductListRepository userProductListRepository;

    @Inject
    public SearchViewModel(Resources resources, SearchBarViewModel.Factory barViewModelFactory, AnalyticsTracker analyticsTracker, Provider<CategoryNavigationTreeViewModel> categoryNavigationTreeViewModelProvider,
                           Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider,
                           UserProductListRepository userProductListRepository) {
        this.resources = resources;
        this.analyticsTracker = analyticsTracker;
        this.userProductListRepository = userProductListRepository;
        this.barViewModel = barViewModelFactory.create();
        this.categoryNavigationTreeViewModel = categoryNavigationTreeViewModelProvider.get();
        this.horizontalProductListViewModel = horizontalProductListViewModelProvider.get();
        // preload the recently viewed products feed
        this.horizontalProductListViewModel.initDatasource(WrapperDatasource.Spec.Companion.getRECENTLY_VIEWED_INSTANCE());
    }

    /**
     * The field is assigned before getEvents() is subscribed, and the bar view model must already
     * be bound; the returned disposable ends the analytics subscription and clears the fragment
     * stream.
     */
    public Disposable bind(Observable<ProductListFragment> productListFragment) {
        this.productListFragment = productListFragment;

        return new CompositeDisposable(getEvents().ofType(Event.Query.class)
                                                          .subscribe(x -> analyticsTracker.eventSearchExecuteQuery(x.query)),
                                               Disposable.fromAction(() -> this.productListFragment = null));
    }

    public void initRecentlyViewedDataSource() {
        horizontalProductListViewModel.initDatasource(WrapperDatasource.Spec.Companion.getRECENTLY_VIEWED_INSTANCE());
    }

    @Override
    public rx.Observable<NavigationRequest> navigationRequests() {
        // Guards the merge below, which would otherwise dereference a null field.
        if (productListFragment == null) {
            throw new AssertionError(
                    "SearchViewModel.bind() should be called before calling SearchViewModel.navigationRequests()");
        }

        // switchMap follows only the latest fragment and its latest model, and a null model
        // contributes nothing; with DROP, requests arriving while the RxJava 1 subscriber has no
        // outstanding demand are discarded.
        return RxJavaInterop.toV1Observable(Observable.merge(
                // navigation requests from the results product list
                productListFragment.switchMap(pl -> RxJavaInterop.toV3Observable(pl.getFragmentViewModel()
                                                                                   .switchMap(l -> l != null ? l.navigationRequests() : rx.Observable.empty()))),
                RxJavaInterop.toV3Observable(horizontalProductListViewModel.navigationRequests()),
                barViewModel.barcodeScannerButtonClicks()
                            .map(u -> BarcodeScannerNavigationRequest.INSTANCE),
                categoryNavigationTreeViewModel.navigationRequests()
        ), BackpressureStrategy.DROP);
    }

    public Observable<ProductSelection> getProductSelection() {
        // Each committed, trimmed query becomes a root-category selection for that text; other
        // events are ignored.
        return getEvents().filter(it -> it instanceof Event.Query)
                          .map(it -> CategoryProductSelection.rootCategorySelection(((Event.Query) it).query));
    }

    public Observable<String> getResultsHeaderText() {
        // distinctUntilChanged suppresses repeats when the list reports the same count again, for
        // example another change that still leaves 12 results.
        return getEvents().filter(it -> it instanceof Event.DoneLoading)
                          .map(it -> {
                              int count = ((Event.DoneLoading) it).resultCount;
                              // Exactly one result picks the singular string; zero and every other
                              // count use the plural.
                              if (count == 1) {
                                  return resources.getString(R.string.search_results_header_text_singular, count);
                              } else {
                                  return resources.getString(R.string.search_results_header_text_plural, count);
                              }
                          })
                          .distinctUntilChanged();
    }

    public Drawable getNoResultsLogo() {
        return resources.getDrawable(new int[]{R.string.asset_empty_state_logo, R.string.asset_placeholder});
    }

    public String getNoResultsTitleText() {
        return resources.getString(R.string.search_no_results_title_text);
    }

    public Observable<String> getNoResultsSubtitleText() {
        // Formats the untrimmed raw query stream rather than the committed query, and new
        // subscribers get its latest value.
        return barViewModel.rawQuery()
                           .map(query -> resources.getString(R.string.search_no_results_subtitle_text, query));
    }

    public String getNoResultsResetButtonText() {
        return resources.getString(R.string.search_no_results_reset_button_text);
    }

    /**
     * Each scanned state is cached in lastEmittedState before duplicates are removed, and
     * WithIndex numbers the distinct emissions so the Change flag is false only for the first one,
     * such as a restored state, and true afterwards.
     */
    public Observable<Change<State>> getState() {
        // scan emits the seed first. Trace from START: FieldFocus gives TYPING, Query gives
        // LOADING, DoneLoading(0) gives NO_RESULTS_RECENTLY_VIEWED or NO_RESULTS depending on the
        // repository, DoneLoading(5) gives RESULTS, Reset gives START; any other Event keeps the
        // state.
        return getEvents().scan(lastEmittedState, (state, ev) -> {
            if (ev instanceof Event.FieldFocus) {
                return State.TYPING;
            } else if (ev instanceof Event.Query) {
                return State.LOADING;
            } else if (ev instanceof Event.DoneLoading) {
                if (((Event.DoneLoading) ev).resultCount == 0) {
                    if (userProductListRepository.hasRecentlyViewedProducts()) {
                        return State.NO_RESULTS_RECENTLY_VIEWED;
                    }

                    return State.NO_RESULTS;
                }

                return State.RESULTS;
            } else if (ev instanceof Event.Reset) {
                return State.START;
            } else {
                return state;
            }
        })
                     .doOnNext(lastEmittedState -> this.lastEmittedState = lastEmittedState)
                     .distinctUntilChanged()
                     .lift(new WithIndex<>())
                     .map(tuple -> new Change<>(tuple.second, tuple.first.intValue() != 0));
    }

    private Observable<Event> getEvents() {
        // Each call builds a fresh merge, so every subscriber subscribes to the sources
        // separately; the bar sources need the bar view model bound and doneLoading() needs bind()
        // here.
        return Observable.merge(barViewModel.searchQueries()
                                            .map(Event.Query::new),

                                barViewModel.onFocus()
                                            .map(o -> Event.FieldFocus.INSTANCE),

                                doneLoading(),
                                internalEvents);
    }

    private Observable<Event> doneLoading() {
        // startWith(null) makes the count emit as soon as a model appears and again after every
        // collection change; negative counts are dropped.
        return productListFragment.switchMap(pl -> RxJavaInterop.toV3Observable(pl.getFragmentViewModel()
                                                                                  .switchMap(model -> model != null ? model.collectionChanges()
                                                                                                                           .startWith((CollectionChangeEvent) null)
                                                                                                                           .map(it -> model.getObjectCount())
                                                                                                                           .filter(it -> it >= 0) : rx.Observable.empty())))
                                  .map(resultCount -> new Event.DoneLoading((int) resultCount));
    }

    @Override
    public void onCreate(Fragment fragment, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 marks a missing key and the bounds check rejects ordinals of 6 or more, in both
            // cases keeping the current state.
            int ordinal = savedInstanceState.getInt(KEY_LAST_EMITTED_STATE, -1);

            if (ordinal != -1 && ordinal < State.values().length) {
                lastEmittedState = State.values()[ordinal];
            }

            // The category tree is only restored when a saved bundle exists.
            categoryNavigationTreeViewModel.onCreateViewModel(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        // The ordinal written here is the one onCreate() reads back.
        outState.putInt(KEY_LAST_EMITTED_STATE, lastEmittedState.ordinal());
        categoryNavigationTreeViewModel.onSaveInstanceState(outState);
    }

    /**
     * Builds arguments for setArguments(); bundle("shoes") makes "shoes" the initial query.
     */
    public static Bundle bundle(String query) {
        Bundle bundle = new Bundle();
        bundle.putString(SearchViewModel.KEY_QUERY, query);
        return bundle;
    }

    public void setArguments(Bundle arguments) {
        // Must come before the bar view model's bind(), which captures the initial query.
        barViewModel.setArguments(arguments);
    }

    public Observable<Boolean> handleReset() {
        // defer runs the reset when the result is subscribed to, not when this is called, and each
        // resubscription resets again.
        return Observable.defer(() -> {
            internalEvents.onNext(Event.Reset.INSTANCE);
            categoryNavigationTreeViewModel.handleReset();
            return Observable.just(true);
        });
    }

    public boolean onInterceptBackPressed() {
        // Outside RESULTS the category tree decides whether back is consumed; in RESULTS back
        // returns the screen to START and is always consumed.
        if (lastEmittedState != State.RESULTS) {
            return categoryNavigationTreeViewModel.onInterceptBackPressed();
        }

        internalEvents.onNext(Event.Reset.INSTANCE);
        categoryNavigationTreeViewModel.handleReset();
        return true;
    }

    /**
     * Event kinds folded by getState(); FieldFocus and Reset are stateless singletons, Query
     * carries the trimmed committed text and DoneLoading the current item count.
     */
    private static class Event {
        private static class FieldFocus extends SearchViewModel.Event {
            private static final Event INSTANCE = new FieldFocus();

            private FieldFocus() {
            }
        }

        private static class Query extends SearchViewModel.Event {
            final String query;

            private Query(String query) {
                this.query = query;
            }
        }

        private static class DoneLoading extends SearchViewModel.Event {
            final int resultCount;

            private DoneLoading(int resultCount) {
                this.resultCount = resultCount;
            }
        }

        private static class Reset extends SearchViewModel.Event {
            private static final Event.Reset INSTANCE = new Event.Reset();

            private Reset() {
            }
        }
    }
}
