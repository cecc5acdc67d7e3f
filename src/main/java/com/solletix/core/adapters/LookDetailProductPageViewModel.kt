/*
 * Turns each emitted product page into a list of ProductItemViewModels, one per product in page
 * order, all built by the factory with the PDV_HORIZONTAL_LIST placement; nothing is built until
 * getViewModels is subscribed.
 */
package com.solletix.core.adapters

import com.solletix.core.library.datasources.LookDetailProductPagesDatasource
import com.solletix.core.util.SizeHelper
import com.solletix.core.viewmodels.ProductItemViewModel
import io.reactivex.rxjava3.core.Observable

class LookDetailProductPageViewModel(private val model: Observable<LookDetailProductPagesDatasource.ProductPage>,
                                     private val itemViewModelFactory: ProductItemViewModel.Factory) {

    // Methods

    fun getViewModels(): Observable<List<ProductItemViewModel>> {
        return model.map { it.products.map { itemViewModelFactory.create(it.product, SizeHelper.ImagePlacement.PDV_HORIZONTAL_LIST, "two", null) } }
    }

}
