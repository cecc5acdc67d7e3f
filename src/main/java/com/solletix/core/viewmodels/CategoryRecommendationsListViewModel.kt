/*
 * Backs one recommended product row: it builds a HorizontalProductListViewModel, points its
 * datasource at the recommendation's product selection, and exposes that model's state stream and
 * the recommendation title. Scroll state goes into a BehaviorSubject that replays the latest value
 * to each new subscriber, and the Factory pairs the injected provider with per-row details.
 */
package com.solletix.core.viewmodels

import android.os.Parcelable

import com.solletix.core.library.datasources.ProductSelectionDatasource
import com.solletix.core.library.productselections.ProductSelection
import com.solletix.core.library.productselections.RecommendedProductDetails

import javax.inject.Inject
import javax.inject.Provider

import rx.Observable
import rx.subjects.BehaviorSubject

class CategoryRecommendationsListViewModel(horizontalProductListViewModelProvider: Provider<HorizontalProductListViewModel>,
                                                    private val recommendedProductDetails: RecommendedProductDetails) {

    /**
     * Taken once from the provider; it must stay above the init block because Kotlin runs
     * initializers in source order.
     */
    val horizontalProductListViewModel: HorizontalProductListViewModel = horizontalProductListViewModelProvider.get()
    val recyclerViewSavedState: BehaviorSubject<Parcelable?> = BehaviorSubject.create()
    val title: String?
        get() = recommendedProductDetails.recommendedTitle

    init {
        // The selection must be a ProductSelection, or this cast throws during construction.
        horizontalProductListViewModel.initDatasource(ProductSelectionDatasource.Spec(recommendedProductDetails.selection as ProductSelection))
    }

    fun state(): Observable<ProductCardListViewModel.State> {
        return horizontalProductListViewModel.state()
    }

    fun onNextRecyclerViewSavedState(recyclerViewScrollState: Parcelable?) {
        // Null states are skipped, so subscribers keep seeing the last non-null state.
        if (recyclerViewScrollState != null) {
            recyclerViewSavedState.onNext(recyclerViewScrollState)
        }
    }

    class Factory @Inject constructor(private val horizontalProductListViewModelProvider: Provider<HorizontalProductListViewModel>) {
        fun create(recommendedProductDetails: RecommendedProductDetails): CategoryRecommendationsListViewModel {
           return CategoryRecommendationsListViewModel(this.horizontalProductListViewModelProvider, recommendedProductDetails)
        }
    }
}
