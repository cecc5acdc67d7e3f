/*
 * Serves a fixed list of product ids as pairs of product observables and rewrites every product
 * they emit into a copy priced at zero. fetchObjectsInRange picks the ids that fall in the
 * requested range and builds one outlined and one detailed stream per id through the repository.
 * Both streams pass through createBonusProduct. Nothing here subscribes to them, so they are
 * handed to the callback unsubscribed. Spec holds the ids and a purchase context, and can travel
 * through a Parcel.
 */
package com.solletix.core.library.datasources

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext
import com.solletix.core.library.fetchcontroller.Datasource
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.models.catalog.products.FixedProduct
import com.solletix.core.models.catalog.products.OutlinedProduct
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductImpl
import com.solletix.core.models.catalog.products.ProductPair
import com.solletix.core.models.catalog.products.VariableProduct
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.util.Range

import rx.Observable

class BonusDetailedProductsDatasource(
private val productRepository: ProductRepository,
private val spec: Spec) : Datasource<ProductPair> {

    /**
     * The item count is the number of ids in spec and does not change after construction.
     */
    private val totalItemCount: Int = spec.entityIds.size

    override fun fetchObjectsInRange(range: Range, callbacks: Datasource.DatasourceCallbacks<ProductPair>) {
        // A start at or past the end gets an empty page but the full count. For example, 5 ids and
        // location 5 gives 5 > 4. With no ids at all, location 0 gives 0 > -1.
        if (range.location > totalItemCount - 1) {
            callbacks.onSuccess(totalItemCount, listOf())
            return
        }

        val clampedRange = range.clampPositive(totalItemCount)

        val productPairs = mutableListOf<ProductPair>()
        // The clamped range must stay within entityIds, because subList throws on any bound past
        // the list size.
        for (id in spec.entityIds.subList(clampedRange.location, clampedRange.end)) {
            val cached: Observable<OutlinedProduct> = productRepository
                    .getCachedOutlinedProduct(OutlinedProduct.Identifier(id))
                    .map{ this.createBonusProduct(it) as OutlinedProduct }

            // first() keeps only the first detailed product emitted. In RxJava 1 it signals an
            // error if the source completes without emitting.
            val fetchedDetail= productRepository
                    .getDetailedProduct(DetailedProduct.Identifier(id))
                    .map() { this.createBonusProduct(it) as DetailedProduct }
                    .first()
            productPairs.add(ProductPair(cached.cast<Product>(Product::class.java), fetchedDetail))
        }
        callbacks.onSuccess(totalItemCount, productPairs)
    }


    override fun getEstimatedItemCount(callback: Datasource.CountCallback) = callback.onResult(totalItemCount)

    override fun getProductDetailSpec(): DetailedProductDatasourceFactory.Spec = spec

    /**
     * Only the pricing is replaced; freeOfCharge and every other field are copied as they are. A
     * detailed product is rebuilt as an anonymous DetailedProduct, then wrapped to match its kind.
     * Anything else is treated as an outlined product.
     */
    private fun createBonusProduct(product: ProductImpl): ProductImpl {
        val newProductWithFreePrice:ProductImpl
        // Copies the product with its price set to 0.

        if (product is DetailedProduct) {
            val detailedProductWithFreePrice = object : DetailedProduct(
                    product.id,
                    product.name,
                    product.sku,
                    product.isAvailable,
                    product.caption,
                    product.mediaList,
                    product.labels,
                    product.promotions,
                    product.freeOfCharge,
                    Product.Pricing(0.0, null, null),
                    product.description,
                    product.specifications,
                    product.sizeGuideUrl,
                    product.webUrl,
                    product.customAttributes,
                    product.parentProduct) {}

            // A variable product keeps its variants and variation attributes around the
            // zero-priced base. Every other detailed product becomes a FixedProduct.
            if (product is VariableProduct) {
                 newProductWithFreePrice = VariableProduct(detailedProductWithFreePrice, product.variants, product.variationAttributes)
            } else {
                newProductWithFreePrice = FixedProduct(detailedProductWithFreePrice)
            }

        } else {
            // The cast below throws for a product that is neither detailed nor outlined.
            newProductWithFreePrice = OutlinedProduct(
                    product.id,
                    product.name,
                    product.sku,
                    product.isAvailable,
                    product.caption,
                    product.mediaList,
                    product.labels,
                    product.promotions,
                    product.freeOfCharge,
                    Product.Pricing(0.0, null, null),
                    product.description,
                    product.specifications,
                    product.sizeGuideUrl,
                    product.webUrl,
                    product.customAttributes,
                    (product as OutlinedProduct).mediaItem)
        }

        return newProductWithFreePrice
    }

    class Spec(
            val entityIds: List<String>,
            val promotionContext: ProductPurchaseContext) : DetailedProductDatasourceFactory.Spec, Parcelable {

        /**
         * Equality depends only on entityIds, so two specs with different promotion contexts
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as Spec

            if (entityIds != other.entityIds) return false

            return true
        }

        /**
         * Hashes entityIds alone, which keeps it consistent with equals.
         */
        override fun hashCode(): Int {
            return entityIds.hashCode()
        }

        override fun describeContents(): Int = 0

        /**
         * The write order, ids first and then the context, must match the read order in the Parcel
         * constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(entityIds)
            dest.writeParcelable(promotionContext, flags)
        }

        /**
         * The !! checks throw if the parcel yields null for the id list or the context.
         */
        constructor(source: Parcel) : this(
                source.createStringArrayList()!!,
                source.readParcelable<ProductPurchaseContext>(ProductPurchaseContext::class.java.classLoader)!!
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BonusDetailedProductsDatasource.Spec> = object : Parcelable.Creator<BonusDetailedProductsDatasource.Spec> {
                override fun createFromParcel(source: Parcel): BonusDetailedProductsDatasource.Spec = BonusDetailedProductsDatasource.Spec(source)
                override fun newArray(size: Int): Array<BonusDetailedProductsDatasource.Spec?> = arrayOfNulls(size)
            }
        }
    }
}
