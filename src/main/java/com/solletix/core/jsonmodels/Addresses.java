/*
 * Pairs a billing and a shipping Address for JSON exchange, with @Valid cascading validation into
 * each. Either side may be null; the value methods print it as <null>, hash it as 0 and match it
 * only with another null.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Addresses {

    @SerializedName("billing_address")
    @Expose
    @Valid
    private Address billing_address;
    /**
     * Held separately from billing_address; passing the same Address object to both setters shares
     * it, so a change made through one getter shows through the other.
     */
    @SerializedName("shipping_address")
    @Expose
    @Valid
    private Address shipping_address;

    public Address getBilling_address() {
        return billing_address;
    }

    public void setBilling_address(Address billing_address) {
        this.billing_address = billing_address;
    }

    public Address getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Addresses.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("billing_address");
        sb.append('=');
        sb.append(((this.billing_address == null)?"<null>":this.billing_address));
        sb.append(',');
        sb.append("shipping_address");
        sb.append('=');
        sb.append(((this.shipping_address == null)?"<null>":this.shipping_address));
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
        // Position matters: swapping billing and shipping changes the hash unless the two
        // addresses hash alike, and equals requires each side to match its own counterpart.
        int result = 1;
        result = ((result* 31)+((this.billing_address == null)? 0 :this.billing_address.hashCode()));
        result = ((result* 31)+((this.shipping_address == null)? 0 :this.shipping_address.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Addresses) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Addresses rhs = ((com.solletix.core.jsonmodels.Addresses) other);
        return ((this.billing_address == rhs.billing_address)||((this.billing_address!= null)&&this.billing_address.equals(rhs.billing_address)))
                &&((this.shipping_address == rhs.shipping_address)||((this.shipping_address!= null)&&this.shipping_address.equals(rhs.shipping_address)));
    }

}
