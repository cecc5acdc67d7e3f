/*
 * Wraps a product-list section of the product description. Each call to getViewable builds a new
 * list view for the given context. The view model is built from the title and the fragment view
 * model on first request and is reused after that.
 */
package com.solletix.core.library.productdetail.description

import android.content.Context

import com.solletix.core.viewmodels.DescriptionProductListFragmentViewModel
import com.solletix.core.viewmodels.productdescription.PDVDescriptionProductListViewModel
import com.solletix.core.views.productdescription.PDVDescriptionProductListViewable
import com.solletix.core.views.productdescription.ProductDescriptionItemViewable

class PDVDescriptionProductListItem(identifier: String, sortHint: Int, title: String, productListFragmentVM: DescriptionProductListFragmentViewModel) : ProductDescriptionItemImpl(identifier, sortHint) {

    /**
     * Created lazily, once; every later getViewModel call returns this same instance.
     */
    private val kViewModel: PDVDescriptionProductListViewModel by lazy {
        PDVDescriptionProductListViewModel(title, productListFragmentVM)
    }

    override fun getViewable(context: Context): ProductDescriptionItemViewable<*> {
        return PDVDescriptionProductListViewable(context)
    }

    override fun getViewModel(): PDVDescriptionProductListViewModel? {
        return kViewModel
    }
}
