/*
 * Wraps the list of Checkout_method entries under the JSON key "shipping_methods", with equals and
 * hashCode that delegate to the list.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Shipping_methods {

    @SerializedName("shipping_methods")
    @Expose
    @Valid
    private List<Checkout_method> shipping_methods = null;

    /**
     * Returns the stored list, not a copy, so edits made through it change this object's equality
     * and hash.
     */
    public List<Checkout_method> getShipping_methods() {
        return shipping_methods;
    }

    public void setShipping_methods(List<Checkout_method> shipping_methods) {
        this.shipping_methods = shipping_methods;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Shipping_methods.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("shipping_methods");
        sb.append('=');
        sb.append(((this.shipping_methods == null)?"<null>":this.shipping_methods));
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
        // An empty list hashes to 1, giving 31+1 = 32, while a null list gives 31.
        result = ((result* 31)+((this.shipping_methods == null)? 0 :this.shipping_methods.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Shipping_methods) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Shipping_methods rhs = ((com.solletix.core.jsonmodels.Shipping_methods) other);
        // Order matters: the same methods in a different order are not equal under List.equals.
        return ((this.shipping_methods == rhs.shipping_methods)||((this.shipping_methods!= null)&&this.shipping_methods.equals(rhs.shipping_methods)));
    }

}
