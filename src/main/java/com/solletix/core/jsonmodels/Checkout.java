/*
 * Carries one checkout as a Gson-mapped bean. It holds id and email strings, nested Addresses,
 * shipping and payment methods (both Checkout_method), a coupon list, Totals, a tax flag, a
 * free-form custom value and a list of Server_validation_error entries under the "_errors" key.
 * Gson or the setters fill the fields, Bean Validation checks every @Valid member, and toString,
 * hashCode and equals visit all ten fields in declaration order. The setters store the passed
 * references as they are, so a list or nested object the caller changes later also changes this
 * checkout and its hash.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Checkout {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("addresses")
    @Expose
    @Valid
    private Addresses addresses;
    /**
     * Shipping and payment share the Checkout_method type, so each can carry its own list of
     * Checkout_method_option entries.
     */
    @SerializedName("shipping_method")
    @Expose
    @Valid
    private Checkout_method shipping_method;
    @SerializedName("payment_method")
    @Expose
    @Valid
    private Checkout_method payment_method;
    /**
     * Starts null, not empty. When the JSON has no coupons key the getter returns null, and equals
     * treats null and an empty list as different.
     */
    @SerializedName("coupons")
    @Expose
    @Valid
    private List<Coupon> coupons = null;
    @SerializedName("totals")
    @Expose
    @Valid
    private Totals totals;
    /**
     * The boxed Boolean has three states. An absent key leaves null, which callers must not unbox
     * directly.
     */
    @SerializedName("tax_included")
    @Expose
    private Boolean tax_included;
    /**
     * Typed as Object, so Gson's default handling turns a JSON object into a map, an array into a
     * list and any number into a Double. equals and hashCode then depend on those runtime types.
     */
    @SerializedName("custom")
    @Expose
    private Object custom;
    /**
     * Maps the JSON key "_errors"; its accessors are get_errors and set_errors.
     */
    @SerializedName("_errors")
    @Expose
    @Valid
    private List<Server_validation_error> _errors = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Addresses getAddresses() {
        return addresses;
    }

    public void setAddresses(Addresses addresses) {
        this.addresses = addresses;
    }

    public Checkout_method getShipping_method() {
        return shipping_method;
    }

    public void setShipping_method(Checkout_method shipping_method) {
        this.shipping_method = shipping_method;
    }

    public Checkout_method getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(Checkout_method payment_method) {
        this.payment_method = payment_method;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * Keeps the caller's list reference. Adding a coupon to that list later changes what equals
     * and hashCode return for this object.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public Totals getTotals() {
        return totals;
    }

    public void setTotals(Totals totals) {
        this.totals = totals;
    }

    public Boolean getTax_included() {
        return tax_included;
    }

    public void setTax_included(Boolean tax_included) {
        this.tax_included = tax_included;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    public List<Server_validation_error> get_errors() {
        return _errors;
    }

    public void set_errors(List<Server_validation_error> _errors) {
        this._errors = _errors;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Nested objects and lists print through their own toString, so the output grows with the
        // whole checkout tree.
        sb.append(com.solletix.core.jsonmodels.Checkout.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("email");
        sb.append('=');
        sb.append(((this.email == null)?"<null>":this.email));
        sb.append(',');
        sb.append("addresses");
        sb.append('=');
        sb.append(((this.addresses == null)?"<null>":this.addresses));
        sb.append(',');
        sb.append("shipping_method");
        sb.append('=');
        sb.append(((this.shipping_method == null)?"<null>":this.shipping_method));
        sb.append(',');
        sb.append("payment_method");
        sb.append('=');
        sb.append(((this.payment_method == null)?"<null>":this.payment_method));
        sb.append(',');
        sb.append("coupons");
        sb.append('=');
        sb.append(((this.coupons == null)?"<null>":this.coupons));
        sb.append(',');
        sb.append("totals");
        sb.append('=');
        sb.append(((this.totals == null)?"<null>":this.totals));
        sb.append(',');
        sb.append("tax_included");
        sb.append('=');
        sb.append(((this.tax_included == null)?"<null>":this.tax_included));
        sb.append(',');
        sb.append("custom");
        sb.append('=');
        sb.append(((this.custom == null)?"<null>":this.custom));
        sb.append(',');
        sb.append("_errors");
        sb.append('=');
        sb.append(((this._errors == null)?"<null>":this._errors));
        sb.append(',');
        // The trailing comma after _errors, the last field, is replaced with ']' to close the
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // A fold over ten fields with multiplier 31 and 0 for null. int arithmetic wraps silently
        // on overflow. Reordering these lines changes the hash values, so hashes kept elsewhere
        // would no longer match.
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.email == null)? 0 :this.email.hashCode()));
        result = ((result* 31)+((this.addresses == null)? 0 :this.addresses.hashCode()));
        result = ((result* 31)+((this.shipping_method == null)? 0 :this.shipping_method.hashCode()));
        result = ((result* 31)+((this.payment_method == null)? 0 :this.payment_method.hashCode()));
        result = ((result* 31)+((this.coupons == null)? 0 :this.coupons.hashCode()));
        result = ((result* 31)+((this.totals == null)? 0 :this.totals.hashCode()));
        result = ((result* 31)+((this.tax_included == null)? 0 :this.tax_included.hashCode()));
        result = ((result* 31)+((this.custom == null)? 0 :this.custom.hashCode()));
        result = ((result* 31)+((this._errors == null)? 0 :this._errors.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Checkout) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Checkout rhs = ((com.solletix.core.jsonmodels.Checkout) other);
        // Stops at the first differing field in declaration order. Lists compare element by
        // element in order, so the same coupons in another order are unequal.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.email == rhs.email)||((this.email!= null)&&this.email.equals(rhs.email)))
                &&((this.addresses == rhs.addresses)||((this.addresses!= null)&&this.addresses.equals(rhs.addresses)))
                &&((this.shipping_method == rhs.shipping_method)||((this.shipping_method!= null)&&this.shipping_method.equals(rhs.shipping_method)))
                &&((this.payment_method == rhs.payment_method)||((this.payment_method!= null)&&this.payment_method.equals(rhs.payment_method)))
                &&((this.coupons == rhs.coupons)||((this.coupons!= null)&&this.coupons.equals(rhs.coupons)))
                &&((this.totals == rhs.totals)||((this.totals!= null)&&this.totals.equals(rhs.totals)))
                &&((this.tax_included == rhs.tax_included)||((this.tax_included!= null)&&this.tax_included.equals(rhs.tax_included)))
                &&((this.custom == rhs.custom)||((this.custom!= null)&&this.custom.equals(rhs.custom)))
                &&((this._errors == rhs._errors)||((this._errors!= null)&&this._errors.equals(rhs._errors)));
    }

}
