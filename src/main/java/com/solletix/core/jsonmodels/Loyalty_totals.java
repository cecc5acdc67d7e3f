/*
 * Carries one nullable discount amount as a Double for Gson. Its toString, hashCode and equals
 * follow Double's rules.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Loyalty_totals {

    /**
     * Gson fills this from a JSON number, and it stays null when the JSON value is null or the key
     * is absent.
     */
    @SerializedName("discount")
    @Expose
    private Double discount;

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Loyalty_totals.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("discount");
        sb.append('=');
        sb.append(((this.discount == null)?"<null>":this.discount));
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
        // Double.hashCode mixes the bits of the value, so 0.0 and -0.0 hash differently.
        result = ((result* 31)+((this.discount == null)? 0 :this.discount.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Loyalty_totals) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Loyalty_totals rhs = ((com.solletix.core.jsonmodels.Loyalty_totals) other);
        // Double.equals compares bit patterns, so NaN equals NaN here while 0.0 and -0.0 are not
        // equal.
        return ((this.discount == rhs.discount)||((this.discount!= null)&&this.discount.equals(rhs.discount)));
    }

}
