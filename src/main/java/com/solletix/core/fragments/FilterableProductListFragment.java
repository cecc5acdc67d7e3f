/*
 * Filterable product list page built on the loadable product list. It inflates the loadable list
 * layout, binds a reset button, and creates its FilterableProductListViewModel on first use. It
 * then binds that view model to the child product list fragments and to the reset button's clicks.
 * Each bound view collects subscriptions in subs that set the first item's offset, update the
 * reset button text and toggle the empty-filter message. The last datasource spec survives
 * configuration changes through the saved state. The view model is published as an Optional on a
 * BehaviorSubject: present while a view exists, empty after onDestroyView, and completed in
 * onDestroy.
 */
package com.solletix.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.datasources.ProductDatasourceFactory;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.productselections.RecommendedProductDetails;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.ui.Button;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.CatalogBrowsePageFragmentViewModel;
import com.solletix.core.viewmodels.HasCatalogBrowsePageFragmentViewModel;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel;
import com.solletix.core.viewmodels.filters.LoadableProductListViewModel;
import com.solletix.core.views.CategoryRecommendationsListView;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class FilterableProductListFragment extends LoadableProductListFragment implements CatalogBrowsePageFragment, HasCatalogBrowsePageFragmentViewModel {
    /**
     * A parceled {@link ProductDatasourceFactory.Spec}
     * <p>
     * Instances of this fragment restore their last datasource spec from this key on configuration changes.
     */
    private static final String KEY_LAST_PRODUCTS_SELECTION = "solletix:FilterableProductListFragment:lastDatasourceSpec";

    /**
     * In dp; becomes the first item's offset when there are no recommendation details.
     */
    public static final float FILTER_BUTTON_OFFSET = 38f;

    /**
     * In dp; onCreate replaces it with a value computed from the context.
     */
    public float RECOMMENDATIONS_OFFSET = 0f;

    /**
     * The arguments come from the view model's bundle helper, so the view model can read the
     * selection and recommendation details back.
     */
    public static FilterableProductListFragment newInstance(final ProductSelection productSelection, final RecommendedProductDetails recommendedProductDetails) {
        FilterableProductListFragment fragment = new FilterableProductListFragment();
        Bundle args = FilterableProductListViewModel.bundle(productSelection, recommendedProductDetails);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A provider rather than an instance, so the view model is built on the first getViewModel
     * call and then kept.
     */
    @Inject
    Provider<FilterableProductListViewModel> viewModelProvider;

    @BindView(R.id.reset_button)
    Button resetButton;

    @Inject
    StoreConfiguration storeConfiguration;

    /**
     * A subscription on the lifetime of the current {@link #onViewCreated(View, Bundle)}/{@link #onDestroyView()} execution.
     */
    private CompositeSubscription subs;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private FilterableProductListViewModel viewModel;

    /**
     * Replays its latest value, so a late subscriber to getFragmentViewModel gets the current view
     * model at once while a view is bound.
     */
    private BehaviorSubject<Optional<FilterableProductListViewModel>> viewModelSubject = BehaviorSubject.create();

    /**
     * Injects in the constructor so viewModelProvider is set before onCreate calls getViewModel.
     */
    public FilterableProductListFragment() {
        SolletixApplication.getComponent().inject(this);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Needs a context, so it is computed here and not in the constructor.
        RECOMMENDATIONS_OFFSET = CategoryRecommendationsListView.Companion.recommendationsOffset(getContext());

        // The first getViewModel call creates the view model; onViewCreated and
        // getRecommendedProductDetails then use the field directly and rely on it being set.
        getViewModel().onCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loadable_product_list, container, false);

        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        bindSubViews(view);

        subs = new CompositeSubscription();

        // Example: with recommendation details, the first item is offset by RECOMMENDATIONS_OFFSET
        // dp; without them, by 38 dp; both are converted to pixels.
        subs.add(getProductListFragments().subscribe(productListFragment -> {
            if (viewModel.getRecommendedProductDetails() != null) {
                productListFragment.setFirstItemOffset(ViewUtils.dpToPx(RECOMMENDATIONS_OFFSET));
            } else {
                productListFragment.setFirstItemOffset(ViewUtils.dpToPx(FILTER_BUTTON_OFFSET));
            }
        }));

        subs.add(this.viewModel.bind(getProductListFragments(), RxView.clicks(this.resetButton)));

        super.onViewCreated(view, savedInstanceState);

        // The fragment is alive
        setInstanceStateSaved(false);

        // Restore the last datasource spec
        if (savedInstanceState != null) {
            // Only on recreation; on first creation savedInstanceState is null and the spec is
            // left unchanged.
            setLastDatasourceSpec((ProductDatasourceFactory.Spec) savedInstanceState.getParcelable(KEY_LAST_PRODUCTS_SELECTION));
        }

        subs.add(this.viewModel.getNoResultsButtonText().subscribe(text -> this.resetButton.setText(text)));

        subs.add(this.viewModel.emptyFilterMessageVisibility().subscribe(this::handleEmptyFilterMessageVisibility));

        // Published last, after every binding for this view is in place.
        this.viewModelSubject.onNext(Optional.of(this.viewModel));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // Save the last datasource spec
        outState.putParcelable(KEY_LAST_PRODUCTS_SELECTION, getLastDatasourceSpec());

        // The fragment's instance state has been saved
        setInstanceStateSaved(true);

        // The view model writes its own state into the same bundle the spec was stored in.
        this.viewModel.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();

        // Ends every per-view subscription; onViewCreated creates a new set.
        subs.unsubscribe();
        subs = null;

        // getFragmentViewModel filters out the empty value, so its subscribers see nothing until
        // the next view republishes the view model.
        this.viewModelSubject.onNext(Optional.empty());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Completing the subject also completes every getFragmentViewModel stream.
        this.viewModelSubject.onCompleted();
    }

    @Override
    public void onResume() {

        super.onResume();

        // The fragment is alive
        setInstanceStateSaved(false);
    }

    private void bindSubViews(final View contentView) {

    }

    @Override
    public boolean onInterceptBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public void applyBottomNavigationTranslationY(final float translationY) {
    }

    @Override
    public Observable<Boolean> shouldDisplayBottomNavigation() {
        // Completes without emitting any value.
        return Observable.empty();
    }

    @Override
    public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        // Emits exactly one empty Optional and completes.
        return Observable.just(Optional.empty());
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void onAppearTransitionStart() {
    }

    @Override
    public void onAppearTransitionEnd() {

    }

    @Override
    public void onDisappearTransitionStart() {
    }

    @Override
    public void onDisappearTransitionEnd(final boolean isExiting) {
        // no-op
    }

    @Override
    public Observable<? extends CatalogBrowsePageFragmentViewModel> getFragmentViewModel() {
        // Strips the empty values emitted between views and unwraps the rest.
        return this.viewModelSubject
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    @Override
    public String forcedLayoutType() {
        return null;
    }

    @Override
    public boolean showFavoriteButton() {
        // Whether list items show a favorite button depends on the store configuration.
        return this.storeConfiguration.isFavoriteInProductItemViewEnabled();
    }

    @Override
    public FilterableProductListViewModel getViewModel() {
        // Created only on the first call; later calls return the same instance.
        if (this.viewModel == null) {
            this.viewModel = this.viewModelProvider.get();
        }
        return this.viewModel;
    }

    @Override
    public RecommendedProductDetails getRecommendedProductDetails() {
        return this.viewModel.getRecommendedProductDetails();
    }

    /**
     * Shows or hides two children inside the NO_FILTERED_RESULTS state's view; GONE removes them
     * from the layout instead of only hiding them.
     */
    private void handleEmptyFilterMessageVisibility(final boolean visible) {
        ViewGroup view = getViewForState(LoadableProductListViewModel.State.NO_FILTERED_RESULTS);
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.no_results_text_secondary).setVisibility(visibility);
        view.findViewById(R.id.default_action_button).setVisibility(visibility);
    }
}
