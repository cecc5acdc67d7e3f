/*
 * Base for products that hold their own attribute values and have an identifier that can nest
 * under a parent product's identifier. Attribute values live in a map keyed by attribute code,
 * which setProductAttributeValues replaces in full. getConfiguration reads that map to build a
 * configuration of variation attribute options for a given VariableProduct and caches it under
 * that product's id. Identifier joins an optional parent identifier with a string id and can
 * travel through a Parcel.
 */
package com.solletix.core.models.catalog.products

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.jsonmodels.Detailed_product
import com.solletix.core.library.datacore.CompoundIdentifier
import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier
import com.solletix.core.models.catalog.products.attributes.Attribute
import com.solletix.core.models.catalog.products.attributes.AttributeOption
import com.solletix.core.models.catalog.products.attributes.CustomAttribute
import com.solletix.core.models.catalog.products.attributes.ProductAttributeValue
import com.solletix.core.models.catalog.products.attributes.SelectProductAttributeValue
import com.solletix.core.viewmodels.ProductConfigurator
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory
import rx.functions.Func0
import rx.functions.Func1

abstract class DetailedProduct(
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
    open val parentProduct: Identifier?,
) : ProductImpl(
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
), Entity<DetailedProduct> {
    /**
     * Filled only by getConfiguration, with one entry per VariableProduct id. Nothing in this
     * class removes entries, so later calls for the same id return the first configuration built.
     */
    private val configurationForChildProduct: MutableMap<String, ConfigurableProductConfiguration> = HashMap()

    /**
     * Keyed by attribute code, so each code holds at most one value.
     */
    val productAttributeValues = mutableMapOf<String, ProductAttributeValue>()

    open val productAttributeValueCollection: Collection<ProductAttributeValue>
        get() = productAttributeValues.values

    /**
     * The map is cleared first, so codes missing from the new list disappear. If the list holds
     * two values with the same code, the later one wins.
     */
    open fun setProductAttributeValues(attributeValues: List<ProductAttributeValue>) {
        this.productAttributeValues.clear()
        for (attributeValue in attributeValues) this.productAttributeValues[attributeValue.attributeIdentifier.attributeCode] = attributeValue
    }

    fun getProductAttributeValue(attributeCode: String): ProductAttributeValue? = productAttributeValues[attributeCode]

    /**
     * Nests this product's id under parentProduct, which is null for a product with no parent.
     */
    override fun getIdentifier(): Identifier = Identifier(parentProduct, id)

    fun getConfiguration(product: VariableProduct): ConfigurableProductConfiguration? {
        return if (configurationForChildProduct.containsKey(product.id)) {
            configurationForChildProduct[product.id]
        } else {
            // The function skips attributes that have no value, and select values that have no
            // chosen option. For example, with variation attributes color (select, red) and size
            // (no value), the function yields {color → red}. A non-select value for any variation
            // attribute makes the whole result null.
            val configuration = ConfigurableProductConfiguration.create(Func0 {
                // Becomes null as soon as a variation attribute has a non-select value.
                var attributeValuePairs: MutableMap<Attribute.Identifier, AttributeOption.Identifier>? = HashMap()
                for (attributeIdentifier in product.variationAttributes) {
                    val attributeValue = getProductAttributeValue(attributeIdentifier.attributeCode) ?: continue
                    if (attributeValue !is SelectProductAttributeValue) {
                        attributeValuePairs = null
                        break
                    }
                    val attributeOption = attributeValue.option ?: continue
                    // The map cannot be null here, because the assignment of null is always
                    // followed by break.
                    attributeValuePairs!![attributeValue.attributeIdentifier] = attributeOption.identifier
                }
                attributeValuePairs
            })
            configurationForChildProduct[product.id] = configuration
            configuration
        }
    }

    /**
     * Builds a simple configurator from the pair, filtered by a predicate that rejects
     * VariableProduct instances, with null as the first filterPair argument.
     */
    override fun createConfigurator(factory: ProductConfiguratorFactory, pair: ProductPair, shouldReserveSpace: Boolean): ProductConfigurator {
        return factory.createSimpleConfigurator(pair.filterPair(null, Func1 { product: Product? -> product !is VariableProduct }))
    }

    class Identifier : CompoundIdentifier<DetailedProduct>, Product.Identifier<DetailedProduct>, Parcelable {
        /**
         * Returns the string value of the second component when that component is a
         * StringIdentifier, otherwise null.
         */
        val id get() = second.let { if (it is StringIdentifier<*>) it.stringValue else null }
        /**
         * Returns only the immediate parent's own id. Any grandparent is not reachable through
         * this property.
         */
        val parentEntityId get() = first.let { if (it is Identifier) it.id else null }

        constructor(parent: Identifier?, entityId: String) : super(
            parent,
            StringIdentifier(DetailedProduct::class.java, entityId)
        )

        constructor(entityId: String) : this(null as Identifier?, entityId)
        constructor(parentEntityId: String, entityId: String) : this(Identifier(parentEntityId), entityId)
        constructor(parent: Identifier?, product_detail: Detailed_product) : this(parent, product_detail.id) {}

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the parent id, which may be null, and then this id. Because only the parent's id
         * is written, a parent's own parent does not survive a round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(parentEntityId)
            dest.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Identifier> = object : Parcelable.Creator<Identifier> {
                override fun createFromParcel(`in`: Parcel): Identifier {
                    // Reads the two strings in the order writeToParcel wrote them. A non-null
                    // parent id is rebuilt as a parentless Identifier, and the entity id must have
                    // been written non-null or the !! throws.
                    return Identifier(
                        `in`.readString()?.let { parentId -> Identifier(parentId) },
                        `in`.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Identifier?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Detailed products keep their parent-aware identifier. Any other product gets a
             * parentless identifier built from its id.
             */
            fun create(product: Product): Identifier {
                return if (product is DetailedProduct) {
                    product.getIdentifier()
                } else {
                    Identifier(product.id)
                }
            }
        }
    }
}
