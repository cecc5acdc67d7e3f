/*
 * Holds loyalty settings read through Gson: a list of Usp entries and three feature switches. The
 * switches are Boolean objects, so each can be true, false or null. The toString, hashCode and
 * equals methods keep all three states apart.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Loyalty {

    /**
     * Valid cascades Bean Validation to each Usp, and the list stays null unless it is set.
     */
    @SerializedName("usps")
    @Expose
    @Valid
    private List<Usp> usps = null;
    /**
     * Here null is a third state, distinct from false. Unboxing a null value into a plain boolean
     * throws a NullPointerException.
     */
    @SerializedName("feature_vouchers")
    @Expose
    private Boolean feature_vouchers;
    @SerializedName("feature_vouchers_in_cart")
    @Expose
    private Boolean feature_vouchers_in_cart;
    @SerializedName("feature_points_balance")
    @Expose
    private Boolean feature_points_balance;

    /**
     * Returns the stored list itself, which the caller then shares with this object.
     */
    public List<Usp> getUsps() {
        return usps;
    }

    public void setUsps(List<Usp> usps) {
        this.usps = usps;
    }

    /**
     * Returns the wrapper as it is stored, null included.
     */
    public Boolean getFeature_vouchers() {
        return feature_vouchers;
    }

    public void setFeature_vouchers(Boolean feature_vouchers) {
        this.feature_vouchers = feature_vouchers;
    }

    public Boolean getFeature_vouchers_in_cart() {
        return feature_vouchers_in_cart;
    }

    public void setFeature_vouchers_in_cart(Boolean feature_vouchers_in_cart) {
        this.feature_vouchers_in_cart = feature_vouchers_in_cart;
    }

    public Boolean getFeature_points_balance() {
        return feature_points_balance;
    }

    public void setFeature_points_balance(Boolean feature_points_balance) {
        this.feature_points_balance = feature_points_balance;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Loyalty.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("usps");
        sb.append('=');
        sb.append(((this.usps == null)?"<null>":this.usps));
        sb.append(',');
        sb.append("feature_vouchers");
        sb.append('=');
        sb.append(((this.feature_vouchers == null)?"<null>":this.feature_vouchers));
        sb.append(',');
        sb.append("feature_vouchers_in_cart");
        sb.append('=');
        sb.append(((this.feature_vouchers_in_cart == null)?"<null>":this.feature_vouchers_in_cart));
        sb.append(',');
        sb.append("feature_points_balance");
        sb.append('=');
        sb.append(((this.feature_points_balance == null)?"<null>":this.feature_points_balance));
        sb.append(',');
        // Every field step ends with a comma, and this step replaces that last comma with the
        // closing bracket.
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
        // Boolean hashes are 1231 for true and 1237 for false, and null adds 0, so each switch's
        // three states give different terms.
        result = ((result* 31)+((this.usps == null)? 0 :this.usps.hashCode()));
        // Worked case: an empty usps list (hash 1) with feature_vouchers true and the rest null.
        // The hash runs 1, 32 and 2223, then 68913, and ends at 2136303.
        result = ((result* 31)+((this.feature_vouchers == null)? 0 :this.feature_vouchers.hashCode()));
        result = ((result* 31)+((this.feature_vouchers_in_cart == null)? 0 :this.feature_vouchers_in_cart.hashCode()));
        result = ((result* 31)+((this.feature_points_balance == null)? 0 :this.feature_points_balance.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Loyalty) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Loyalty rhs = ((com.solletix.core.jsonmodels.Loyalty) other);
        // Boolean equals compares values, so two separate true objects still match. The usps lists
        // are compared element by element, in order.
        return ((this.usps == rhs.usps)||((this.usps!= null)&&this.usps.equals(rhs.usps)))
                &&((this.feature_vouchers == rhs.feature_vouchers)||((this.feature_vouchers!= null)&&this.feature_vouchers.equals(rhs.feature_vouchers)))
                &&((this.feature_vouchers_in_cart == rhs.feature_vouchers_in_cart)||((this.feature_vouchers_in_cart!= null)&&this.feature_vouchers_in_cart.equals(rhs.feature_vouchers_in_cart)))
                &&((this.feature_points_balance == rhs.feature_points_balance)||((this.feature_points_balance!= null)&&this.feature_points_balance.equals(rhs.feature_points_balance)));
    }

}
