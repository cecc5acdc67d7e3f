/*
 * Loads a named user product list through the favorites datasource and flags a reload when the
 * list differs from the last saved snapshot. Call onSaveInstanceState before the view goes away so
 * the next datasourceSpecs read has something to compare against.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.datasources.ProductSelectionDatasource
import com.solletix.core.library.datasources.WrapperDatasource
import com.solletix.core.library.resources.Resources
import com.solletix.core.repositories.UserProductListRepository
import com.solletix.core.repositories.UserProductRepositorySnapshot
import com.solletix.core.viewmodels.filters.LoadableProductListViewModel
import javax.inject.Named
import rx.Observable
import rx.Scheduler

open class UserProductListViewModel(resources: Resources,
                                    @Named("mainThread") scheduler: Scheduler,
                                    val favoritesRepository: UserProductListRepository,
                                    val listName: String)
    : LoadableProductListViewModel(resources, scheduler) {

    private var savedUserListState: UserProductRepositorySnapshot? = null

    /**
     * No base spec; loading is driven entirely by datasourceSpecs.
     */
    override val baseSpec: ProductSelectionDatasource.Spec? get() = null

    fun onSaveInstanceState() {
        // Captures the list as it is now; datasourceSpecs compares the live list against this.
        savedUserListState = favoritesRepository.snapShot(listName)
    }

    override val datasourceSpecs: Observable<LoadRequest> get() {
        // Before any save the stored snapshot is null, so the flag is true unless snapShot itself
        // returns null.
        val userListChanged = savedUserListState != favoritesRepository.snapShot(listName)
        return Observable.just(LoadRequest(WrapperDatasource.Spec.FAVORITES_INSTANCE, userListChanged))
    }
}
