/*
 * Shows a bonus product's detail as a slide-over, where a shop container fragment opens on a
 * product detail request for the given spec and starting index.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.navigation.ShopContainerFragment
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory

class BonusProductDetailNavigationRequest(
        val spec: DetailedProductDatasourceFactory.Spec,
        val initialIndex: Int
) : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface? = ShopContainerFragment.newInstance(ProductDetailNavigationRequest(spec, initialIndex), false)
}
