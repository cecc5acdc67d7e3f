/*
 * Backs a home wall tile that shows a horizontal product list and decides at construction which
 * data source that list loads from, based on the tile's product list settings. The nested list
 * view model comes from a provider and is fetched once per tile. Its navigation requests are
 * merged into the tile's click stream, so taps on products reach the same subscriber as taps on
 * the tile itself.
 */
package com.solletix.core.viewmodels.home.tiles

import android.os.Parcelable

import com.solletix.core.library.accounts.VisitorManager
import com.solletix.core.library.datasources.ProductSelectionDatasource
import com.solletix.core.library.datasources.WrapperDatasource
import com.solletix.core.library.productselections.CategoryProductSelection
import com.solletix.core.library.productselections.RecommendedProductSelection
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.models.home.ProductListTile
import com.solletix.core.models.home.Tile
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.viewmodels.home.HomeWallTileViewModel

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Provider

class ProductListTileViewModel(
    gridTileEntry: GridTileEntry?,
    horizontalProductListViewModelProvider: Provider<HorizontalProductListViewModel>,
    visitorManager: VisitorManager
) : HomeWallTileViewModel(gridTileEntry) {
    var gridTileEntry: GridTileEntry? = gridTileEntry
    /**
     * Initialised before the init block runs, so the init block can already call initDatasource on
     * it.
     */
    val horizontalProductListViewModel: HorizontalProductListViewModel = horizontalProductListViewModelProvider.get()
    /**
     * A PublishSubject keeps no replay, so a recycler view state pushed here before anyone
     * subscribes is dropped.
     */
    var recyclerViewSavedState: PublishSubject<Parcelable> = PublishSubject.create<Parcelable>()
    override fun getViewType(): Int {
        return Tile.PRODUCT_LIST
    }

    /**
     * Always emits true once; this tile has no loading of its own to wait for.
     */
    override fun loadingSucceeded(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * Casts the tile to ProductListTile, so a tile of any other type here throws
     * ClassCastException.
     */
    override fun getContentDescription(): String {
        return getStringForAccessibility(
            tileEntry.tile.accessibilityText,
            (tileEntry.tile as ProductListTile).title
        )
    }

    /**
     * The list view model's stream is converted from the older RxJava type to RxJava 3 so the two
     * streams can be merged.
     */
    override fun itemClick(): Observable<Any> {
        return Observable.merge(
            super.itemClick(), RxJavaInterop.toV3Observable(
                horizontalProductListViewModel.navigationRequests()
            )
        )
    }

    /**
     * A null entry skips all setup, and the list is left without a data source.
     */
    init {
        if (this.gridTileEntry != null) {
            // Type strings are matched exactly. Any other value, including null, falls through to
            // the recently viewed source.
            if ((this.gridTileEntry!!.tile as ProductListTile).type == "recommendation") {
                val visitorId = visitorManager.getLatestVisitorId()
                val recommenderId = (this.gridTileEntry!!.tile as ProductListTile).recommenderId
                // If either id is missing, no data source is initialised and the list stays empty
                // of a source.
                if (visitorId != null && recommenderId != null) {
                    val selection =
                        RecommendedProductSelection(recommenderId, visitorId, null)
                    horizontalProductListViewModel
                        .initDatasource(
                            ProductSelectionDatasource.Spec(
                                selection
                            )
                        )
                }
            } else if ((this.gridTileEntry!!.tile as ProductListTile).type == "category") {
                // A null category id likewise leaves the list without a data source. The tile's
                // filter list is passed along as stored.
                val categoryId = (this.gridTileEntry!!.tile as ProductListTile).categoryId
                if (categoryId != null) {
                    val selection =
                        CategoryProductSelection(
                            null,
                            categoryId,
                            (this.gridTileEntry!!.tile as ProductListTile).filterList
                        )
                    horizontalProductListViewModel
                        .initDatasource(
                            ProductSelectionDatasource.Spec(
                                selection
                            )
                        )
                }
            } else {
                horizontalProductListViewModel
                    .initDatasource(WrapperDatasource.Spec.RECENTLY_VIEWED_INSTANCE)
            }
        }
    }
}
