/*
 * Holds a single JSON list of Checkout_method entries under the "payment_methods" key, filled by
 * Gson or the setter and returned by the getter as the same list object. toString, hashCode and
 * equals all derive from that one list.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Payment_methods {

    @SerializedName("payment_methods")
    @Expose
    @Valid
    private List<Checkout_method> payment_methods = null;

    public List<Checkout_method> getPayment_methods() {
        return payment_methods;
    }

    public void setPayment_methods(List<Checkout_method> payment_methods) {
        this.payment_methods = payment_methods;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Payment_methods.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("payment_methods");
        sb.append('=');
        sb.append(((this.payment_methods == null)?"<null>":this.payment_methods));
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
        // A null list gives 31*1+0 = 31, while an empty list gives 31+1 = 32 because an empty List
        // hashes to 1, so the two cases also hash apart.
        result = ((result* 31)+((this.payment_methods == null)? 0 :this.payment_methods.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Payment_methods) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Payment_methods rhs = ((com.solletix.core.jsonmodels.Payment_methods) other);
        // Lists compare element by element in order, so the same methods in another order are
        // unequal.
        return ((this.payment_methods == rhs.payment_methods)||((this.payment_methods!= null)&&this.payment_methods.equals(rhs.payment_methods)));
    }

}
