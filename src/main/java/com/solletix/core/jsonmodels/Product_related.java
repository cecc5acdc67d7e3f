/*
 * Carries one JSON array, under the key related_product_groups, as a list of Related_product_group
 * objects for Gson to fill or write. The getter and setter pass the list reference straight
 * through, and toString, hashCode and equals all read that single field, so two instances match
 * when their lists match element by element in order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Product_related {

    @SerializedName("related_product_groups")
    @Expose
    @Valid
    private List<Related_product_group> related_product_groups = null;

    public List<Related_product_group> getRelated_product_groups() {
        return related_product_groups;
    }

    public void setRelated_product_groups(List<Related_product_group> related_product_groups) {
        this.related_product_groups = related_product_groups;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Product_related.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("related_product_groups");
        sb.append('=');
        sb.append(((this.related_product_groups == null)?"<null>":this.related_product_groups));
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
        // Null counts as 0, so an empty instance hashes to 31; an empty list, whose hash is 1,
        // gives 32.
        result = ((result* 31)+((this.related_product_groups == null)? 0 :this.related_product_groups.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Product_related) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Product_related rhs = ((com.solletix.core.jsonmodels.Product_related) other);
        return ((this.related_product_groups == rhs.related_product_groups)||((this.related_product_groups!= null)&&this.related_product_groups.equals(rhs.related_product_groups)));
    }

}
