/*
 * Declares the list size contract and a shared helper that turns a range of stored product ids
 * into ProductPairs, reporting ids the server no longer has through ErrorListener.
 */
package com.solletix.core.repositories

import com.solletix.core.library.reactive.helpers.RequestOnSubscribe
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.models.catalog.products.FixedProduct
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.util.Range

interface UserProductRepositoryInterface {
    fun size(listName: String): Int

    interface ErrorListener {
        fun productDeleted(entityId : String)
    }

    companion object {
        internal fun getProducts(listName: String, range: Range, userProducts:  List<String>, productRepository: ProductRepository, errorListener : ErrorListener): List<ProductPair> {
            // The range is clamped against the list size before slicing, and subList excludes end.
            val clampedRange = range.clampPositive(userProducts.size)

            val slice = userProducts.subList(clampedRange.location, clampedRange.end)
            return slice.map {
                // A failed fetch does not fail the page: a 404 reports the id as deleted, and
                // every handled error yields a not-found dummy in that id's slot.
                val product = productRepository.getDetailedProduct(DetailedProduct.Identifier(it))
                        .onErrorReturn { throwable ->
                            val httpError = throwable as RequestOnSubscribe.HttpErrorThrowable
                            when {
                                httpError.code() == 404 -> errorListener.productDeleted(it)
                            }

                            FixedProduct.createNotFoundDummy(it)
                        }

                // Yields one ProductPair per id, in slice order.
                ProductPair(product.first())
            }
        }
    }
}
