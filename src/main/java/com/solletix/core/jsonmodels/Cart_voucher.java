/*
 * Holds three string ids, id, temp_id and voucher_id, that Gson maps from the JSON keys of the
 * same names. equals, hashCode and toString all cover the three fields in the same order. Cart
 * keeps these in its vouchers list, so two carts compare their vouchers through the equals here.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cart_voucher {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("temp_id")
    @Expose
    private String temp_id;
    @SerializedName("voucher_id")
    @Expose
    private String voucher_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output has the form ...Cart_voucher@<hex>[id=...,temp_id=...,voucher_id=...], where
        // the hex part is the identity hash and not the value-based hashCode.
        sb.append(com.solletix.core.jsonmodels.Cart_voucher.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("temp_id");
        sb.append('=');
        sb.append(((this.temp_id == null)?"<null>":this.temp_id));
        sb.append(',');
        sb.append("voucher_id");
        sb.append('=');
        sb.append(((this.voucher_id == null)?"<null>":this.voucher_id));
        sb.append(',');
        // The last comma, left after voucher_id, is replaced by the closing bracket.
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
        // Order matters: the id hash is multiplied by 31 twice and voucher_id's not at all, so
        // swapping two id strings usually changes the hash.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.temp_id == null)? 0 :this.temp_id.hashCode()));
        result = ((result* 31)+((this.voucher_id == null)? 0 :this.voucher_id.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Cart_voucher) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Cart_voucher rhs = ((com.solletix.core.jsonmodels.Cart_voucher) other);
        // Each pair matches when both are null or equal as strings, and the comparison is
        // case-sensitive.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.temp_id == rhs.temp_id)||((this.temp_id!= null)&&this.temp_id.equals(rhs.temp_id)))
                &&((this.voucher_id == rhs.voucher_id)||((this.voucher_id!= null)&&this.voucher_id.equals(rhs.voucher_id)));
    }

}
