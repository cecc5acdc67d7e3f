/*
 * Drives a pager drawer of products identified by the ids in productList. At construction it sets
 * the first fetch range and installs a datasource built from those ids. The base controller then
 * turns each fetched product stream into an item view model through newViewModel. Property
 * initializers run before the init block, so pagerAdapter receives this view model before the
 * fetch controller is installed. visibleProductSubject is a BehaviorSubject, so each new
 * subscriber first gets the latest visible index.
 */
package com.solletix.core.viewmodels.lookbooks

import android.view.LayoutInflater

import com.solletix.core.adapters.LookbookVideoProductPagerAdapter
import com.solletix.core.library.datasources.MultipleDetailedProductsDatasource
import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.datasources.WrapperDatasource
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.util.Range
import com.solletix.core.viewmodels.CollectionFetchControllerViewModel

import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

import rx.Observable

/**
 * View model that represents a
 * view model drawer of products
 */
class LookbookVideoProductDrawerViewModel(
    inflater: LayoutInflater,
    private val productList: List<String>,
    private val viewModelFactory: LookbookVideoProductItemViewModel.Factory,
    private val datasourceFactory: ProductDatasourceFactory
) : CollectionFetchControllerViewModel<Product, LookbookVideoProductItemViewModel>() {

    val pagerAdapter: LookbookVideoProductPagerAdapter = LookbookVideoProductPagerAdapter(this, inflater)
    val visibleProductSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()

    init {
        // Assigned before setFetchController is called below.
        initialFetchRange = Range(0, 20)

        // Wraps a spec for the given product ids inside a WrapperDatasource spec.
        setFetchController(WrapperDatasource.Spec(MultipleDetailedProductsDatasource.Spec(productList)))
    }

    fun setFetchController(spec: ProductDatasourceFactory.Spec?) {
        // A null spec throws NullPointerException here, even though the parameter type allows
        // null. Each call builds a new datasource from the factory.
        setFetchControllerWithDatasource(datasourceFactory.create(spec!!))
    }

    /**
     * Each product stream gets its own item view model from the injected factory.
     */
    override fun newViewModel(product: Observable<Product>): LookbookVideoProductItemViewModel {
        return viewModelFactory.createProductItemViewModel(product)
    }


    /**
     * Holds the shared injected dependencies; create adds the per-instance inflater and id list.
     */
    class Factory @Inject constructor(private val viewModelFactory: LookbookVideoProductItemViewModel.Factory, private val datasourceFactory: ProductDatasourceFactory) {

        fun create(inflater: LayoutInflater, productList: List<String>): LookbookVideoProductDrawerViewModel {
            return LookbookVideoProductDrawerViewModel(
                inflater,
                productList,
                viewModelFactory,
                datasourceFactory
            )
        }
    }
}
