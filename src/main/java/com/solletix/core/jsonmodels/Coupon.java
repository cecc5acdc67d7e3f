/*
 * Carries one coupon code under the JSON key code, which Gson reads and writes. equals, hashCode
 * and toString are based on that code alone.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Coupon.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("code");
        sb.append('=');
        sb.append(((this.code == null)?"<null>":this.code));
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
        // A null code gives 31. Otherwise the result is 31 plus the String hash, so "A" (hash 65)
        // gives 96 and "a" gives 128.
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Coupon) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Coupon rhs = ((com.solletix.core.jsonmodels.Coupon) other);
        // Comparison is exact and case-sensitive, so codes that differ only in case or surrounding
        // spaces do not match.
        return ((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)));
    }

}
