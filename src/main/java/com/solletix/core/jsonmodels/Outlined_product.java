/*
 * Holds one product entry as Gson maps it from JSON: five scalar fields, three lists, and the
 * nested Pricing and Media_item objects, each bound to the key in its @SerializedName. Callers
 * fill it through the setters or through Gson, then read it back through getters that return the
 * stored references. toString, hashCode and equals walk the same ten fields in the same order, so
 * any added field must go into all three for equal products to keep equal hashes. Because every
 * field is mutable and feeds hashCode, a product changed while held in a hash-based collection can
 * no longer be found there.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Outlined_product {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("available")
    @Expose
    private Boolean available;
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("labels")
    @Expose
    @Valid
    private List<Label> labels = null;
    @SerializedName("pricing")
    @Expose
    @Valid
    private Pricing pricing;
    @SerializedName("promotions")
    @Expose
    @Valid
    private List<Product_promotion> promotions = null;
    @SerializedName("custom_attributes")
    @Expose
    @Valid
    private List<Custom_attribute> custom_attributes = null;
    @SerializedName("media_item")
    @Expose
    @Valid
    private Media_item media_item;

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

    public List<Label> getLabels() {
        // Returns the stored list itself, so changes a caller makes to it show up in this
        // product's toString, hashCode and equals.
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public void setPricing(Pricing pricing) {
        this.pricing = pricing;
    }

    public List<Product_promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Product_promotion> promotions) {
        this.promotions = promotions;
    }

    public List<Custom_attribute> getCustom_attributes() {
        return custom_attributes;
    }

    public void setCustom_attributes(List<Custom_attribute> custom_attributes) {
        this.custom_attributes = custom_attributes;
    }

    public Media_item getMedia_item() {
        return media_item;
    }

    public void setMedia_item(Media_item media_item) {
        this.media_item = media_item;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash after '@' differs between two equal instances, so toString output
        // cannot be used to compare products.
        sb.append(com.solletix.core.jsonmodels.Outlined_product.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
        sb.append("labels");
        sb.append('=');
        sb.append(((this.labels == null)?"<null>":this.labels));
        sb.append(',');
        sb.append("pricing");
        sb.append('=');
        sb.append(((this.pricing == null)?"<null>":this.pricing));
        sb.append(',');
        sb.append("promotions");
        sb.append('=');
        sb.append(((this.promotions == null)?"<null>":this.promotions));
        sb.append(',');
        sb.append("custom_attributes");
        sb.append('=');
        sb.append(((this.custom_attributes == null)?"<null>":this.custom_attributes));
        sb.append(',');
        sb.append("media_item");
        sb.append('=');
        sb.append(((this.media_item == null)?"<null>":this.media_item));
        // Every field appends a trailing comma; the check below turns the last one into the
        // closing bracket, giving for example ...[id=p1,sku=<null>,...,media_item=<null>].
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the fields in declaration order as result*31 + fieldHash, with null adding 0; for
        // id "a" (String hash 97) and all else null, the first step gives 31+97 = 128, which is
        // then multiplied by 31 nine more times, wrapping silently on int overflow.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.sku == null)? 0 :this.sku.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.available == null)? 0 :this.available.hashCode()));
        result = ((result* 31)+((this.caption == null)? 0 :this.caption.hashCode()));
        result = ((result* 31)+((this.labels == null)? 0 :this.labels.hashCode()));
        result = ((result* 31)+((this.pricing == null)? 0 :this.pricing.hashCode()));
        result = ((result* 31)+((this.promotions == null)? 0 :this.promotions.hashCode()));
        result = ((result* 31)+((this.custom_attributes == null)? 0 :this.custom_attributes.hashCode()));
        result = ((result* 31)+((this.media_item == null)? 0 :this.media_item.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Outlined_product) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Outlined_product rhs = ((com.solletix.core.jsonmodels.Outlined_product) other);
        // Each field matches by reference first, then by equals, so two nulls match and null
        // against non-null does not; list fields compare in order, so the same labels in a
        // different order make two products unequal.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.sku == rhs.sku)||((this.sku!= null)&&this.sku.equals(rhs.sku)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.available == rhs.available)||((this.available!= null)&&this.available.equals(rhs.available)))
                &&((this.caption == rhs.caption)||((this.caption!= null)&&this.caption.equals(rhs.caption)))
                &&((this.labels == rhs.labels)||((this.labels!= null)&&this.labels.equals(rhs.labels)))
                &&((this.pricing == rhs.pricing)||((this.pricing!= null)&&this.pricing.equals(rhs.pricing)))
                &&((this.promotions == rhs.promotions)||((this.promotions!= null)&&this.promotions.equals(rhs.promotions)))
                &&((this.custom_attributes == rhs.custom_attributes)||((this.custom_attributes!= null)&&this.custom_attributes.equals(rhs.custom_attributes)))
                &&((this.media_item == rhs.media_item)||((this.media_item!= null)&&this.media_item.equals(rhs.media_item)));
    }

}
