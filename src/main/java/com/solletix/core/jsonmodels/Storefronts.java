/*
 * Wraps a list of Storefront_ entries under "storefronts" together with a "fallback" value. The
 * fallback's JSON shape is left open by typing it as Object. Both fields feed toString, hashCode
 * and equals in that order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Storefronts {

    @SerializedName("storefronts")
    @Expose
    @Valid
    private List<Storefront_> storefronts = null;
    @SerializedName("fallback")
    @Expose
    private Object fallback;

    public List<Storefront_> getStorefronts() {
        return storefronts;
    }

    public void setStorefronts(List<Storefront_> storefronts) {
        this.storefronts = storefronts;
    }

    public Object getFallback() {
        return fallback;
    }

    public void setFallback(Object fallback) {
        this.fallback = fallback;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Storefronts.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("storefronts");
        sb.append('=');
        sb.append(((this.storefronts == null)?"<null>":this.storefronts));
        sb.append(',');
        sb.append("fallback");
        sb.append('=');
        // Prints whatever the stored value's toString gives, so a map shows as "{key=value}".
        sb.append(((this.fallback == null)?"<null>":this.fallback));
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
        result = ((result* 31)+((this.storefronts == null)? 0 :this.storefronts.hashCode()));
        // For a fallback holding a JSON number, the Double's hash is used, so 1 and 1.0 in the
        // input hash alike.
        result = ((result* 31)+((this.fallback == null)? 0 :this.fallback.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Storefronts) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Storefronts rhs = ((com.solletix.core.jsonmodels.Storefronts) other);
        return ((this.storefronts == rhs.storefronts)||((this.storefronts!= null)&&this.storefronts.equals(rhs.storefronts)))
                &&((this.fallback == rhs.fallback)||((this.fallback!= null)&&this.fallback.equals(rhs.fallback)));
    }

}
