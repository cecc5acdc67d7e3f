/*
 * Shows a home wall tile as a horizontal product list. Construction injects dependencies, then
 * builds the list with margins from the current storefront's home wall layout. bindViewModel later
 * ties the list to a tile view model and returns one disposable that covers both the list binding
 * and the base tile binding.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import com.solletix.core.SolletixApplication
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.home.ProductListTile
import com.solletix.core.ui.HomeWallTileView
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.viewmodels.home.tiles.ProductListTileViewModel
import com.solletix.core.views.util.ViewUtils
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import rx.Subscription

class HomeWallProductListTileView @JvmOverloads constructor(
  context: Context,
  val attrs: AttributeSet? = null
) : HomeWallTileView<ProductListTileViewModel>(context) {
  var viewModel: ProductListTileViewModel? = null
  var horizontalProductListView: HorizontalProductListView? = null
  @Inject
  internal lateinit var storefrontApiController: StorefrontApiController
  override fun asView(): HomeWallTileView<ProductListTileViewModel> {
    return this
  }

  init {
    // Injection must come first: createHorizontalProductListView reads the lateinit
    // storefrontApiController, which would throw if it were still unset.
    SolletixApplication.getComponent().inject(this)
    removeAllViews()
    horizontalProductListView = createHorizontalProductListView()
    addView(horizontalProductListView)
  }

  private fun createHorizontalProductListView(): HorizontalProductListView {
    // Each margin is null when the storefront or any nested configuration level is absent.
    // Otherwise the configured dp value is converted to pixels.
    val verticalMargin = storefrontApiController.currentStorefront?.configuration?.layout?.home_wall?.vertical_margin?.let {
      ViewUtils.dpToPx(
        it.toFloat()
      )
    }
    val horizontalMargin =
      storefrontApiController.currentStorefront?.configuration?.layout?.home_wall?.horizontal_margin?.let {
        ViewUtils.dpToPx(
          it.toFloat()
        )
      }
    return HorizontalProductListView.create(
      context, attrs, HorizontalProductListView.MarginSpec(horizontalMargin, verticalMargin)
    )
  }

  override fun bindViewModel(viewModel: ProductListTileViewModel): Disposable {
    this.viewModel = viewModel
    val disposables = CompositeDisposable()
    // If the tile is missing or is not a ProductListTile, the spec gets a null type and title.
    val productListTile = viewModel.gridTileEntry?.tile as? ProductListTile
    val spec = HorizontalProductListViewModel.ProductListSpec(
      productListTile?.type, productListTile?.title, viewModel.horizontalProductListViewModel.resources
    )
    val context = HorizontalProductListViewModel.ProductListAnalyticsContext(spec, "homewall")
    // The list binding is an RxJava 1 Subscription. It is wrapped as an RxJava 3 Disposable so a
    // single CompositeDisposable can release it together with the base binding when the caller
    // disposes the result.
    val subscription: Subscription? = horizontalProductListView?.let {
      it.bind(
        spec, context, RxJavaInterop.toV1Subject(viewModel.recyclerViewSavedState), viewModel.horizontalProductListViewModel
      )
    }
    disposables.add(RxJavaInterop.toV3Disposable(subscription))
    disposables.add(super.bindViewModel(viewModel))
    return disposables
  }

  override fun shouldApplyBackground(): Boolean {
    return true
  }

  /**
   * This tile emits no touch events.
   */
  override fun tileTouches(): Observable<Optional<HomeWallTileView.OnTileMotionEvent>> {
    return Observable.empty()
  }
}
