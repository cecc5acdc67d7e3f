/*
 * Snapshots a product into a Realm object and reads it back as a ProductInfo. create copies the
 * scalar fields, stores labels and promotions through db.copyToDatabase, builds one
 * ProductAttributeEntry per custom attribute and a PriceInfoCache from the product, all within the
 * caller's transaction. willRemove deletes these owned objects, and Adapter serves the stored
 * values on every read.
 */
package com.solletix.core.models.cart

import com.solletix.core.library.realm.Database
import com.solletix.core.models.catalog.products.PriceInfo
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductInfo
import com.solletix.core.models.catalog.products.ProductLabel
import com.solletix.core.models.catalog.products.ProductPromotion
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A stored copy of a cart line's product, so the cart can show the line before the product is loaded
 * again. It owns its labels, promotions, attributes and price.
 */
open class ProductInfoCache : RealmObject() {
    var id: String? = null
    var name: String? = null
    var sku: String? = null
    var caption: String? = null
    var description: String? = null
    var specifications: String? = null
    var sizeGuideUrl: String? = null
    var webUrl: String? = null
    var imagePath: String? = null
    /**
     * Defaults to true until create copies the product's value.
     */
    var isAvailable: Boolean = true
    var labels: RealmList<ProductLabel> = RealmList()
    var promotions: RealmList<ProductPromotion> = RealmList()
    var attributes: RealmList<ProductAttributeEntry> = RealmList()
    var priceInfoCache: PriceInfoCache? = null

    companion object {
        fun create(db: Database, product: Product): ProductInfoCache {
            db.assertTransaction()

            val cache = db.createObject(ProductInfoCache::class.java)
            cache.id = product.id
            cache.name = product.name
            cache.sku = product.sku
            cache.caption = product.caption
            cache.description = product.description
            cache.specifications = product.specifications
            cache.sizeGuideUrl = product.sizeGuideUrl
            cache.webUrl = product.webUrl
            cache.imagePath = product.imagePath
            cache.isAvailable = product.isAvailable
            // The lists hold the objects db.copyToDatabase returns, which willRemove later deletes
            // with deleteAll.
            cache.labels.addAll(product.labels.map { db.copyToDatabase(it) })
            cache.promotions.addAll(product.promotions.map { db.copyToDatabase(it) })
            // Each attribute id becomes the entry's code, and name and value are looked up on the
            // product by that id. An attribute with id "size" yields an entry with code "size" and
            // the product's name and text for "size".
            cache.attributes.addAll(product.customAttributes.map {
                val entry = db.createObject(ProductAttributeEntry::class.java)
                entry.code = it.id
                entry.name = product.getCustomAttributeName(it.id)
                entry.value = product.getCustomAttributeString(it.id)
                entry
            })
            // The product is its own price info.
            cache.priceInfoCache = PriceInfoCache.create(db, product)
            return cache
        }

        /**
         * Deletes what the cache owns; the caller deletes the cache itself.
         */
        fun willRemove(cache: ProductInfoCache?, db: Database) {
            // A null cache returns before the transaction check, so callers may pass null without
            // a transaction.
            if (cache == null) return
            db.assertTransaction()

            // Deletes the entries of each list, which also empties the cache's lists, as Realm
            // drops deleted objects from them.
            db.deleteAll(cache.labels)
            db.deleteAll(cache.promotions)
            db.deleteAll(cache.attributes)
            cache.priceInfoCache?.let { db.delete(it) }
        }
    }

    /**
     * Reads a (detached) cache as a ProductInfo. Its media is the cached image alone.
     */
    class Adapter(private val cache: ProductInfoCache) : ProductInfo {
        /**
         * id, name and sku use !!, so reading them throws a NullPointerException when the cache
         * stored null for them.
         */
        override val id: String get() = cache.id!!
        override val name: String get() = cache.name!!
        override val sku: String get() = cache.sku!!
        override val caption: String? get() = cache.caption
        /**
         * Yields an empty list without an image path; otherwise it yields a one-item list holding
         * that path as an image.
         */
        override val mediaList: List<Product.Media> get() = listOfNotNull(cache.imagePath?.let { Product.Media.Image(it) })
        override val description: String? get() = cache.description
        override val specifications: String? get() = cache.specifications
        override val sizeGuideUrl: String? get() = cache.sizeGuideUrl
        /**
         * Returns the cache's live lists, not copies.
         */
        override val labels: List<ProductLabel> get() = cache.labels
        override val promotions: List<ProductPromotion> get() = cache.promotions
        override val isAvailable: Boolean get() = cache.isAvailable
        override val webUrl: String? get() = cache.webUrl
        /**
         * Wraps the stored price in a new PriceInfoCache.Adapter on each read, and throws when the
         * cache has no price.
         */
        override val priceInfo: PriceInfo get() = PriceInfoCache.Adapter(cache.priceInfoCache!!)
        override val imagePath: String? get() = cache.imagePath

        /**
         * Returns the value of the first attribute whose code matches, or null when none does.
         */
        override fun getCustomAttributeString(attributeCode: String): String? =
            cache.attributes.firstOrNull { it.code == attributeCode }?.value

        override fun getCustomAttributeName(attributeCode: String): String? =
            cache.attributes.firstOrNull { it.code == attributeCode }?.name
    }
}
