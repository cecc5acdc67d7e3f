/*
 * Holds one string read from the JSON key "phone", filled by Gson or the setter. toString,
 * hashCode and equals all use that single field, with null kept as a distinct value.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product_list_layout {

    @SerializedName("phone")
    @Expose
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Product_list_layout.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("phone");
        sb.append('=');
        sb.append(((this.phone == null)?"<null>":this.phone));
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
        // A null phone gives 31*1+0 = 31; "a", whose String hash is 97, gives 31+97 = 128.
        result = ((result* 31)+((this.phone == null)? 0 :this.phone.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Product_list_layout) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Product_list_layout rhs = ((com.solletix.core.jsonmodels.Product_list_layout) other);
        // Matches by reference first, then by String.equals, so the comparison is case-sensitive.
        return ((this.phone == rhs.phone)||((this.phone!= null)&&this.phone.equals(rhs.phone)));
    }

}
