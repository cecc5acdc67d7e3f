/*
 * Keeps a paged list of products for a RecyclerView, creating one ProductItemViewModel per product
 * and fetching from a datasource built out of a Spec. The companion's bundle() packs a Spec,
 * layout override, favorite-button flag and optional recommendation details into fragment
 * arguments. initDatasource or setFetchController must run with a non-null Spec so a fetch
 * controller exists. bind then feeds the list's visible range into the superclass fetch logic and
 * publishes the adapter through adapterSubject.
 */
package com.solletix.core.viewmodels

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solletix.core.adapters.ProductAdapter
import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.productselections.RecommendedProductDetails
import com.solletix.core.library.reactive.bindings.RxRecyclerView
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.util.Range
import com.solletix.core.util.SizeHelper
import com.solletix.core.viewmodels.base.ProductDatasourceViewModel
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.Subscriptions

/**
 * View model that manages a list of product items backed by a datasource.
 */
open class ProductListViewModel @Inject constructor(
        private val viewModelFactory: ProductItemViewModel.Factory,
        private val datasourceFactory: ProductDatasourceFactory)
    : CollectionFetchControllerViewModel<Product, ProductItemViewModel>(), ProductDatasourceViewModel {

    companion object {
        const val KEY_DATASOURCE_SPEC = "product_list_view_model_datasource_identifier"
        const val FORCED_LAYOUT_TYPE = "forced_layout_type"
        const val SHOW_FAVORITE_BUTTON = "show_favorite_button"
        const val KEY_RECOMMENDED_PRODUCT_DETAILS = "recommendations_details"

        @JvmStatic
        fun bundle(spec: ProductDatasourceFactory.Spec,
                   forcedLayoutType: String?,
                   showFavoriteButton: Boolean,
                   recommendedProductDetails: RecommendedProductDetails?): Bundle =
                Bundle().apply {
                    putParcelable(KEY_DATASOURCE_SPEC, spec)
                    putString(FORCED_LAYOUT_TYPE, forcedLayoutType)
                    putBoolean(SHOW_FAVORITE_BUTTON, showFavoriteButton)
                    // Recommendation details are only written when present, so readers of the
                    // bundle must treat the key as optional.
                    recommendedProductDetails?.let { putParcelable(KEY_RECOMMENDED_PRODUCT_DETAILS, it) }
                }
    }

    var spec: ProductDatasourceFactory.Spec? = null
    var forcedLayoutType: String? = null

    /**
     * As a BehaviorSubject it replays the latest adapter to late subscribers, and it carries null
     * once the binding is unsubscribed.
     */
    val adapterSubject: BehaviorSubject<ProductAdapter> = BehaviorSubject.create()

    init {
        // The first fetch uses Range(0, 20) before any scroll position has been reported by the
        // bound RecyclerView.
        initialFetchRange = Range(0, 20)
    }

    open fun bind(recyclerView: RecyclerView, adapter: ProductAdapter, layoutManager: LinearLayoutManager): Subscription {
        val bind = super.bind(RxRecyclerView.visibleRange(recyclerView, layoutManager, null))
        adapterSubject.onNext(adapter)

        // Unsubscribing the returned subscription both stops the visible-range binding and pushes
        // null, so adapter subscribers drop their reference.
        return Subscriptions.from(bind, BooleanSubscription.create { adapterSubject.onNext(null) })
    }

    fun initDatasource(spec: ProductDatasourceFactory.Spec?) {
        this.spec = spec
        setFetchController(spec)
    }

    /**
     * forcedLayoutType is read when each item view model is created, so later changes only affect
     * items created afterwards.
     */
    override fun newViewModel(product: Observable<Product>): ProductItemViewModel =
        viewModelFactory.create(
            product,
            SizeHelper.ImagePlacement.CATALOG,
            forcedLayoutType,
            null)

    fun setFetchController(spec: ProductDatasourceFactory.Spec?) {
        // A null spec throws NullPointerException here even though the parameter type allows it,
        // so callers must pass a real Spec.
        setFetchControllerWithDatasource(datasourceFactory.create(spec!!))
    }
}
