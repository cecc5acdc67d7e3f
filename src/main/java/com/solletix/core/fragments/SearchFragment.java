/*
 * Runs a search screen. A text field's edits, focus and commits are fed into subjects that the
 * search bar view model consumes, and a state container shows one child view per search state.
 * onCreate builds the view model and those subjects. onViewCreated binds view-model streams to
 * views inside one CompositeDisposable, and onDestroyView saves the recently viewed list's scroll
 * state and disposes the bindings. Each product selection from the view model puts a new child
 * ProductListFragment into result_container and, once committed, hands it back to the view model.
 * viewModelSubject exposes the view model to the navigation host only while a view exists.
 */
package com.solletix.core.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.R2;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.reactive3.bindings.RxActivity;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.IconButton;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.search.SearchBarViewModel;
import com.solletix.core.viewmodels.search.SearchViewModel;
import com.solletix.core.views.CategoryNavigationTreeView;
import com.solletix.core.views.HorizontalProductListView;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;

public class SearchFragment extends Fragment implements HasFragmentViewModel, NavigationControllerFragmentInterface {
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * The query is packed by SearchViewModel.bundle, and onCreate later passes these arguments to
     * the view model through setArguments.
     */
    public static SearchFragment newInstance(String query) {
        Bundle arguments = SearchViewModel.bundle(query);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Created in onViewCreated and disposed then nulled in onDestroyView, so it only ever holds
     * subscriptions tied to the current view.
     */
    private CompositeDisposable subs;
    private Unbinder unbinder;
    private InputMethodManager inputMethodManager;
    private SearchViewModel viewModel;
    private HorizontalProductListView horizontalProductListView;
    /**
     * Kept on the fragment rather than the view, so the last saved layout-manager state survives
     * view recreation and is replayed to the next list bound in onViewCreated.
     */
    private BehaviorSubject<Parcelable> recyclerViewSavedState = BehaviorSubject.create();
    private boolean appearTransitionEnded;
    /**
     * Holds Optional.of(viewModel) from onViewCreated until onDestroyView and Optional.empty()
     * afterwards; the navigation-facing observables filter or switch on its presence.
     */
    private BehaviorSubject<Optional<SearchViewModel>> viewModelSubject = BehaviorSubject.create();
    private SearchBarViewModel searchBarViewModel;
    /**
     * A PublishSubject, so an appear transition that ends before onViewCreated subscribes is not
     * replayed.
     */
    private PublishSubject<Object> appearTransitionEndSubject = PublishSubject.create();
    /**
     * Set by applyBottomInset but read only in onViewCreated, so an inset applied after the view
     * exists does not move the no-results view.
     */
    private int bottomInsetPixels;

    @Inject AnalyticsTracker analyticsTracker;
    @Inject Resources resources;
    @Inject Provider<SearchViewModel> viewModelProvider;
    @Inject StoreConfiguration storeConfiguration;
    @Inject StoreTheme storeTheme;

    // search views
    @BindView(R2.id.search_text) EditText searchText;
    @BindView(R2.id.search_icon) ImageView searchIcon;
    @BindView(R2.id.search_clear_button) IconButton clearButton;
    @BindView(R2.id.barcode_scanner_button) IconButton barcodeScannerButton;
    @BindView(R2.id.search_category_navigation) CategoryNavigationTreeView categoryNavigationTreeView;

    // result views
    @BindView(R2.id.search_result_header) AppBarLayout resultsHeaderTextBar;
    @BindView(R2.id.search_result_header_text) TextView resultsHeaderText;

    // state subviews
    @BindView(R2.id.state_container) FrameLayout stateContainer;
    @BindView(R2.id.state_search_no_results_scrollview) NestedScrollView stateContainerNoResultsRecentlyViewed;

    /**
     * Maps each search state to the view that handleStateChange makes visible; filled in
     * bindSubviews and nulled in onDestroyView.
     */
    private HashMap<SearchViewModel.State, View> viewForState;

    @BindView(R2.id.search_empty_secondary) TextView secondaryEmptyText;
    @BindView(R2.id.reset_button) Button resetButton;

    // recently viewed views
    @BindView(R2.id.state_search_no_results_recently_viewed_empty_state) FrameLayout recentlyViewedEmptyStateContainer;
    @BindView(R2.id.state_search_no_results_recently_viewed_empty_secondary) TextView secondaryEmptyTextRecentlyViewed;
    @BindView(R2.id.state_search_no_results_recently_viewed_reset_button) Button resetButtonRecentyViewed;
    @BindView(R2.id.state_search_no_results_recently_viewed_product_list_view) FrameLayout recentlyViewedContainer;

    @BindView(R2.id.transparent_layer) View transparentLayer;

    PublishSubject<ProductListFragment> productListFragments;
    /**
     * Seeded with "" in onCreate, so a bind in onViewCreated immediately receives an initial empty
     * query.
     */
    BehaviorSubject<String> searchTextChanges;
    /**
     * Emits a marker object each time the field gains focus or a reset happens; the value itself
     * carries nothing.
     */
    BehaviorSubject<Object> searchFocus;
    BehaviorSubject<String> searchCommits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because the next lines read viewModelProvider.
        SolletixApplication.getComponent().inject(this);

        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // viewModelProvider.get() is called once per fragment instance, so the view model and its
        // bar view model outlive any single view.
        viewModel = viewModelProvider.get();
        searchBarViewModel = viewModel.barViewModel;

        // The view model receives the creation arguments before its own onCreate is given the
        // saved state.
        viewModel.setArguments(getArguments());
        searchTextChanges = BehaviorSubject.create();
        // initial query
        searchTextChanges.onNext("");
        searchFocus = BehaviorSubject.create();
        searchCommits = BehaviorSubject.create();
        productListFragments = PublishSubject.create();


        viewModel.onCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        appearTransitionEnded = false;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewForState = new HashMap<>();

        // The theme's scrim alpha is scaled to a 0–255 alpha byte; for example, 0.5 × 255 = 127.5,
        // which truncates to 127.
        transparentLayer.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, (int) (storeTheme.getScrimAlpha()*0xFF)));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the translation below, because bindSubviews is what fills viewForState.
        bindSubviews(view);

        clearButton.setContentDescription(resources.getString(R.string.content_description_clear_search_button));

        horizontalProductListView = HorizontalProductListView.Companion.create(getContext(), null,
                new HorizontalProductListView.MarginSpec(0, 0));
        // A fresh horizontal list is made for every view and added into the recently viewed
        // container of the no-results layout.
        recentlyViewedContainer.addView(horizontalProductListView);

        viewModel.initRecentlyViewedDataSource();

        // shift the no results view up by half of the bottom inset
        viewForState.get(SearchViewModel.State.NO_RESULTS).setTranslationY(-bottomInsetPixels/2);

        subs = new CompositeDisposable();
        // Barcode button clicks hide the keyboard before they reach the bar view model.
        subs.add(
                searchBarViewModel.bind(
                        searchTextChanges,
                        searchFocus,
                        searchCommits,
                        RxView.clicks(barcodeScannerButton)
                                .doOnNext(o -> inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0)))
        );
        subs.add(searchBarViewModel.clearButtonVisibility().subscribe(RxView.visibility(clearButton)));
        subs.add(searchBarViewModel.barcodeScannerButtonVisibility().subscribe(RxView.visibility(barcodeScannerButton)));

        // withLatestFrom drops editor actions until isValidQuery has emitted at least once, and
        // only the IME search action with a valid query commits. Focus is cleared and the keyboard
        // hidden before the text is pushed to searchCommits.
        subs.add(RxTextView.editorActionEvents(searchText)
                .withLatestFrom(searchBarViewModel.isValidQuery(), Tuple::new)
                .subscribe(eventEnabledPair -> {
                    TextViewEditorActionEvent event = eventEnabledPair.first;
                    Boolean enabled = eventEnabledPair.second;

                    if (event.getActionId() == EditorInfo.IME_ACTION_SEARCH && enabled) {
                        searchText.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                        searchCommits.onNext(searchText.getText().toString());
                    }
                })
        );

        // Queries chosen by the view model are written back into the field. That setText also
        // fires afterTextChanged, so they flow into searchTextChanges as well.
        subs.add(RxJavaInterop.toV3Disposable(RxJavaInterop.toV1Observable(searchBarViewModel.queryChanges(),
                BackpressureStrategy.DROP).subscribe(query -> searchText.setText(query))));

        setSearchListeners();

        // bind the viewModel to the result product list fragments
        subs.add(viewModel.bind(getProductListFragment()));

        // expose the viewModel while the view exists
        viewModelSubject.onNext(Optional.of(viewModel));

        // Apply the header text and its visibility based on state
        subs.add(RxJavaInterop.toV3Disposable(RxJavaInterop.toV1Observable(viewModel.getResultsHeaderText(),
                BackpressureStrategy.DROP).subscribe(resultsHeaderText::setText)));
        subs.add(viewModel.getState().subscribe(stateChange -> {
            // hide this header for No results recently viewed case
            int visibility = stateChange.value == SearchViewModel.State.NO_RESULTS_RECENTLY_VIEWED ? View.GONE : View.VISIBLE;
            resultsHeaderTextBar.setVisibility(visibility);

            // expand the header with animation for results state; collapse it otherwise
            boolean shouldAnimate = stateChange.value == SearchViewModel.State.RESULTS;
            resultsHeaderTextBar.setExpanded(shouldAnimate, shouldAnimate);
        }));

        // clear the search focus at the end of appear transition iff the search state was "START"
        // when appear transition ended
        subs.add(appearTransitionEndSubject
                .withLatestFrom(viewModel.getState(), (__, stateChange) -> stateChange)
                .filter(stateChange -> stateChange.value == SearchViewModel.State.START)
                .subscribe(stateChange -> {
                    searchText.clearFocus();
                })
        );

        // A second subscription on the same state stream, which swaps the visible state view,
        // removes stale results and manages focus.
        subs.add(viewModel.getState().subscribe(this::handleStateChange));
        // Each product selection replaces the result fragment; see handleProductSelection.
        subs.add(viewModel.getProductSelection().subscribe(this::handleProductSelection));

        // The same subtitle goes to both no-results layouts, so they always read alike.
        subs.add(viewModel.getNoResultsSubtitleText().subscribe(subtitle -> {
            secondaryEmptyText.setText(subtitle);
            secondaryEmptyTextRecentlyViewed.setText(subtitle);
        }));

        subs.add(categoryNavigationTreeView.bindViewModel(viewModel.categoryNavigationTreeViewModel));
        // Keyboard visibility drives the scrim, the cursor and focus; see handleTransparentLayout.
        subs.add(RxActivity.keyboardVisibilityChanges(getActivity()).subscribe(this::handleTransparentLayout));
        // Tapping the scrim only hides the keyboard; it does not change the query.
        subs.add(RxView.clicks(transparentLayer).subscribe(o -> inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0)));

        // The list spec pairs the fixed id "recently_viewed_products" with the localized title,
        // and the analytics context tags this list's events with "search_no_result".
        final HorizontalProductListViewModel.ProductListSpec productListSpec = new HorizontalProductListViewModel.ProductListSpec(
                "recently_viewed_products",
                resources.getString(R.string.horizontal_product_list_recently_viewed_title),
                resources
        );
        final HorizontalProductListViewModel.ProductListAnalyticsContext analyticsContext = new HorizontalProductListViewModel.ProductListAnalyticsContext(
                productListSpec,
                "search_no_result");

        // The saved-state subject is passed in as a v1 subject, so the new list can restore the
        // scroll position emitted by onDestroyView or onSaveInstanceState.
        subs.add(RxJavaInterop.toV3Disposable(
                horizontalProductListView.bind(
                        productListSpec,
                        analyticsContext,
                        RxJavaInterop.toV1Subject(recyclerViewSavedState),
                        viewModel.horizontalProductListViewModel))
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen records another search view.
        analyticsTracker.viewSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The list is created in onViewCreated and never nulled, so this check only skips the case
        // where no view was ever made.
        if (horizontalProductListView != null) {
            recyclerViewSavedState.onNext(horizontalProductListView.getLinearLayoutManager().onSaveInstanceState());
        }

        // Focus is cleared and the keyboard hidden before unbind, because ButterKnife's unbind
        // nulls searchText.
        searchText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

        unbinder.unbind();
        viewForState = null;
        subs.dispose();
        subs = null;
        // Emitting empty makes getFragmentViewModel and the switchMapPresent streams stop
        // following the view model while no view exists.
        viewModelSubject.onNext(Optional.empty());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SolletixApplication.getObjectWatcher().watch(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (horizontalProductListView != null) {
            // State can be saved without the view being destroyed, so the scroll position is
            // captured here as well.
            recyclerViewSavedState.onNext(horizontalProductListView.getLinearLayoutManager().onSaveInstanceState());
        }

        viewModel.onSaveInstanceState(outState);
    }

    @Override
    public boolean onInterceptBackPressed() {
        // Back presses are fully delegated; the view model decides whether it consumed the event.
        return viewModel.onInterceptBackPressed();
    }

    @Override
    public void onAppearTransitionStart() {}

    @Override
    public void onAppearTransitionEnd() {
        appearTransitionEnded = true;
        // The subscriber set up in onViewCreated uses this signal to clear focus only when the
        // current state is START.
        appearTransitionEndSubject.onNext(new Object());
    }

    @Override
    public void onDisappearTransitionStart() {}

    @Override
    public void onDisappearTransitionEnd(boolean shouldAnimate) {}

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public Observable<? extends FragmentViewModel> getFragmentViewModel() {
        // Only present view models pass through filterPresent; DROP is the backpressure choice
        // needed to convert to a v1 Observable.
        return RxJavaInterop.toV1Observable(O.filterPresent(viewModelSubject), BackpressureStrategy.DROP);
    }

    /**
     * START and TYPING map to the same view, so moving between them shows no visible switch.
     * RESULTS and NO_RESULTS_RECENTLY_VIEWED are looked up from the root view, while
     * handleStateChange looks up indexes among stateContainer's direct children.
     */
    private void bindSubviews(View rootView) {
        searchIcon.setImageDrawable(resources.getDrawable(R.string.asset_menu_search_icon_deselected));
        clearButton.setIcon(resources.getDrawable(R.string.asset_clear));
        barcodeScannerButton.setIcon(resources.getDrawable(R.string.asset_barcode_icon));
        searchText.setHint(searchBarViewModel.getSearchHint());

        viewForState.put(SearchViewModel.State.START, stateContainer.findViewById(R.id.search_state_start));
        viewForState.put(SearchViewModel.State.TYPING, stateContainer.findViewById(R.id.search_state_start));
        viewForState.put(SearchViewModel.State.LOADING, stateContainer.findViewById(R.id.search_state_loading));
        viewForState.put(SearchViewModel.State.RESULTS, rootView.findViewById(R.id.result_container));
        viewForState.put(SearchViewModel.State.NO_RESULTS, rootView.findViewById(R.id.state_empty_with_action));
        viewForState.put(SearchViewModel.State.NO_RESULTS_RECENTLY_VIEWED, rootView.findViewById(R.id.state_search_no_results_recently_viewed));

        // Both no-results layouts get the same title and reset button text, and the plain one also
        // hides its icon.
        final View empty = stateContainer.findViewById(R.id.state_empty_with_action);
        ((ImageView) empty.findViewById(R.id.empty_icon)).setVisibility(View.GONE);
        ((TextView) empty.findViewById(R.id.empty_text_primary)).setText(viewModel.getNoResultsTitleText());
        resetButton.setText(viewModel.getNoResultsResetButtonText());

        final View emptyRecentlyViewed = stateContainer.findViewById(R.id.state_search_no_results_recently_viewed);
        ((TextView) emptyRecentlyViewed.findViewById(R.id.empty_text_primary)).setText(viewModel.getNoResultsTitleText());
        resetButtonRecentyViewed.setText(viewModel.getNoResultsResetButtonText());
    }

    /*******************************************************************************************
     Search Action Wiring
     *******************************************************************************************/

    private void setSearchListeners() {
        // afterTextChanged pushes the whole text on every edit, including edits made by setText in
        // code.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchTextChanges.onNext(editable.toString());
            }
        });
        // Only gaining focus emits; losing focus is ignored.
        searchText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                searchFocus.onNext(new Object());
            }
        });
        // The clear button and both no-results reset buttons all run the same reset.
        clearButton.setOnClickListener(view -> resetSearch());
        resetButton.setOnClickListener(view -> resetSearch());
        resetButtonRecentyViewed.setOnClickListener(view -> resetSearch());
    }

    /**
     * setText("") emits "" through the text watcher, and resetting the arguments to an empty-query
     * bundle returns the view model to its initial query. The keyboard is then requested with
     * SHOW_IMPLICIT.
     */
    private void resetSearch() {
        searchText.setText("");
        searchFocus.onNext(new Object());
        Bundle bundle = SearchViewModel.bundle("");
        viewModel.setArguments(bundle);
        inputMethodManager.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void handleStateChange(Change<SearchViewModel.State> stateChange) {
        // Apply transition
        final Transition transition = new AutoTransition();
        // indexOfChild returns -1 when the state's view is not a direct child of stateContainer;
        // the visibility loop below then hides every child.
        final int currentIndex = stateContainer.indexOfChild(viewForState.get(stateChange.value));
        // Excluding each state view's descendants leaves the transition to animate the state views
        // themselves rather than their inner content.
        for (int i = 0; i < stateContainer.getChildCount(); ++i) {
            final View child = stateContainer.getChildAt(i);
            transition.excludeChildren(child, true);
        }

        // Unanimated changes switch visibility at once with no transition.
        if (stateChange.animated) {
            TransitionManager.beginDelayedTransition(stateContainer, transition);
        }

        // At most one child ends up VISIBLE: the one whose index matches currentIndex.
        for (int i = 0; i < stateContainer.getChildCount(); ++i) {
            final View child = stateContainer.getChildAt(i);
            child.setVisibility(currentIndex == i ? View.VISIBLE : View.GONE);
        }

        // dispose of the result fragment outside the results state
        final Fragment fragmentToDispose = getChildFragmentManager().findFragmentById(R.id.result_container);
        // Leaving RESULTS removes the result fragment, so a later selection always starts from a
        // fresh fragment in handleProductSelection.
        if (stateChange.value != SearchViewModel.State.RESULTS && fragmentToDispose != null) {
            getChildFragmentManager().beginTransaction().remove(fragmentToDispose).commit();
        }

        // focus the search field while typing, hide the keyboard otherwise
        if (stateChange.value == SearchViewModel.State.TYPING) {
            searchText.requestFocus();
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }

        // Every START state also runs resetSearch, clearing the field and refocusing it.
        if (stateChange.value == SearchViewModel.State.START) {
            resetSearch();
        }
    }

    private void handleProductSelection(ProductSelection productSelection) {
        // The selection's query is logged before the fragment is created.
        analyticsTracker.eventSearchResultsDisplayed(productSelection.getQuery());
        final ProductListFragment productListFragment = ProductListFragment.newInstance(
                productSelection,
                "two",
                storeConfiguration.isFavoriteInProductItemViewEnabled(), null);
        // replace swaps out any previous result list. runOnCommit publishes the fragment only
        // after the transaction commits, so the view model never sees a fragment that is not yet
        // attached.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.result_container, productListFragment)
                .runOnCommit(() -> productListFragments.onNext(productListFragment))
                .commit();
    }

    /**
     * Emits the currently showing ProductListFragment, if any, followed by every newly shown one
     */
    private io.reactivex.rxjava3.core.Observable<ProductListFragment> getProductListFragment() {
        // defer looks up result_container at subscription time, so each subscriber sees the
        // fragment current at that moment and then every new one.
        return io.reactivex.rxjava3.core.Observable.defer(() -> {
            final Fragment currentResultFragment = getChildFragmentManager().findFragmentById(R.id.result_container);
            if (currentResultFragment instanceof ProductListFragment) {
                return productListFragments.startWithItem((ProductListFragment) currentResultFragment);
            }
            return productListFragments;
        });
    }

    /**
     * The scrim and the cursor appear only while the keyboard is open; closing the keyboard also
     * drops focus from the field.
     */
    private void handleTransparentLayout(boolean isKeyboardOpen) {
        transparentLayer.setVisibility(isKeyboardOpen ? View.VISIBLE : View.GONE);
        searchText.setCursorVisible(isKeyboardOpen);

        if(!isKeyboardOpen) {
            searchText.clearFocus();
        }
    }

    @Override
    public void applyBottomInset(int inset) {
        // The inset is only stored; it takes effect the next time onViewCreated runs.
        this.bottomInsetPixels = inset;
    }

    @Override
    public void applyBottomNavigationTranslationY(float translation) {}

    @Override
    public rx.Observable<Boolean> shouldDisplayBottomNavigation() {
        // Every value emitted is true: it starts with true, then emits true on each START state of
        // the current view model, and never emits false.
        return RxJavaInterop.toV1Observable(O.switchMapPresent(viewModelSubject, SearchViewModel::getState)
                .filter(stateChange -> stateChange.value == SearchViewModel.State.START)
                .map(__ -> true)
                .startWithItem(true), BackpressureStrategy.DROP);
    }

    @Override
    public rx.Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        // Emits a single empty value, so no bottom accessory height is requested.
        return rx.Observable.just(Optional.empty());
    }

    @Override
    public rx.Observable<Boolean> handleReset() {
        // Switches to the current view model's reset stream and yields nothing while no view
        // exists.
        return RxJavaInterop.toV1Observable(
                O.switchMapPresent(viewModelSubject, SearchViewModel::handleReset), BackpressureStrategy.DROP
        );
    }
}
