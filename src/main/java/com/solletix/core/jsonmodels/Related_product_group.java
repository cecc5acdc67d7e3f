/*
 * Describes one group of related products in JSON: a kind chosen from the nested Type enum, a
 * product count, and a list of Outlined_product results. Gson binds each field by its
 * @SerializedName key, and toString, hashCode and equals all cover type, product_count and results
 * in that order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Related_product_group {

    @SerializedName("type")
    @Expose
    private Related_product_group.Type type;
    /**
     * Boxed Integer, null when the key is absent; nothing here ties it to the size of results, so
     * the two can disagree.
     */
    @SerializedName("product_count")
    @Expose
    private Integer product_count;
    @SerializedName("results")
    @Expose
    @Valid
    private List<Outlined_product> results = null;

    public Related_product_group.Type getType() {
        return type;
    }

    public void setType(Related_product_group.Type type) {
        this.type = type;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    /**
     * Returns the stored list itself; changes made through it show up in this object's hashCode
     * and equals.
     */
    public List<Outlined_product> getResults() {
        return results;
    }

    public void setResults(List<Outlined_product> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Related_product_group.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        // Type.toString returns the JSON word, so an upsell group prints as type=upsell.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("product_count");
        sb.append('=');
        sb.append(((this.product_count == null)?"<null>":this.product_count));
        sb.append(',');
        sb.append("results");
        sb.append('=');
        sb.append(((this.results == null)?"<null>":this.results));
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
        // The enum's hash is identity-based, so this value is stable within one JVM run but not
        // across runs.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.product_count == null)? 0 :this.product_count.hashCode()));
        result = ((result* 31)+((this.results == null)? 0 :this.results.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Related_product_group) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Related_product_group rhs = ((com.solletix.core.jsonmodels.Related_product_group) other);
        // results are compared in order, so the same products in another order make the groups
        // unequal.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.product_count == rhs.product_count)||((this.product_count!= null)&&this.product_count.equals(rhs.product_count)))
                &&((this.results == rhs.results)||((this.results!= null)&&this.results.equals(rhs.results)));
    }

    public enum Type {

        @SerializedName("related")
        RELATED("related"),
        @SerializedName("upsell")
        UPSELL("upsell"),
        @SerializedName("crosssell")
        CROSSSELL("crosssell");
        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
