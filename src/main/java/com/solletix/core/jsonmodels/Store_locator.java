/*
 * Holds one optional number read from the JSON key "nearby_stores_max_distance". Its toString,
 * hashCode and equals are based on that value, so two instances holding the same number compare
 * equal.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Store_locator {

    @SerializedName("nearby_stores_max_distance")
    @Expose
    private Integer nearby_stores_max_distance;

    public Integer getNearby_stores_max_distance() {
        return nearby_stores_max_distance;
    }

    public void setNearby_stores_max_distance(Integer nearby_stores_max_distance) {
        this.nearby_stores_max_distance = nearby_stores_max_distance;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header is the class name plus the identity hash in hex, so two equal instances still
        // print differently.
        sb.append(com.solletix.core.jsonmodels.Store_locator.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("nearby_stores_max_distance");
        sb.append('=');
        sb.append(((this.nearby_stores_max_distance == null)?"<null>":this.nearby_stores_max_distance));
        sb.append(',');
        // A comma was just appended, so it is swapped for the closing bracket. With 5 set, the
        // text ends in "[nearby_stores_max_distance=5]".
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
        // An Integer hashes to its own value, so 5 gives 1*31 + 5 = 36 and null gives 31.
        result = ((result* 31)+((this.nearby_stores_max_distance == null)? 0 :this.nearby_stores_max_distance.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Store_locator) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Store_locator rhs = ((com.solletix.core.jsonmodels.Store_locator) other);
        return ((this.nearby_stores_max_distance == rhs.nearby_stores_max_distance)||((this.nearby_stores_max_distance!= null)&&this.nearby_stores_max_distance.equals(rhs.nearby_stores_max_distance)));
    }

}
