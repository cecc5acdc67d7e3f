/*
 * Builds a shop container whose view model takes injected product and category repositories and a
 * hasHome flag. newInstance packs the initial navigation request and hasHome into the arguments.
 * onCreate restores hasHome from those arguments before the view model is first read, then passes
 * the fragment and saved state to it.
 */
package com.solletix.core.fragments.navigation

import android.os.Bundle

import com.solletix.core.SolletixApplication
import com.solletix.core.repositories.CategoryRepository
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.viewmodels.helpers.navigationrequests.ParcelableNavigationRequest
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel
import com.solletix.core.viewmodels.navigation.ShopContainerViewModel

import javax.inject.Inject

class ShopContainerFragment(
    var hasHome: Boolean = true
) : ContentItemContainerFragment() {

    companion object {
        private const val ARG_HAS_HOME = "ShopContainerFragment.hasHome"

        fun newInstance(
            initialRequest: ParcelableNavigationRequest,
            hasHome: Boolean
        ): ShopContainerFragment {
            val args = ContentItemContainerViewModel.bundle(initialRequest)
            args.putBoolean(ARG_HAS_HOME, hasHome)
            val fragment = ShopContainerFragment(hasHome)
            fragment.arguments = args
            return fragment
        }
    }

    init {
        SolletixApplication.getComponent().inject(this)
    }

    @Inject
    internal lateinit var categoryRepository: CategoryRepository

    @Inject
    internal lateinit var productRepository: ProductRepository

    val vm: ShopContainerViewModel by lazy { ShopContainerViewModel(productRepository, categoryRepository, hasHome) }

    override fun getOrCreateVM(): ContentItemContainerViewModel = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        // vm captures hasHome only on first access, so this must run before vm.onCreate. A
        // re-created fragment starts with the default true, and a fragment made by
        // newInstance(req, false) still gets false here from ARG_HAS_HOME.
        hasHome = arguments?.getBoolean(ARG_HAS_HOME, hasHome) ?: hasHome
        super.onCreate(savedInstanceState)
        vm.onCreate(this, savedInstanceState)
    }
}
