/*
 * Names a promotional item by id together with a list of product id strings, read from JSON by
 * Gson. The value methods cover both fields and handle the list by the List contract, so element
 * order and duplicates count.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Available_promotional_item {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Null rather than empty when the key is missing; an empty JSON array gives an empty list, and
     * equals treats null and empty as different.
     */
    @SerializedName("product_ids")
    @Expose
    @Valid
    private List<String> product_ids = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's hash code; changing it
     * while the object sits in a hash-based collection leaves it in the wrong bucket.
     */
    public List<String> getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(List<String> product_ids) {
        this.product_ids = product_ids;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Available_promotional_item.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("product_ids");
        sb.append('=');
        sb.append(((this.product_ids == null)?"<null>":this.product_ids));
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        // For a null id and product_ids ["a"], the list hash is 31*1+97 = 128, so the result is
        // (1*31+0)*31+128 = 1089.
        result = ((result* 31)+((this.product_ids == null)? 0 :this.product_ids.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Available_promotional_item) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Available_promotional_item rhs = ((com.solletix.core.jsonmodels.Available_promotional_item) other);
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.product_ids == rhs.product_ids)||((this.product_ids!= null)&&this.product_ids.equals(rhs.product_ids)));
    }

}
