package com.solletix.core.viewmodels

import com.solletix.core.library.analytics.AnalyticsTracker

/**
 * Groups a type code, a product list view model, an optional analytics context and a tracker, with
 * equality and copy over all four.
 */
data class DescriptionProductListFragmentViewModel(
    val type: Int,

    val productListFragmentViewModel: ProductListFragmentViewModel,

    val productListAnalyticsContext: HorizontalProductListViewModel.ProductListAnalyticsContext?,

    val analyticsTracker: AnalyticsTracker
)
