/*
 * Holds five Double amounts named sub_total, discount, shipping, tax and grand_total, plus an
 * untyped "custom" value, each read by its JSON key. No code here computes or checks any amount
 * from the others. The values are only stored, printed, hashed and compared in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Totals {

    @SerializedName("sub_total")
    @Expose
    private Double sub_total;
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("shipping")
    @Expose
    private Double shipping;
    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("grand_total")
    @Expose
    private Double grand_total;
    @SerializedName("custom")
    @Expose
    private Object custom;

    public Double getSub_total() {
        return sub_total;
    }

    public void setSub_total(Double sub_total) {
        this.sub_total = sub_total;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getShipping() {
        return shipping;
    }

    public void setShipping(Double shipping) {
        this.shipping = shipping;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(Double grand_total) {
        this.grand_total = grand_total;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Totals.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("sub_total");
        sb.append('=');
        // A Double prints in Java form, so 12 prints as "12.0" and very large or small values
        // print in exponent notation.
        sb.append(((this.sub_total == null)?"<null>":this.sub_total));
        sb.append(',');
        sb.append("discount");
        sb.append('=');
        sb.append(((this.discount == null)?"<null>":this.discount));
        sb.append(',');
        sb.append("shipping");
        sb.append('=');
        sb.append(((this.shipping == null)?"<null>":this.shipping));
        sb.append(',');
        sb.append("tax");
        sb.append('=');
        sb.append(((this.tax == null)?"<null>":this.tax));
        sb.append(',');
        sb.append("grand_total");
        sb.append('=');
        sb.append(((this.grand_total == null)?"<null>":this.grand_total));
        sb.append(',');
        sb.append("custom");
        sb.append('=');
        sb.append(((this.custom == null)?"<null>":this.custom));
        sb.append(',');
        // Replaces the comma after custom with "]". The header before "[" carries the identity
        // hash, so equal totals never print identically.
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
        // With all six fields null, each step only multiplies by 31, giving 31^6 = 887503681,
        // which still fits in an int. Non-null fields add their own hash at each step.
        result = ((result* 31)+((this.sub_total == null)? 0 :this.sub_total.hashCode()));
        result = ((result* 31)+((this.discount == null)? 0 :this.discount.hashCode()));
        result = ((result* 31)+((this.shipping == null)? 0 :this.shipping.hashCode()));
        result = ((result* 31)+((this.tax == null)? 0 :this.tax.hashCode()));
        result = ((result* 31)+((this.grand_total == null)? 0 :this.grand_total.hashCode()));
        // A map or list in custom contributes a hash built from its contents, so changing that
        // structure afterwards changes this object's hash.
        result = ((result* 31)+((this.custom == null)? 0 :this.custom.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Totals) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Totals rhs = ((com.solletix.core.jsonmodels.Totals) other);
        // Double.equals compares bit patterns, so a discount of -0.0 against 0.0 makes otherwise
        // identical Totals unequal, while NaN amounts match each other.
        return ((this.sub_total == rhs.sub_total)||((this.sub_total!= null)&&this.sub_total.equals(rhs.sub_total)))
                &&((this.discount == rhs.discount)||((this.discount!= null)&&this.discount.equals(rhs.discount)))
                &&((this.shipping == rhs.shipping)||((this.shipping!= null)&&this.shipping.equals(rhs.shipping)))
                &&((this.tax == rhs.tax)||((this.tax!= null)&&this.tax.equals(rhs.tax)))
                &&((this.grand_total == rhs.grand_total)||((this.grand_total!= null)&&this.grand_total.equals(rhs.grand_total)))
                &&((this.custom == rhs.custom)||((this.custom!= null)&&this.custom.equals(rhs.custom)));
    }

}
