/*
 * Turns a stream of visible grid positions and the current tile list into load requests for the
 * resources those tiles link to. bind combines both inputs, drops targets already asked for in
 * this binding and starts each remaining load, discarding its values and errors. Disposing the
 * returned Disposable stops further loads.
 */
package com.solletix.core.repositories

import com.solletix.core.library.datasources.DetailedProductDatasourceFactory
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.models.home.LinkedResource
import com.solletix.core.util.Range
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * Loads what the visible home wall tiles link to before they are tapped (detailed products,
 * categories, lookbook details), so the next screen finds them in the data core. Each target is
 * loaded once per bind; a failed load is dropped, the screen loads it again when it opens.
 */
class HomeWallTilePreloadManager @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val lookbookRepository: LookbookRepository,
    private val productSelectionRepository: ProductSelectionRepository,
    private val productRepository: ProductRepository,
    private val detailedProductDatasourceFactory: DetailedProductDatasourceFactory
) {
    fun bind(visibleRange: Observable<Range>, tiles: Observable<List<GridTileEntry>>): Disposable {
        // Keys of targets already requested; the set belongs to this one subscription, so each new
        // bind starts empty.
        val requested = HashSet<String>()
        // combineLatest emits again when either input changes; positions outside the current list
        // are skipped and tiles without a resource give nothing. Example: visible positions 3 to 6
        // over a list of 5 entries yield the resources of entries 3 and 4.
        return Observable.combineLatest(visibleRange, tiles) { range, entries ->
            range.filter { it in entries.indices }.mapNotNull { entries[it].tile.resource }
        }
            .flatMapIterable { it }
            .filter { requested.add(key(it)) }
            .flatMap { resource -> preload(resource).onErrorResumeNext { Observable.empty() } }
            .subscribe({}, {})
    }

    /**
     * A lookbook and any of its looks share one key because both load the same lookbook detail, so
     * that detail is requested once however many of its tiles are seen.
     */
    private fun key(resource: LinkedResource): String = when (resource) {
        is LinkedResource.Product -> "product:" + resource.productId
        is LinkedResource.Category -> "category:" + resource.categoryId
        is LinkedResource.Lookbook -> "lookbook:" + resource.lookbookId
        is LinkedResource.LookbookLook -> "lookbook:" + resource.lookbookId
        else -> ""
    }

    /**
     * The lookbook repository already returns an RxJava 3 Observable; the product and category
     * results are converted with RxJavaInterop.
     */
    private fun preload(resource: LinkedResource): Observable<out Any> = when (resource) {
        is LinkedResource.Product ->
            RxJavaInterop.toV3Observable(productRepository.getDetailedProduct(DetailedProduct.Identifier(resource.productId)))
        is LinkedResource.Category -> RxJavaInterop.toV3Observable(categoryRepository.getCategory(resource.categoryId))
        is LinkedResource.Lookbook -> lookbookRepository.getLookbookDetail(resource.lookbookId)
        is LinkedResource.LookbookLook -> lookbookRepository.getLookbookDetail(resource.lookbookId)
        else -> Observable.empty()
    }
}
