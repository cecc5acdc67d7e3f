/*
 * Carries one optional flag, read from the JSON key "decode_upca_to_ean13", with accessors and
 * value-based equals, hashCode and toString. The flag is a Boolean, so a missing key leaves it
 * null, and callers must tell null apart from false.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Barcode_scanner {

    @SerializedName("decode_upca_to_ean13")
    @Expose
    private Boolean decode_upca_to_ean13;

    public Boolean getDecode_upca_to_ean13() {
        return decode_upca_to_ean13;
    }

    public void setDecode_upca_to_ean13(Boolean decode_upca_to_ean13) {
        this.decode_upca_to_ean13 = decode_upca_to_ean13;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Barcode_scanner.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("decode_upca_to_ean13");
        sb.append('=');
        // A missing flag prints as <null>, so the three states print differently, e.g.
        // [decode_upca_to_ean13=false].
        sb.append(((this.decode_upca_to_ean13 == null)?"<null>":this.decode_upca_to_ean13));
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
        // Null gives 31, Boolean.TRUE (hash 1231) gives 31+1231 = 1262, and FALSE (hash 1237)
        // gives 1268, so each of the three states has its own hash.
        result = ((result* 31)+((this.decode_upca_to_ean13 == null)? 0 :this.decode_upca_to_ean13.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Barcode_scanner) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Barcode_scanner rhs = ((com.solletix.core.jsonmodels.Barcode_scanner) other);
        // Two nulls match through the == test. A null against a set flag fails, because the
        // non-null check guards the equals call.
        return ((this.decode_upca_to_ean13 == rhs.decode_upca_to_ean13)||((this.decode_upca_to_ean13!= null)&&this.decode_upca_to_ean13.equals(rhs.decode_upca_to_ean13)));
    }

}
