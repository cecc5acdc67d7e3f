/*
 * Pairs a list of variant products (Detailed_product) with a list of Product_variation_attribute
 * entries, both mapped by Gson from JSON. Both lists start null and stay null when their keys are
 * absent. Bean Validation checks each element through @Valid. toString, hashCode and equals treat
 * the two lists in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Configuration {

    @SerializedName("variants")
    @Expose
    @Valid
    private List<Detailed_product> variants = null;
    @SerializedName("variation_attributes")
    @Expose
    @Valid
    private List<Product_variation_attribute> variation_attributes = null;

    public List<Detailed_product> getVariants() {
        return variants;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up here and change the hash.
     */
    public void setVariants(List<Detailed_product> variants) {
        this.variants = variants;
    }

    public List<Product_variation_attribute> getVariation_attributes() {
        return variation_attributes;
    }

    public void setVariation_attributes(List<Product_variation_attribute> variation_attributes) {
        this.variation_attributes = variation_attributes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Configuration.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("variants");
        sb.append('=');
        sb.append(((this.variants == null)?"<null>":this.variants));
        sb.append(',');
        sb.append("variation_attributes");
        sb.append('=');
        sb.append(((this.variation_attributes == null)?"<null>":this.variation_attributes));
        sb.append(',');
        // The comma left after variation_attributes is replaced with ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Two null lists give (1*31+0)*31+0 = 961. An empty list hashes to 1, so an empty variants
        // list with null attributes gives (31+1)*31 = 992.
        int result = 1;
        result = ((result* 31)+((this.variants == null)? 0 :this.variants.hashCode()));
        result = ((result* 31)+((this.variation_attributes == null)? 0 :this.variation_attributes.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Configuration) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Configuration rhs = ((com.solletix.core.jsonmodels.Configuration) other);
        // Lists match only with the same elements in the same order, each compared with its own
        // equals.
        return ((this.variants == rhs.variants)||((this.variants!= null)&&this.variants.equals(rhs.variants)))
                &&((this.variation_attributes == rhs.variation_attributes)||((this.variation_attributes!= null)&&this.variation_attributes.equals(rhs.variation_attributes)));
    }

}
