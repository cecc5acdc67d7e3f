/*
 * Groups products into pages for a look detail screen by turning a range of pages into a range of
 * products. That product range is requested from a wrapped product datasource. When the products
 * arrive, they are cut into consecutive ProductPage entries using each page's product count from
 * pages. Counts and the detail spec are answered from pages and from the wrapped datasource.
 */
package com.solletix.core.library.datasources

import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.util.Range
import com.solletix.core.viewmodels.lookbooks.LookDetailProductPages

import kotlin.math.min

class LookDetailProductPagesDatasource(
    val pages: LookDetailProductPages,
    val productsDatasource: Datasource<ProductPair>): Datasource<LookDetailProductPagesDatasource.ProductPage> {

    data class ProductPage(val products: List<ProductPair>)

    override fun fetchObjectsInRange(range: Range?, callbacks: Datasource.DatasourceCallbacks<ProductPage>?) {
        /**
         * A null range returns without calling any callback.
         */
        if (range == null) {
            return
        }

        if (range.location >= pages.pageCount) {
            callbacks?.onSuccess(pages.pageCount, listOf())
            return
        }

        /**
         * Shortens the length so the range ends at the last page. With 3 pages, location 1 and
         * length 5 become length 2.
         */
        val safeRange = Range(
                range.location,
                min(pages.pageCount - range.location, range.length))

        val location = pages.firstProductIndexFor(range.location)
        /**
         * The product range runs from the first product of the first page to the end of page
         * safeRange.max. Suppose the pages hold 2, 3 and 4 products and safeRange is (1, 2). Then
         * location is 2. Page 2 starts at 5 and holds 4 products, so length is 5 + 4 - 2 = 7.
         */
        val length = pages.firstProductIndexFor(safeRange.max) + pages.productCountFor(safeRange.max) - location

        productsDatasource.fetchObjectsInRange(Range(location, length),
                object: Datasource.DatasourceCallbacks<ProductPair> {
                    // The inner totalItemCount is ignored. The page count from pages is reported
                    // instead.
                    override fun onSuccess(totalItemCount: Int, objects: List<ProductPair>?) {
                        if (objects == null) {
                            callbacks?.onFailure(IllegalStateException("Did not receive expected products"))
                            return
                        }

                        data class Accumulator(
                                val objects: List<ProductPair>,
                                val result: List<ProductPage>
                        )

                        // Splits the fetched products into consecutive pages
                        val (_, result) = safeRange
                                .fold(Accumulator(objects!!, listOf()), {
                                    (objects, result), currentPage ->
                                    val pageProductCount = pages.productCountFor(currentPage)

                                    // Each step takes this page's products from the front and
                                    // passes the rest on. If fewer products arrived than expected,
                                    // the last pages come out short or empty.
                                    Accumulator(objects.drop(pageProductCount),
                                            result + ProductPage(objects.take(pageProductCount)))
                                })

                        callbacks?.onSuccess(pages.pageCount, result)
                    }

                    // Failures from the product datasource are passed on unchanged.
                    override fun onFailure(e: Throwable) {
                        callbacks?.onFailure(e)
                    }
                })
    }

    override fun getEstimatedItemCount(callback: Datasource.CountCallback) =
            callback.onResult(pages.pageCount)

    override fun getProductDetailSpec(): DetailedProductDatasourceFactory.Spec =
            productsDatasource.getProductDetailSpec()
}
