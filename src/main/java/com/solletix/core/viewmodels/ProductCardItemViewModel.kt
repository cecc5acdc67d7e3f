/*
 * Adapts a product item view model into a home-wall tile, so product cards can use the home wall's
 * tile handling. The tile reports itself as already loaded, has no content description and uses
 * Int.MIN_VALUE as its view type. The nested Factory reads the home wall configuration once from
 * the current storefront and passes a null tile entry to each card it creates. bindViewModel can
 * later swap the wrapped product view model.
 */
package com.solletix.core.viewmodels

import com.solletix.core.jsonmodels.Home_wall
import com.solletix.core.jsonmodels.Layout
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.repositories.UserProductListRepository
import com.solletix.core.ui.HomeWallTileView
import com.solletix.core.viewmodels.home.HomeWallTileViewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

open class ProductCardItemViewModel @Inject constructor(
  var productItemViewModel: ProductItemViewModel,
  var resources: Resources,
  var userProductListRepository: UserProductListRepository,
  tileEntry: GridTileEntry?,
  var homeWallConfig: Home_wall,
  var themingEngine: ThemingEngine) : HomeWallTileViewModel(tileEntry) {

  /**
   * A PublishSubject delivers only to observers that are subscribed when an event is emitted, so
   * earlier taps are not replayed to later subscribers.
   */
  var itemClick: PublishSubject<HomeWallTileView.OnTileMotionEvent> = PublishSubject.create()

  override fun getHomeWallConfiguration(): Home_wall = homeWallConfig

  override fun getViewType(): Int = Int.MIN_VALUE

  /**
   * Emits true at once, so anything waiting on this tile never sees a loading phase.
   */
  override fun loadingSucceeded(): Observable<Boolean> = Observable.just(true)

  override fun getContentDescription(): String? = null

  /**
   * Replaces the wrapped product view model, so one card can be reused for another product.
   */
  fun bindViewModel(productItemViewModel: ProductItemViewModel) {
    this.productItemViewModel = productItemViewModel
  }

  class Factory @Inject constructor(
    private val resources: Resources,
    private var userProductListRepository: UserProductListRepository,
    storeFront: StorefrontApiController,
    private var themingEngine: ThemingEngine) {

    private var homeWallConfiguration: Home_wall

    /**
     * Needs a current storefront with a configuration and a layout; if any of them is null, the
     * non-null assertion throws and the factory cannot be built. The value is read only once, so
     * later storefront changes do not reach cards made by this factory.
     */
    init {
      val layout: Layout = storeFront.currentStorefront?.configuration?.layout!!
      this.homeWallConfiguration = layout.home_wall
    }

    fun create(productItemViewModel: ProductItemViewModel): ProductCardItemViewModel =
      ProductCardItemViewModel(productItemViewModel,
        resources, userProductListRepository, null,
        homeWallConfiguration, themingEngine)

    fun getThemingEngine(): ThemingEngine = themingEngine
    fun getUserProductListRepository(): UserProductListRepository = userProductListRepository
    fun setThemingEngine(themingEngine: ThemingEngine) {
      this.themingEngine = themingEngine
    }

    fun setUserProductListRepository(userProductListRepository: UserProductListRepository) {
      this.userProductListRepository = userProductListRepository
    }
  }
}
