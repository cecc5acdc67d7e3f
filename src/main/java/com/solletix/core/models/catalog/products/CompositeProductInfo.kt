/*
 * Wraps a ProductInfo and pairs it with a separately supplied PriceInfo, which may be null and
 * replaces whatever price the wrapped product has. Every other property is copied from the wrapped
 * product at construction, while custom attribute lookups still go to the wrapped product on each
 * call. Equality and hashing consider only the product id and three price fields: effective price,
 * original price and the free-of-charge flag.
 */
package com.solletix.core.models.catalog.products

import java.util.Objects

class CompositeProductInfo(
    private val product: ProductInfo,
    override val priceInfo: PriceInfo?
) : ProductInfo {

    // Values are taken from the product once, when this info is created.
    override val id = product.id
    override val name = product.name
    override val sku = product.sku
    override val isAvailable = product.isAvailable
    override val mediaList = product.mediaList
    override val caption = product.caption
    override val labels = product.labels
    override val promotions = product.promotions
    override val imagePath = product.imagePath
    override val description = product.description
    override val specifications = product.specifications
    override val sizeGuideUrl = product.sizeGuideUrl
    override val webUrl = product.webUrl

    override fun getCustomAttributeString(attributeCode: String) = product.getCustomAttributeString(attributeCode)
    override fun getCustomAttributeName(attributeCode: String) = product.getCustomAttributeName(attributeCode)

    /**
     * Two infos are equal when their wrapped products share an id and their prices match under
     * superficialEquals. Names, media and other copied fields are ignored, as is the subclass,
     * since javaClass must match exactly.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other != null && javaClass == other.javaClass
                && product.id == (other as CompositeProductInfo).product.id
                && superficialEquals(priceInfo, other.priceInfo)
    }

    override fun hashCode(): Int {
        return Objects.hash(product.id, superficialHash(priceInfo))
    }

    companion object {

        @JvmStatic
        fun superficialEquals(lhs: PriceInfo?, rhs: PriceInfo?): Boolean {
            return if (lhs != null && rhs != null) {
                // A price present on one side and null on the other makes the result false. When
                // both sides are null the price is read as 0.0, so it compares equal. Otherwise
                // the values must differ by less than 0.0001: for example, 10.0 and 10.00005
                // match, while 10.0 and 10.001 do not.
                !((lhs.effectivePrice == null) xor (rhs.effectivePrice == null) || (lhs.originalPrice == null) xor (rhs.originalPrice == null)) && (Math.abs(
                    (lhs.effectivePrice ?: 0.0) - (rhs.effectivePrice ?: 0.0)
                ) < 0.0001 && Math.abs((lhs.originalPrice
                    ?: 0.0) - (rhs.originalPrice
                    ?: 0.0)) < 0.0001 && lhs.isFreeOfCharge == rhs.isFreeOfCharge
                        )
            } else lhs == null && rhs == null
        }

        /**
         * A null price info hashes to 0. Otherwise the hash covers the same three fields that
         * superficialEquals compares.
         */
        private fun superficialHash(info: PriceInfo?): Int {
            return if (info != null) Objects.hash(info.effectivePrice, info.originalPrice, info.isFreeOfCharge) else 0
        }
    }
}
