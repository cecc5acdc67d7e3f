/*
 * A DetailedProduct with no behaviour of its own beyond passing every field to the base class. It
 * can also be rebuilt from any other DetailedProduct, and it supplies a placeholder for an id that
 * could not be resolved. Its configurator is the same filtered simple configurator that
 * DetailedProduct builds.
 */
package com.solletix.core.models.catalog.products

import com.solletix.core.models.catalog.products.attributes.CustomAttribute
import com.solletix.core.viewmodels.ProductConfigurator
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory
import rx.functions.Func1

class FixedProduct(
        id: String,
        name: String,
        sku: String,
        isAvailable: Boolean = true,
        caption: String? = null,
        mediaList: List<Product.Media> = emptyList(),
        labels: List<ProductLabel> = emptyList(),
        promotions: List<ProductPromotion> = emptyList(),
        freeOfCharge: Boolean = false,
        pricing: Product.Pricing,
        description: String? = null,
        specifications: String? = null,
        sizeGuideUrl: String? = null,
        webUrl: String? = null,
        customAttributes: Collection<CustomAttribute> = emptyList(),
        parentProduct: DetailedProduct.Identifier?
) : DetailedProduct(
    id,
    name,
    sku,
    isAvailable,
    caption,
    mediaList,
    labels,
    promotions,
    freeOfCharge,
    pricing,
    description,
    specifications,
    sizeGuideUrl,
    webUrl,
    customAttributes,
    parentProduct
) {

    /**
     * Copies only the constructor-level fields, parentProduct included. The new instance starts
     * with empty attribute values and an empty configuration cache, because neither is passed on.
     */
    constructor(detailed: DetailedProduct) : this(
        detailed.id,
        detailed.name,
        detailed.sku,
        detailed.isAvailable,
        detailed.caption,
        detailed.mediaList,
        detailed.labels,
        detailed.promotions,
        detailed.freeOfCharge,
        detailed.pricing,
        detailed.description,
        detailed.specifications,
        detailed.sizeGuideUrl,
        detailed.webUrl,
        detailed.customAttributes,
        detailed.parentProduct
    )

    /**
     * Returns the simple configurator with VariableProduct instances filtered out of the pair,
     * just as DetailedProduct does.
     */
    override fun createConfigurator(factory: ProductConfiguratorFactory, pair: ProductPair, shouldReserveSpace: Boolean): ProductConfigurator {
        return factory.createSimpleConfigurator(pair.filterPair(null, Func1 { product: Product? -> product !is VariableProduct }))
    }

    companion object {
        /**
         * The placeholder keeps the given id but has an empty name and sku and is marked
         * unavailable. All three pricing values are null and there is no parent, so its identifier
         * is top-level.
         */
        fun createNotFoundDummy(entityId: String): DetailedProduct {
            return FixedProduct(entityId, "", "", false, null, listOf(), listOf(), listOf(), false, Product.Pricing(null, null, null), null, null, null, null, listOf(), null)
        }
    }
}
