package com.solletix.core.views

import com.solletix.core.R
import com.solletix.core.SolletixApplication
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent
import com.solletix.core.library.resources.Resources
import com.solletix.core.viewmodels.StoreHeaderItemViewModel
import com.solletix.core.viewmodels.StoreItemViewModel
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.viewmodels.StoreNoResultsItemViewModel
import com.solletix.core.viewmodels.base.CollectionViewModel
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel

import javax.inject.Inject

import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The rows of the store list and the stores of the map, built from the sections of the store
 * locator. After a search: a header and the results, or one no-results row. Otherwise: the nearby
 * stores, then all stores, each under its header; empty or unloaded sections are left out.
 */
class StoreLocatorItemsViewModel : CollectionViewModel<StoreLocatorItemViewModel> {

    @Inject
    lateinit var resources: Resources

    class ListUpdateParams(val sectionsState: StoreLocatorViewModel.SectionsState, val executedQuery: String?)

    private var items: List<StoreLocatorItemViewModel> = emptyList()

    /** The stores to show as map markers. */
    var mapViewModels: List<StoreLocatorItemViewModel> = emptyList()
        private set

    /** The query of the last search that found nothing; null otherwise. */
    var noResultsQueryString: String? = null
        private set

    // Replays the latest change, so a page bound after an update still hears of it.
    private val changes = BehaviorSubject.create<CollectionChangeEvent>()

    init {
        SolletixApplication.getComponent().inject(this)
    }

    fun updateList(params: ListUpdateParams) {
        val sections = params.sectionsState
        val query = params.executedQuery
        if (!query.isNullOrEmpty()) {
            val results = sections.searchResultsSection.listOfStores
            when {
                results == null -> {
                    items = emptyList()
                    mapViewModels = emptyList()
                    noResultsQueryString = null
                }
                results.isEmpty() -> {
                    items = listOf(StoreNoResultsItemViewModel(query))
                    mapViewModels = emptyList()
                    noResultsQueryString = query
                }
                else -> {
                    val title = resources.getString(
                            if (results.size == 1) R.string.search_results_header_text_singular else R.string.search_results_header_text_plural,
                            results.size)
                    items = listOf(StoreHeaderItemViewModel(title, StoreLocatorViewModel.Section.SEARCH_RESULT)) + results
                    mapViewModels = results
                    noResultsQueryString = null
                }
            }
        } else {
            val nearby = sections.nearbyStoresSection.listOfStores.orEmpty()
            val all = sections.allStoresSection.listOfStores.orEmpty()
            items = section(R.string.store_locator_nearby_stores_section_title, StoreLocatorViewModel.Section.NEARBY_STORES, nearby) +
                    section(R.string.store_locator_all_stores_section_title, StoreLocatorViewModel.Section.ALL_STORES, all)
            mapViewModels = all.ifEmpty { nearby }
            noResultsQueryString = null
        }
        changes.onNext(SomethingChangedEvent.INSTANCE)
    }

    private fun section(titleId: Int, section: StoreLocatorViewModel.Section, stores: List<StoreItemViewModel>): List<StoreLocatorItemViewModel> =
            if (stores.isEmpty()) emptyList() else listOf(StoreHeaderItemViewModel(resources.getString(titleId), section)) + stores

    /** True while the last search found no store, so the map shows its no-results message. */
    fun isMapNoResultsActive(): Boolean = noResultsQueryString != null

    override fun getObjectCount(): Int = items.size

    override fun getObject(index: Int): StoreLocatorItemViewModel = items[index]

    override fun collectionChanges(): Observable<CollectionChangeEvent> = changes
}
