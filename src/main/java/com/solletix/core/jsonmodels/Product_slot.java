/*
 * Wraps one JSON array of strings under the key products, bound by Gson; equality, hashing and the
 * text form depend only on that list.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Product_slot {

    @SerializedName("products")
    @Expose
    @Valid
    private List<String> products = null;

    public List<String> getProducts() {
        // Returns the stored list itself, so adding to it changes this object's hashCode and
        // equality.
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Product_slot.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("products");
        sb.append('=');
        // For the list a, b this yields products=[a, b], and the comma after it is then turned
        // into the closing bracket.
        sb.append(((this.products == null)?"<null>":this.products));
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
        result = ((result* 31)+((this.products == null)? 0 :this.products.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Product_slot) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Product_slot rhs = ((com.solletix.core.jsonmodels.Product_slot) other);
        // The == test also covers both lists being null; otherwise list order and element equality
        // decide.
        return ((this.products == rhs.products)||((this.products!= null)&&this.products.equals(rhs.products)));
    }

}
