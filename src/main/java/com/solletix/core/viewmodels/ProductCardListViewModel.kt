/*
 * Drives a list of at most MAX_PRODUCTS product cards from a product datasource, with a LOADING,
 * LOADED or FAILED state that decides between placeholders and real cards. initDatasource builds
 * the fetch controller from a spec and must run before bind, because bind subscribes to that
 * controller. bind ties the recycler view's visible range to fetching, publishes the adapter, and
 * turns each collection change into LOADED or FAILED by item count. getObject and getObjectCount
 * read this state, and collectionChanges emits a refresh event whenever the state settles.
 */
package com.solletix.core.viewmodels

import android.os.Bundle
import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.adapters.ProductAdapter
import com.solletix.core.library.datasources.BonusDetailedProductsDatasource
import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.datasources.WrapperDatasource
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext
import com.solletix.core.library.reactive.bindings.RxRecyclerView
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent
import com.solletix.core.library.util.addTo
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.util.Range
import com.solletix.core.util.SizeHelper
import com.solletix.core.viewmodels.base.ProductDatasourceViewModel

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.CompositeSubscription

open class ProductCardListViewModel @Inject constructor(
  private val viewModelFactory: ProductCardItemViewModel.Factory,
  private val productViewModelFactory: ProductItemViewModel.Factory,
  private val datasourceFactory: ProductDatasourceFactory) :
  CollectionFetchControllerViewModel<Product, ProductCardItemViewModel>(),
  ProductDatasourceViewModel {

  private var productPurchaseContext: ProductPurchaseContext? = null

  var spec: ProductDatasourceFactory.Spec? = null

  val adapterSubject = BehaviorSubject.create<ProductAdapter>()

  private val stateSubject = BehaviorSubject.create<State>()

  /**
   * Fetches the first MAX_PRODUCTS items. With no fetch controller the state starts as LOADED;
   * with one, it starts as LOADED only if the controller already holds items, and as LOADING
   * otherwise.
   */
  init {
    initialFetchRange = Range(0, MAX_PRODUCTS)
    stateSubject.onNext(
      if (fetchController != null) {
        if (fetchController!!.itemCount > 0) State.LOADED else State.LOADING
      } else {
        State.LOADED
      })
  }

  enum class State {
    LOADING,
    LOADED,
    FAILED
  }

  fun bind(recyclerView: RecyclerView,
           adapter: ProductAdapter,
           layoutManager: LinearLayoutManager): Subscription {
    val subscriptions = CompositeSubscription()

    super.bind(RxRecyclerView.visibleRange(recyclerView,
      layoutManager, null))
      .addTo(subscriptions)

    // When the returned subscription is unsubscribed, this pushes null, so holders of
    // adapterSubject let go of the adapter.
    BooleanSubscription.create { adapterSubject.onNext(null) }.addTo(subscriptions)

    adapterSubject.onNext(adapter)

    // A change that leaves zero items gives FAILED, not LOADING. distinctUntilChanged stops
    // repeated changes with the same outcome from re-emitting the state.
    fetchController.collectionChanges()
      .map { _ -> fetchController.itemCount }
      .map { itemCount -> if (itemCount > 0) State.LOADED else State.FAILED }
      .distinctUntilChanged()
      .subscribe { stateSubject.onNext(it) }
      .addTo(subscriptions)

    return subscriptions
  }

  fun initDatasource(spec: ProductDatasourceFactory.Spec?) {
    // Only a wrapper spec whose detailed spec is a bonus spec supplies a promotion context. It is
    // captured before the fetch controller is built so that card view models created from then on
    // receive it.
    if (spec is WrapperDatasource.Spec &&
      spec.toDetailedProductsDatasourceSpec() is BonusDetailedProductsDatasource.Spec) {
      val bonusSpec: BonusDetailedProductsDatasource.Spec = spec
        .toDetailedProductsDatasourceSpec() as
        BonusDetailedProductsDatasource.Spec
      productPurchaseContext = bonusSpec.promotionContext
    }

    this.spec = spec
    setFetchController(spec)
  }

  override protected fun newViewModel(productObservable: Observable<Product>):
    ProductCardItemViewModel =
    viewModelFactory.create(
      productViewModelFactory.create(productObservable,
        SizeHelper.ImagePlacement.HORIZONTAL_LIST, "two", productPurchaseContext))

  fun setFetchController(datasourceSpec: ProductDatasourceFactory.Spec?) {
    // A null spec throws here through the non-null assertion.
    setFetchControllerWithDatasource(datasourceFactory.create(datasourceSpec!!))
  }
  override fun getObject(index: Int): ProductCardItemViewModel {
    // While loading, every position gets a placeholder card whose product observable never emits,
    // and super.getObject is not consulted.
    if (stateSubject.value == State.LOADING) {
      return viewModelFactory.create(productViewModelFactory.create(Observable.never(), null, null,
        productPurchaseContext))
    }
    return super.getObject(index)
  }

  override fun getObjectCount(): Int {
    // A fixed number of placeholder cards is shown while loading or after a failure
    if (stateSubject.value == State.LOADING || stateSubject.value == State.FAILED) {
      return 10
    }
    // For example, 35 fetched items show 20 cards, while 7 items show 7.
    return Math.min(MAX_PRODUCTS, super.getObjectCount())
  }

  override fun collectionChanges(): Observable<CollectionChangeEvent> =
    Observable.merge(
      stateSubject.startWith(State.LOADING).switchMap {
        state: State ->
        when (state) {
          State.LOADING -> Observable.empty<CollectionChangeEvent>()
          State.FAILED, State.LOADED -> Observable.just<CollectionChangeEvent>(
            SomethingChangedEvent())
        }
      },
      super.collectionChanges())

  fun state(): Observable<State> = stateSubject

  companion object {
    const val KEY_DATASOURCE_SPEC = "product_card_list_view_model_datasource_identifier"
    const val MAX_PRODUCTS = 20
    @JvmStatic
    fun bundle(spec: ProductDatasourceFactory.Spec): Bundle = Bundle().also {
      it.putParcelable(
        KEY_DATASOURCE_SPEC, spec as Parcelable)
    }
  }
}
