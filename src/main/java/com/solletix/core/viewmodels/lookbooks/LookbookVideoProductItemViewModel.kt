/*
 * Presents one product in the video lookbook drawer and exposes its image, favorite state and
 * product info. The product arrives as an RxJava 1 stream, and the public streams are converted to
 * RxJava 3 with toV3Observable. productInfoViewModel is built from the same product stream, and
 * isFavorite follows its product info. bindView connects the view's click streams: product clicks
 * go to clicks, and favorite clicks toggle the repository. It returns one disposable that owns all
 * of these subscriptions.
 */
package com.solletix.core.viewmodels.lookbooks

import android.content.Context

import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.reactive.helpers.NullSkippingMap
import com.solletix.core.library.reactive.helpers.Placeholder
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductInfo
import com.solletix.core.repositories.UserProductListRepository
import com.solletix.core.util.SizeHelper
import com.solletix.core.viewmodels.ProductInfoViewModel

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.functions.Func1

class LookbookVideoProductItemViewModel(
    private val product: Observable<Product>,
    private val imageService: ImageService,
    val resources: Resources,
    val context: Context,
    val storefrontApiController: StorefrontApiController,
    private val analyticsTracker: AnalyticsTracker,
    @param:Named("mainThread") private val mainThread: Scheduler,
    private val productInfoViewModelFactory: ProductInfoViewModel.Factory,
    private val userProductListRepository: UserProductListRepository
) {

    /**
     * Holds the injected dependencies so each drawer item only needs its product stream.
     */
    class Factory @Inject constructor(private val imageService: ImageService,
                                      private val resources: Resources,
                                      val context: Context,
                                      private val storefrontApiController: StorefrontApiController,
                                      private val analyticsTracker: AnalyticsTracker,
                                      @Named("mainThread") private val mainThread: Scheduler,
                                      private val productInfoViewModelFactory: ProductInfoViewModel.Factory,
                                      private val userProductListRepository: UserProductListRepository) {

        fun createProductItemViewModel(product: Observable<Product>): LookbookVideoProductItemViewModel {
            return LookbookVideoProductItemViewModel(
                product,
                imageService,
                resources,
                context,
                storefrontApiController,
                analyticsTracker,
                mainThread,
                productInfoViewModelFactory,
                userProductListRepository
            )
        }
    }

    //region view to view model
    val clicks: PublishSubject<Unit> = PublishSubject.create()

    //endregion

    //region view model to view

    val productInfoViewModel: ProductInfoViewModel = productInfoViewModelFactory.create(product.cast(ProductInfo::class.java), Observable.empty(), null)

    /**
     * A getter, so each access builds a new chain. switchMap follows only the stored state of the
     * latest product's id and drops the lookup for the previous one.
     */
    val isFavorite: io.reactivex.rxjava3.core.Observable<Boolean>
        get() {
            return productInfoViewModel.productCoreInfoViewModel.productInfo.switchMap { productInfo ->
                userProductListRepository.isStored(productInfo.id, ProductInfo.FAVORITE)
            }.toV3Observable()
        }

    /**
     * distinctUntilChanged skips reloading when the same path is emitted again. switchMap cancels
     * an earlier load when a new path arrives.
     */
    fun getImage(): io.reactivex.rxjava3.core.Observable<ImageService.ProductImageDrawable> {
        return product.lift(NullSkippingMap<Product, String?> { obj: Product ->                    obj.imagePath
             }).compose(Placeholder.nullInstance<String?>()).distinctUntilChanged().switchMap<ImageService.ProductImageDrawable?>(Func1<String?, rx.Observable<out ImageService.ProductImageDrawable?>?> { productPath ->
                if (productPath == null) {
                    // With no path, the loading placeholder is emitted right away and the failed
                    // placeholder 10 seconds later on the main thread scheduler. If a real path
                    // arrives first, switchMap drops the pending failed placeholder.
                    return@Func1 rx.Observable.merge<ImageService.ProductImageDrawable>(imageService.getProductPlaceholder(
                        ImageService.LOGO, ImageService.ProductImageDrawable.LoadingState.LOADING),
                            imageService.getProductPlaceholder(
                                ImageService.LOGO,
                                ImageService.ProductImageDrawable.LoadingState.FAILED
                            ).delay(10, TimeUnit.SECONDS, RxJavaInterop.toV1Scheduler(mainThread))
                    )
                }

                // The size comes from the storefront's image aspect ratio. This throws if
                // currentStorefront is null.
                val size: IntArray = SizeHelper.imageSize(context, SizeHelper.ImagePlacement.LOOKBOOK_VIDEO, storefrontApiController.currentStorefront!!.configuration.categoryViewParameters.image_aspect_ratio)

                // Requests exactly one path at one size, using LOGO as the fallback image.
                return@Func1 imageService.productImage(resources, rx.Observable.just<String?>(productPath), rx.Observable.just<IntArray?>(size), true, ImageService.LOGO)
            }).toV3Observable()
    }

    //region fan to video view model

    fun bindView(productClicks: io.reactivex.rxjava3.core.Observable<Unit>, favoriteClicks: io.reactivex.rxjava3.core.Observable<Unit>): Disposable {

        // Collects every subscription below so the caller can end them all with a single dispose.
        val disposable = CompositeDisposable()

        productClicks.subscribe({ clicks.onNext(Unit) }).addTo(disposable)

        // withLatestFrom drops favorite clicks made before the product has emitted. Each later
        // click toggles the most recent product.
        favoriteClicks.withLatestFrom(product.toV3Observable(), BiFunction<Unit, Product, Product> { _, product -> product })
            .subscribe{ product ->
                val favorited = toggleFavorite(product.id)
                // The analytics event is sent only when the toggle returns true.
                if (favorited) {
                    analyticsTracker.eventAddedProductToFavorites(product)
                }
            }.addTo(disposable)

        product.map { it.isPresentable }.toV3Observable().subscribe().addTo(disposable)

        return disposable
    }
    //endregion
    fun toggleFavorite(entityId: String): Boolean {
        // Returns whatever the repository reports for the toggle.
        return userProductListRepository.toggleFavorite(entityId)
    }

    //endregion
}
