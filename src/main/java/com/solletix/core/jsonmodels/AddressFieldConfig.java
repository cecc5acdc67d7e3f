/*
 * Holds an address field configuration read from JSON: a set of AddressField names under blacklist
 * and a set of Order entries under order, with @Valid cascading validation into both. toString,
 * hashCode and equals treat each set as a whole, following the Set contract.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

import javax.validation.Valid;

public class AddressFieldConfig {

    /**
     * A Set, so a name repeated in the JSON array is kept once; Gson's enum adapter turns an
     * unrecognised name into null instead of failing, and that null then sits in the set as an
     * element.
     */
    @SerializedName("blacklist")
    @Expose
    @Valid
    private Set<AddressField> blacklist = null;
    /**
     * Named order but held in a Set, and Set.equals compares membership only, so two configs
     * listing the same entries in different sequences compare equal.
     */
    @SerializedName("order")
    @Expose
    @Valid
    private Set<Order> order = null;

    public Set<AddressField> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(Set<AddressField> blacklist) {
        this.blacklist = blacklist;
    }

    public Set<Order> getOrder() {
        return order;
    }

    public void setOrder(Set<Order> order) {
        this.order = order;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.AddressFieldConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("blacklist");
        sb.append('=');
        sb.append(((this.blacklist == null)?"<null>":this.blacklist));
        sb.append(',');
        sb.append("order");
        sb.append('=');
        sb.append(((this.order == null)?"<null>":this.order));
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
        result = ((result* 31)+((this.blacklist == null)? 0 :this.blacklist.hashCode()));
        result = ((result* 31)+((this.order == null)? 0 :this.order.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.AddressFieldConfig) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.AddressFieldConfig rhs = ((com.solletix.core.jsonmodels.AddressFieldConfig) other);
        return ((this.blacklist == rhs.blacklist)||((this.blacklist!= null)&&this.blacklist.equals(rhs.blacklist)))
                &&((this.order == rhs.order)||((this.order!= null)&&this.order.equals(rhs.order)));
    }

}
