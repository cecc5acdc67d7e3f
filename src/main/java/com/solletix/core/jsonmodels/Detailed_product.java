/*
 * Models the full record of one product as read from JSON by Gson. It holds identifying strings,
 * an availability flag, description and specification text, links, and nested lists of media,
 * labels, promotions and custom attributes. It also holds pricing, configuration and a map of
 * variation attribute values. Every field is set only from JSON or through its setter with no
 * checks, so any field may be null. equals and hashCode take in all sixteen fields, so two
 * products match only when every field, down to each nested list and map, is equal.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

public class Detailed_product {

    /**
     * id and sku are separate strings with no link enforced between them. Both take part in
     * equals, so two copies of one product with any differing text are unequal.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed, so an absent key leaves null, which equals and hashCode treat as different from
     * false.
     */
    @SerializedName("available")
    @Expose
    private Boolean available;
    @SerializedName("caption")
    @Expose
    private String caption;
    /**
     * Null when the key is absent. Valid tells a bean validator to check each Media_item in turn.
     */
    @SerializedName("media")
    @Expose
    @Valid
    private List<Media_item> media = null;
    @SerializedName("labels")
    @Expose
    @Valid
    private List<Label> labels = null;
    /**
     * Order counts here: List.equals and List.hashCode walk elements in sequence, so the same
     * promotions in another order make a different product.
     */
    @SerializedName("promotions")
    @Expose
    @Valid
    private List<Product_promotion> promotions = null;
    /**
     * Valid carries validation into the nested pricing object, whose equals and hashCode feed into
     * this class's own.
     */
    @SerializedName("pricing")
    @Expose
    @Valid
    private Pricing pricing;
    /**
     * description and specifications are stored as raw strings, and no format is parsed here.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("specifications")
    @Expose
    private String specifications;
    /**
     * Kept as plain strings, unlike the URI url of page items, so no parsing happens and malformed
     * links are stored as given.
     */
    @SerializedName("size_guide_url")
    @Expose
    private String size_guide_url;
    @SerializedName("web_url")
    @Expose
    private String web_url;
    /**
     * Each entry's value is of open type, so equality of this list follows Custom_attribute's
     * comparison of the runtime value types.
     */
    @SerializedName("custom_attributes")
    @Expose
    @Valid
    private List<Custom_attribute> custom_attributes = null;
    /**
     * The configuration object's own equals and hashCode feed into this class's methods, so their
     * behaviour decides whether two products match.
     */
    @SerializedName("configuration")
    @Expose
    @Valid
    private Configuration configuration;
    /**
     * A map keyed by attribute name. Map.equals ignores entry order, so {color=red, size=M}
     * matches the same pairs in any order.
     */
    @SerializedName("variation_attribute_values")
    @Expose
    @Valid
    private Map<String, String> variation_attribute_values = null;

    /**
     * The getters and setters below store and return the passed references as they are, without
     * copying or checking.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * The collection getters return the stored list itself, so edits made through them change this
     * product's equality and hash code.
     */
    public List<Media_item> getMedia() {
        return media;
    }

    public void setMedia(List<Media_item> media) {
        this.media = media;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public List<Product_promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Product_promotion> promotions) {
        this.promotions = promotions;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public void setPricing(Pricing pricing) {
        this.pricing = pricing;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getSize_guide_url() {
        return size_guide_url;
    }

    public void setSize_guide_url(String size_guide_url) {
        this.size_guide_url = size_guide_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public List<Custom_attribute> getCustom_attributes() {
        return custom_attributes;
    }

    public void setCustom_attributes(List<Custom_attribute> custom_attributes) {
        this.custom_attributes = custom_attributes;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Returns the live map, so writing to it changes this product's hash code.
     */
    public Map<String, String> getVariation_attribute_values() {
        return variation_attribute_values;
    }

    public void setVariation_attribute_values(Map<String, String> variation_attribute_values) {
        this.variation_attribute_values = variation_attribute_values;
    }

    @Override
    public String toString() {
        // Nested lists and objects print through their own toString, so the output grows with the
        // media, labels and promotions held and may be long.
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Detailed_product.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("sku");
        sb.append('=');
        sb.append(((this.sku == null)?"<null>":this.sku));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("available");
        sb.append('=');
        sb.append(((this.available == null)?"<null>":this.available));
        sb.append(',');
        sb.append("caption");
        sb.append('=');
        sb.append(((this.caption == null)?"<null>":this.caption));
        sb.append(',');
        sb.append("media");
        sb.append('=');
        sb.append(((this.media == null)?"<null>":this.media));
        sb.append(',');
        sb.append("labels");
        sb.append('=');
        sb.append(((this.labels == null)?"<null>":this.labels));
        sb.append(',');
        sb.append("promotions");
        sb.append('=');
        sb.append(((this.promotions == null)?"<null>":this.promotions));
        sb.append(',');
        sb.append("pricing");
        sb.append('=');
        sb.append(((this.pricing == null)?"<null>":this.pricing));
        sb.append(',');
        sb.append("description");
        sb.append('=');
        sb.append(((this.description == null)?"<null>":this.description));
        sb.append(',');
        sb.append("specifications");
        sb.append('=');
        sb.append(((this.specifications == null)?"<null>":this.specifications));
        sb.append(',');
        sb.append("size_guide_url");
        sb.append('=');
        sb.append(((this.size_guide_url == null)?"<null>":this.size_guide_url));
        sb.append(',');
        sb.append("web_url");
        sb.append('=');
        sb.append(((this.web_url == null)?"<null>":this.web_url));
        sb.append(',');
        sb.append("custom_attributes");
        sb.append('=');
        sb.append(((this.custom_attributes == null)?"<null>":this.custom_attributes));
        sb.append(',');
        sb.append("configuration");
        sb.append('=');
        sb.append(((this.configuration == null)?"<null>":this.configuration));
        sb.append(',');
        sb.append("variation_attribute_values");
        sb.append('=');
        sb.append(((this.variation_attribute_values == null)?"<null>":this.variation_attribute_values));
        sb.append(',');
        // Only the final comma is swapped for ']', and the separators between fields stay.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. With
        // sixteen fields the int overflows and wraps, which Java defines, and equal products still
        // get equal hashes.
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.sku == null)? 0 :this.sku.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.available == null)? 0 :this.available.hashCode()));
        result = ((result* 31)+((this.caption == null)? 0 :this.caption.hashCode()));
        // List hashes depend on each element's hashCode in order, so hashing a product walks every
        // media item, label, promotion and custom attribute.
        result = ((result* 31)+((this.media == null)? 0 :this.media.hashCode()));
        result = ((result* 31)+((this.labels == null)? 0 :this.labels.hashCode()));
        result = ((result* 31)+((this.promotions == null)? 0 :this.promotions.hashCode()));
        result = ((result* 31)+((this.pricing == null)? 0 :this.pricing.hashCode()));
        result = ((result* 31)+((this.description == null)? 0 :this.description.hashCode()));
        result = ((result* 31)+((this.specifications == null)? 0 :this.specifications.hashCode()));
        result = ((result* 31)+((this.size_guide_url == null)? 0 :this.size_guide_url.hashCode()));
        result = ((result* 31)+((this.web_url == null)? 0 :this.web_url.hashCode()));
        result = ((result* 31)+((this.custom_attributes == null)? 0 :this.custom_attributes.hashCode()));
        result = ((result* 31)+((this.configuration == null)? 0 :this.configuration.hashCode()));
        // Map.hashCode sums the entry hashes, so the map's share does not depend on iteration
        // order.
        result = ((result* 31)+((this.variation_attribute_values == null)? 0 :this.variation_attribute_values.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        if ((other instanceof com.solletix.core.jsonmodels.Detailed_product) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Detailed_product rhs = ((com.solletix.core.jsonmodels.Detailed_product) other);
        // The && chain stops at the first field that differs, checking fields in declaration
        // order. Two nulls count as equal, and a null never matches a non-null value.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.sku == rhs.sku)||((this.sku!= null)&&this.sku.equals(rhs.sku)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.available == rhs.available)||((this.available!= null)&&this.available.equals(rhs.available)))
                &&((this.caption == rhs.caption)||((this.caption!= null)&&this.caption.equals(rhs.caption)))
                &&((this.media == rhs.media)||((this.media!= null)&&this.media.equals(rhs.media)))
                &&((this.labels == rhs.labels)||((this.labels!= null)&&this.labels.equals(rhs.labels)))
                &&((this.promotions == rhs.promotions)||((this.promotions!= null)&&this.promotions.equals(rhs.promotions)))
                &&((this.pricing == rhs.pricing)||((this.pricing!= null)&&this.pricing.equals(rhs.pricing)))
                &&((this.description == rhs.description)||((this.description!= null)&&this.description.equals(rhs.description)))
                &&((this.specifications == rhs.specifications)||((this.specifications!= null)&&this.specifications.equals(rhs.specifications)))
                &&((this.size_guide_url == rhs.size_guide_url)||((this.size_guide_url!= null)&&this.size_guide_url.equals(rhs.size_guide_url)))
                &&((this.web_url == rhs.web_url)||((this.web_url!= null)&&this.web_url.equals(rhs.web_url)))
                &&((this.custom_attributes == rhs.custom_attributes)||((this.custom_attributes!= null)&&this.custom_attributes.equals(rhs.custom_attributes)))
                &&((this.configuration == rhs.configuration)||((this.configuration!= null)&&this.configuration.equals(rhs.configuration)))
                &&((this.variation_attribute_values == rhs.variation_attribute_values)||((this.variation_attribute_values!= null)&&this.variation_attribute_values.equals(rhs.variation_attribute_values)));
    }

}
