/*
 * Turns a parcelable ProductDatasourceFactory.Spec into a Datasource of products. A
 * ProductSelectionDatasource.Spec is served directly from the selection repository, and a
 * WrapperDatasource.Spec is converted to a detailed-product spec and wrapped. Any other spec
 * yields null.
 */
package com.solletix.core.library.datasources

import android.os.Parcelable
import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.repositories.ProductSelectionRepository
import javax.inject.Inject

class ProductDatasourceFactory @Inject constructor(
    private val selectionRepository: ProductSelectionRepository,
    private val detailedProductDatasourceFactory: DetailedProductDatasourceFactory
) {

    fun create(spec: Spec): Datasource<Product>? = when (spec) {
        is ProductSelectionDatasource.Spec -> ProductSelectionDatasource(selectionRepository, spec)
        is WrapperDatasource.Spec -> WrapperDatasource(detailedProductDatasourceFactory.create(spec.toDetailedProductsDatasourceSpec()))
        else -> null
    }

    /**
     * Each spec must be able to name its detailed-product counterpart, which the wrapper branch
     * relies on.
     */
    interface Spec : Parcelable {
        fun toDetailedProductsDatasourceSpec(): DetailedProductDatasourceFactory.Spec
    }
}
