/*
 * Carries two strings, hpp and order_id, mapped by Gson from JSON keys of the same names. Either
 * one is null when its key is absent. equals, hashCode and toString all use both fields.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Finalized_checkout {

    @SerializedName("hpp")
    @Expose
    private String hpp;
    @SerializedName("order_id")
    @Expose
    private String order_id;

    public String getHpp() {
        return hpp;
    }

    public void setHpp(String hpp) {
        this.hpp = hpp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Finalized_checkout.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("hpp");
        sb.append('=');
        sb.append(((this.hpp == null)?"<null>":this.hpp));
        sb.append(',');
        sb.append("order_id");
        sb.append('=');
        sb.append(((this.order_id == null)?"<null>":this.order_id));
        sb.append(',');
        // The final comma is overwritten with ']', for example "...[hpp=<null>,order_id=<null>]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 31*31 = 961. With hpp null and order_id "a" it is
        // 961 + 97 = 1058.
        int result = 1;
        result = ((result* 31)+((this.hpp == null)? 0 :this.hpp.hashCode()));
        result = ((result* 31)+((this.order_id == null)? 0 :this.order_id.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Finalized_checkout) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Finalized_checkout rhs = ((com.solletix.core.jsonmodels.Finalized_checkout) other);
        // Both fields must match, and a null matches only another null.
        return ((this.hpp == rhs.hpp)||((this.hpp!= null)&&this.hpp.equals(rhs.hpp)))
                &&((this.order_id == rhs.order_id)||((this.order_id!= null)&&this.order_id.equals(rhs.order_id)));
    }

}
