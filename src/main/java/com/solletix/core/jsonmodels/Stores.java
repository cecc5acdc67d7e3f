/*
 * Holds a single list of Store objects read from the JSON key "stores". toString, hashCode and
 * equals are derived from that list alone.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Stores {

    @SerializedName("stores")
    @Expose
    @Valid
    private List<Store> stores = null;

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Stores.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("stores");
        sb.append('=');
        sb.append(((this.stores == null)?"<null>":this.stores));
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
        result = ((result* 31)+((this.stores == null)? 0 :this.stores.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Stores) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Stores rhs = ((com.solletix.core.jsonmodels.Stores) other);
        // List equality needs the same size and pairwise equal elements in the same order, using
        // each Store element's equals.
        return ((this.stores == rhs.stores)||((this.stores!= null)&&this.stores.equals(rhs.stores)));
    }

}
