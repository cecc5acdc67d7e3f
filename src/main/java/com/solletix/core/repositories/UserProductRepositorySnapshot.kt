/*
 * Holds a fixed list of product ids and pages through it in reverse order, loading details through
 * the shared helper and removing ids from the database when the server answers 404.
 */
package com.solletix.core.repositories

import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.util.Range

/**
 * Snapshot of a product list
 */
data class UserProductRepositorySnapshot(private val userProducts : List<String>,
                                    private val productRepository : ProductRepository,
                                    val userProductListRepository : UserProductListRepository) :
    UserProductRepositoryInterface {
    /**
     * Counts the frozen ids; listName is ignored.
     */
    override fun size(listName: String): Int = userProducts.size

    fun getProductsForRange(range : Range, listName: String): List<ProductPair> {
        // asReversed gives a reversed view without copying, so a range starting at 0 begins at the
        // last id, which is the newest when the snapshot comes from snapShot.
        return UserProductRepositoryInterface.getProducts(listName, range, userProducts.asReversed(), productRepository, object : UserProductRepositoryInterface.ErrorListener{
            override fun productDeleted(entityId: String) {
                // Deletes from the database only; this snapshot's own list still holds the id.
                userProductListRepository.deleteNonExistingProduct(entityId)
            }
        })
    }

    fun getAllProducts(): List<String> {
        return userProducts
    }
}
