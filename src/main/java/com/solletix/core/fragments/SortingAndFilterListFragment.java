/*
 * Builds a sorting and filter picker whose rows are created at runtime from view model streams.
 * onCreate injects dependencies and gets a view model from the provider. onViewCreated wires the
 * toolbar, apply button and shared reset clicks into it, then adds headers, sorting and filter
 * views to a LinearLayout through a StackViewManager. Two subscription sets divide the cleanup:
 * subs holds the fragment's own streams, and viewSubscriptions holds the bindings of the views
 * built at runtime. Both are released in onDestroyView. The view model is published through a
 * BehaviorSubject once the view is ready, replaced with null when the view is destroyed, and
 * completed in onDestroy.
 */
package com.solletix.core.fragments;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.extensibility.ui.StackViewManager;
import com.solletix.core.library.filters.FilterItem;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.models.catalog.products.filters.FilterList;
import com.solletix.core.ui.DividerView;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.MainActivityViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.filters.SortOrFilterViewModel;
import com.solletix.core.viewmodels.filters.SortingAndFilterListViewModel;
import com.solletix.core.viewmodels.filters.SortingSelectionViewModel;
import com.solletix.core.views.filters.FilterHeaderView;
import com.solletix.core.views.filters.SortOrFilterViewable;
import com.solletix.core.views.sorting.SortingSelectionView;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class SortingAndFilterListFragment extends Fragment implements HasFragmentViewModel, FragmentInterface, FragmentResultProvider {

    /**
     * Used as the duration of the CHANGING layout transition installed on the filter container.
     */
    public static final long TOTAL_ANIMATION_DURATION = 500L;
    /**
     * Converted once to pixels when the class loads. Used for the left, top and right margins of
     * each header; the bottom margin is 0.
     */
    public static final int FILTER_MARGIN = ViewUtils.dpToPx(20);

    //region Injected Deps
    @Inject
    @Named("mainThread")
    Scheduler mainThreadScheduler;
    @Inject
    Provider<SortingAndFilterListViewModel> viewModelProvider;
    @Inject
    AnalyticsTracker analyticsTracker;
    //endregion

    //region Input params
    private SortingAndFilterListViewModel viewModel;
    /**
     * A BehaviorSubject replays the latest callback, so a callback set before onViewCreated still
     * reaches viewModel.bind.
     */
    private BehaviorSubject<MainActivityViewModel.FragmentResultCallback> resultCallbacks = BehaviorSubject.create();
    /**
     * Emits the view model after the view is built, null after it is destroyed, and completes in
     * onDestroy.
     */
    private BehaviorSubject<SortingAndFilterListViewModel> viewModelSubject = BehaviorSubject.create();

    //endregion

    //region Subscriptions
    private CompositeSubscription subs;
    /**
     * Cleared and rebuilt with each view, because the views it tracks live only as long as
     * filterContainer.
     */
    private CompositeSubscription viewSubscriptions;//subs for the dynamically added sorting and filter views
    //endregion

    //region Views
    private View view;
    /**
     * Set in onCreateView and used in onDestroyView to clear applyButton and filterContainer.
     */
    Unbinder unbinder;
    @BindView(R.id.filter_list_container)
    LinearLayout filterContainer;
    @BindView(R.id.apply_filters_button)
    LoaderButton applyButton;
    /**
     * Recreated in bindSubviews for each new view and set to null in onDestroyView so it does not
     * keep the old container.
     */
    StackViewManager stackViewManager;
    //endregion

    //region Constructors and factories

    public SortingAndFilterListFragment() {}

    /**
     * The three inputs are packed into the fragment's argument Bundle with
     * SortingAndFilterListViewModel.bundle, so they stay with the fragment when the framework
     * recreates it.
     */
    public static SortingAndFilterListFragment newInstance(final ProductSelection productSelection,
                                                           final FilterList selectedFilters,
                                                           final String selectedSort) {
        SortingAndFilterListFragment sortingAndFilterListFragment = new SortingAndFilterListFragment();

        Bundle args = SortingAndFilterListViewModel.bundle(productSelection, selectedFilters, selectedSort);
        sortingAndFilterListFragment.setArguments(args);

        return sortingAndFilterListFragment;
    }

    //endregion

    //region Android lifecycle
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: viewModelProvider is null until the component fills it.
        SolletixApplication.getComponent().inject(this);
        viewModel = viewModelProvider.get();
        viewModel.onCreate(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so each return to the foreground is tracked as another open.
        analyticsTracker.eventFilteringAndSortingPickerOpened();
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsTracker.eventFilteringAndSortingPickerClosed();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates with an inflater built from the activity, not the one passed in. attachToRoot
        // is false because the returned view is attached by the fragment framework.
        LayoutInflater configurationInflater = LayoutInflater.from(getActivity());
        view = configurationInflater.inflate(R.layout.fragment_filter_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any subscription below, since the sorting and filter callbacks add views
        // through stackViewManager.
        bindSubviews(view);
        AccessibilityHelper.Companion.focusAndReadOutView(view);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        subs = new CompositeSubscription();

        final MenuItem item = toolbar.getMenu().findItem(R.id.action_reset_filters);
        // share() lets the analytics subscriber, the sorting model and every filter model listen
        // through one upstream click subscription on the reset action view.
        Observable resetClicks = RxView.clicks(item.getActionView()).share();

        subs.add(viewModel.getApplyButtonText().subscribe(text -> applyButton.animateContent(text)));
        subs.add(viewModel.getResultInfo().subscribe(result -> applyButton.applyResultInfo(result) ));
        // Apply clicks and toolbar navigation clicks are merged into one stream, so both reach the
        // view model's bind together with the result callbacks.
        subs.add(viewModel.bind(resultCallbacks, Observable.merge(RxView.clicks(applyButton), RxToolbar.navigationItemClicks(toolbar))));
        // The reset action view's enabled state follows the view model.
        subs.add(viewModel.getResetButtonEnabled().subscribe(RxView.enabled(item.getActionView())));
        subs.add(resetClicks.subscribe((click) -> analyticsTracker.eventFilteringAndSortingCleared()));

        // onDestroyView normally nulls this, so the unsubscribe only matters if a previous set is
        // still present.
        if(viewSubscriptions != null) {
            viewSubscriptions.unsubscribe();
        }
        viewSubscriptions = new CompositeSubscription();

        final Context context = getContext();

        subs.add(viewModel.getSortingOptions().subscribe((sortingOptionsViewModels) -> {
            // A null or empty options list adds nothing: no header, no sorting view and no
            // divider.
            if (sortingOptionsViewModels != null && sortingOptionsViewModels.size() != 0) {
                final FilterHeaderView headerView = new FilterHeaderView(context, viewModel.getSortingHeaderTitle());
                stackViewManager.addView(headerView);
                ViewUtils.setMargins(headerView, FILTER_MARGIN, FILTER_MARGIN, FILTER_MARGIN, 0);

                final SortingSelectionView sortingView = new SortingSelectionView(context) ;
                final SortingSelectionViewModel selectionViewModel = new SortingSelectionViewModel(sortingOptionsViewModels, analyticsTracker);
                // Seeds the initial selection from the parent view model before the sorting view
                // binds.
                selectionViewModel.getInitialSelection().onNext(viewModel.getInitialSelectedSortingOption());
                // The reset clicks are passed to the selection model, as they are to each filter
                // model below.
                selectionViewModel.bindResetClicks(resetClicks);

                viewSubscriptions.add(sortingView.bindViewModel(selectionViewModel));
                stackViewManager.addView(sortingView);

                final DividerView dividerView = new DividerView(context);
                stackViewManager.addView(dividerView);
                dividerView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
                // Forwards every selection the sorting view makes to the parent view model's
                // selected sorting subject.
                viewSubscriptions.add(selectionViewModel.getSelectedSorting().subscribe((sortingOptionViewModel) -> viewModel.getSelectedSortingOption().onNext(sortingOptionViewModel)));
            }
        }));

        // Every filter's model is bound to reset clicks and to its view, but only valid filters
        // are added to the container. viewCount counts the filters added so far, so dividers go
        // only between them. For example, filters A valid, B invalid and C valid give: A header, A
        // view, divider, C header, C view.
        subs.add(viewModel.getFilterItems().subscribe((filters) -> {
            int viewCount = 0;
                for (int i = 0; i < filters.size(); i++) {
                    FilterItem filterItem = filters.get(i);
                    SortOrFilterViewModel filterModel = filterItem.getViewModel();
                    filterModel.bindResetClicks(resetClicks);

                    SortOrFilterViewable filterView = filterItem.getViewable(context);
                    viewSubscriptions.add(filterView.bindViewModel(filterModel));

                    if (filterModel.isFilterValid()) {
                        if(viewCount > 0){
                            DividerView dividerView = new DividerView(context);
                            stackViewManager.addView(dividerView);
                            dividerView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
                        }

                        FilterHeaderView headerView = new FilterHeaderView(context, filterItem.getTitle());
                        stackViewManager.addView(headerView);
                        ViewUtils.setMargins(headerView, FILTER_MARGIN, FILTER_MARGIN, FILTER_MARGIN, 0);

                        stackViewManager.addView(filterView.asView());
                        viewCount++;
                    }
                }
        }));

        // Waits until layout changes on the container have paused for 50 ms, then installs the
        // transitions once; first() ends the stream. Layout passes before that point run with no
        // transition set.
        subs.add(
                com.solletix.core.library.reactive.bindings.RxView.layoutChanges(filterContainer)
                .debounce(50, TimeUnit.MILLISECONDS, mainThreadScheduler)
                .first()
                .subscribe(event -> setupTransitions(filterContainer)));

        // Published last, so subscribers only see a view model whose view wiring is complete.
        viewModelSubject.onNext(viewModel);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so this relies on onDestroyView running once per
        // onCreateView.
        unbinder.unbind();

        stackViewManager = null;
        // subs is assumed non-null here, which holds only if onViewCreated ran for this view.
        subs.unsubscribe();
        subs = null;
        if(viewSubscriptions != null) {
            viewSubscriptions.unsubscribe();
            viewSubscriptions = null;
        }
        // Tells subscribers to getFragmentViewModel that no view is bound, while the subject stays
        // open for a later view.
        viewModelSubject.onNext(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SolletixApplication.getObjectWatcher().watch(viewModel);
        SolletixApplication.getObjectWatcher().watch(this);
        // Completes the subject, so the fragment publishes no further view model values.
        viewModelSubject.onCompleted();
    }

    //endregion

    //region Initialization
    private void bindSubviews(View v) {
        // Built on the freshly bound filterContainer. All headers, dividers and filter views built
        // at runtime are added through this manager.
        stackViewManager = new StackViewManager(filterContainer, 1);
    }

    private void setupTransitions(final LinearLayout filterContainer) {
        LayoutTransition lt = new LayoutTransition();
        lt.setDuration(TOTAL_ANIMATION_DURATION);
        lt.enableTransitionType(LayoutTransition.CHANGING);

        // The 0 to 1 ranges are placeholders. LayoutTransition reads each child's real start and
        // end bounds when it runs the animator.
        PropertyValuesHolder left = PropertyValuesHolder.ofInt("left", 0, 1);
        PropertyValuesHolder top = PropertyValuesHolder.ofInt("top", 0, 1);
        PropertyValuesHolder right = PropertyValuesHolder.ofInt("right", 0, 1);
        PropertyValuesHolder bottom = PropertyValuesHolder.ofInt("bottom", 0, 1);

        // A null target is accepted because the layout transition applies the animator to each
        // changing child.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder((Object) null, left, top, right, bottom);
        lt.setAnimator(LayoutTransition.CHANGING, animator);

        // Only CHANGING stays enabled, so views added or removed at runtime appear without
        // animation.
        lt.disableTransitionType(LayoutTransition.APPEARING);
        lt.disableTransitionType(LayoutTransition.DISAPPEARING);
        lt.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        lt.disableTransitionType(LayoutTransition.CHANGE_APPEARING);

        filterContainer.setLayoutTransition(lt);
    }
    //endregion

    //region Result callback
    @Override
    public void setResultCallback(MainActivityViewModel.FragmentResultCallback resultCallback) {
        // Emitted into a BehaviorSubject, so this may be called before or after the view exists.
        resultCallbacks.onNext(resultCallback);
    }
    //endregion

    //region Toolbar
    private void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(viewModel.getTitle());
        toolbar.inflateMenu(R.menu.filters_menu);
        // The reset menu item's action view must be a com.solletix.core.ui.Button, or this cast
        // throws.
        com.solletix.core.ui.Button resetButton = (com.solletix.core.ui.Button) toolbar.getMenu().findItem(R.id.action_reset_filters).getActionView();
        resetButton.setText(viewModel.getResetButtonText());
        toolbar.setNavigationIcon(viewModel.getNavigationIcon());
        toolbar.setNavigationContentDescription(R.string.action_back);
        ThemingUtils.setNeedsTheme(toolbar);
    }
    //endregion

    //region FragmentViewModel
    @Override
    public Observable<? extends FragmentViewModel> getFragmentViewModel() {
        // Callers receive the latest value on subscribe: the view model while a view exists, null
        // after it is destroyed.
        return viewModelSubject;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public boolean onInterceptBackPressed() {
        // Back presses are never consumed here, so they are always handled by the default path.
        return false;
    }
    //endregion
}
