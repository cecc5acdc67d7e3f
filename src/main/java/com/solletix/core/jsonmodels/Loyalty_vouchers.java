/*
 * Wraps the list of collected Voucher objects for Gson, with Valid cascading Bean Validation into
 * each voucher. Value semantics come from the list, so element order and each Voucher's own equals
 * decide equality.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Loyalty_vouchers {

    @SerializedName("collected")
    @Expose
    @Valid
    private List<Voucher> collected = null;

    /**
     * Returns the stored list itself, so adding a voucher through it changes this object's hash.
     */
    public List<Voucher> getCollected() {
        return collected;
    }

    public void setCollected(List<Voucher> collected) {
        this.collected = collected;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Loyalty_vouchers.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("collected");
        sb.append('=');
        sb.append(((this.collected == null)?"<null>":this.collected));
        sb.append(',');
        // The single field step ends with a comma, which this step turns into the closing bracket.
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
        // A null list adds 0, giving a hash of 31. An empty list adds 1, giving 32.
        result = ((result* 31)+((this.collected == null)? 0 :this.collected.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Loyalty_vouchers) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Loyalty_vouchers rhs = ((com.solletix.core.jsonmodels.Loyalty_vouchers) other);
        // A null list equals only another null list, never an empty one.
        return ((this.collected == rhs.collected)||((this.collected!= null)&&this.collected.equals(rhs.collected)));
    }

}
