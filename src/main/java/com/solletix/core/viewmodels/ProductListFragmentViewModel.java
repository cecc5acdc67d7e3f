/*
 * Fragment-scoped product list that configures itself from the fragment's arguments in onCreate.
 * Those arguments supply the datasource, the forced layout, whether to show the favorite button,
 * and optional recommendation details. navigationRequests turns taps in the current adapter into
 * product detail requests and merges in the recommendations' requests when recommendations exist.
 * Sorting and filtering are not offered: hasSortingOrFilters emits false and asFilterableVM
 * returns null.
 */
package com.solletix.core.viewmodels;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.adapters.ProductListAdapter;
import com.solletix.core.library.datasources.ProductDatasourceFactory;
import com.solletix.core.library.productselections.RecommendedProductDetails;
import com.solletix.core.library.reactive.helpers.Placeholder;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;

import javax.inject.Inject;

import rx.Observable;

public class ProductListFragmentViewModel extends ProductListViewModel implements FragmentViewModel, CatalogBrowsePageFragmentViewModel {

    private boolean showFavoriteButton;

    private RecommendedProductDetails recommendedProductDetails;
    private CategoryRecommendationsListViewModel recommendedListViewModel;

    /**
     * Filled in by field injection after the constructor returns, so it is unavailable inside the
     * constructor and is first used in onCreate.
     */
    @Inject public CategoryRecommendationsListViewModel.Factory recommendedListViewModelFactory;


    @Inject
    public ProductListFragmentViewModel(ProductItemViewModel.Factory viewModelFactory, ProductDatasourceFactory datasourceFactory) {
        super(viewModelFactory, datasourceFactory);
    }


    @Override
    public void onCreate(Fragment fragment, Bundle bundle) {

        // Requires non-null fragment arguments; without them the call to getArguments() here
        // throws.
        initDatasource(fragment.getArguments().getParcelable("product_list_view_model_datasource_identifier"));
        setForcedLayoutType(fragment.getArguments().getString("forced_layout_type"));
        // Defaults to showing the button when the key is absent.
        showFavoriteButton = fragment.getArguments().getBoolean("show_favorite_button", true);

        recommendedProductDetails = fragment.getArguments().getParcelable("recommendations_details");
        // Without recommendation details, recommendedListViewModel stays null, and
        // navigationRequests then returns only this list's own requests.
        if(recommendedProductDetails != null)
            recommendedListViewModel = recommendedListViewModelFactory.create(recommendedProductDetails);
    }

    /**
     * The lifecycle and scroll callbacks below are deliberately empty.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPageScrolled(float v) {

    }

    @Override
    public void onVisibilityWillChange(boolean b) {

    }

    @Override
    public Observable<NavigationRequest> navigationRequests(){

        // switchMap on the adapter subject drops the old adapter's click stream when the adapter
        // is replaced. A null adapter contributes no requests.
        Observable<NavigationRequest> own = getAdapterSubject().switchMap(adapterObj -> {
            ProductListAdapter adapter = (ProductListAdapter) adapterObj;
            if(adapter == null)
                return Observable.empty();

            // Each click waits for the first value at that position and ignores it if it is null,
            // so a tap on an item that has not loaded yet produces no navigation. The inner
            // switchMap cancels a pending lookup when a newer click arrives.
            return adapter.clickEvents()
                    .switchMap(position -> getFetchController().getObject(position)
                            .compose(Placeholder.nullInstance())
                            .take(1)
                            .filter(it -> it != null)
                            .map(product -> position))
                    .map(position -> new ProductDetailNavigationRequest(getFetchController().datasource.getProductDetailSpec(), position));

        });

        // Checked when this method is called, so it must be called after onCreate for
        // recommendation navigation to be included.
        if(recommendedListViewModel == null){
            return own;
        }
        return Observable.merge(
                own,
                recommendedListViewModel.getHorizontalProductListViewModel().navigationRequests()
        );
    }

    @Override
    public FilterableProductListViewModel asFilterableVM() {
        return null;
    }

    @Override
    public Observable<Boolean> hasSortingOrFilters() {
        return Observable.just(false);
    }


    public boolean showFavoriteButton(){
        return showFavoriteButton;
    }

    public RecommendedProductDetails getRecommendedProductDetails() {
        return recommendedProductDetails;
    }

    public CategoryRecommendationsListViewModel getRecommendedListViewModel() {
        return recommendedListViewModel;
    }
}
