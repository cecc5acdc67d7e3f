/*
 * Represents a cart as Gson reads it from JSON: an id, a tax flag, totals, loyalty totals, and
 * lists of items, vouchers, available promotional items and errors under the key "_errors". Fields
 * marked @Valid make Bean Validation descend into the nested objects and into every list element
 * when a Cart is validated. equals, hashCode and toString cascade into each nested object and
 * list, so their cost and result depend on the whole cart tree. Setters store the given list
 * reference and getters return it, so changes made through a returned list show up in this cart.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Cart {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A boxed Boolean, so it is null when the JSON omits the key, and callers must not unbox it
     * without a null check.
     */
    @SerializedName("tax_included")
    @Expose
    private Boolean tax_included;
    @SerializedName("totals")
    @Expose
    @Valid
    private Totals totals;
    @SerializedName("loyalty_totals")
    @Expose
    @Valid
    private Loyalty_totals loyalty_totals;
    /**
     * Left null when the JSON has no "items" key, so callers that loop over it must check for null
     * and not expect an empty list.
     */
    @SerializedName("items")
    @Expose
    @Valid
    private List<Cart_item> items = null;
    @SerializedName("vouchers")
    @Expose
    @Valid
    private List<Cart_voucher> vouchers = null;
    @SerializedName("available_promotional_items")
    @Expose
    @Valid
    private List<Available_promotional_item> available_promotional_items = null;
    /**
     * Gson maps the JSON key "_errors" here. The field keeps the leading underscore, so its
     * accessors are get_errors and set_errors.
     */
    @SerializedName("_errors")
    @Expose
    @Valid
    private List<Cart_error> _errors = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getTax_included() {
        return tax_included;
    }

    public void setTax_included(Boolean tax_included) {
        this.tax_included = tax_included;
    }

    public Totals getTotals() {
        return totals;
    }

    public void setTotals(Totals totals) {
        this.totals = totals;
    }

    public Loyalty_totals getLoyalty_totals() {
        return loyalty_totals;
    }

    public void setLoyalty_totals(Loyalty_totals loyalty_totals) {
        this.loyalty_totals = loyalty_totals;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this cart's
     * equals and hashCode.
     */
    public List<Cart_item> getItems() {
        return items;
    }

    public void setItems(List<Cart_item> items) {
        this.items = items;
    }

    public List<Cart_voucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<Cart_voucher> vouchers) {
        this.vouchers = vouchers;
    }

    public List<Available_promotional_item> getAvailable_promotional_items() {
        return available_promotional_items;
    }

    public void setAvailable_promotional_items(List<Available_promotional_item> available_promotional_items) {
        this.available_promotional_items = available_promotional_items;
    }

    public List<Cart_error> get_errors() {
        return _errors;
    }

    public void set_errors(List<Cart_error> _errors) {
        this._errors = _errors;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Nested objects and lists are appended through their own toString, so the text grows with
        // the whole cart.
        sb.append(com.solletix.core.jsonmodels.Cart.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("tax_included");
        sb.append('=');
        sb.append(((this.tax_included == null)?"<null>":this.tax_included));
        sb.append(',');
        sb.append("totals");
        sb.append('=');
        sb.append(((this.totals == null)?"<null>":this.totals));
        sb.append(',');
        sb.append("loyalty_totals");
        sb.append('=');
        sb.append(((this.loyalty_totals == null)?"<null>":this.loyalty_totals));
        sb.append(',');
        sb.append("items");
        sb.append('=');
        sb.append(((this.items == null)?"<null>":this.items));
        sb.append(',');
        sb.append("vouchers");
        sb.append('=');
        sb.append(((this.vouchers == null)?"<null>":this.vouchers));
        sb.append(',');
        sb.append("available_promotional_items");
        sb.append('=');
        sb.append(((this.available_promotional_items == null)?"<null>":this.available_promotional_items));
        sb.append(',');
        sb.append("_errors");
        sb.append('=');
        sb.append(((this._errors == null)?"<null>":this._errors));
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.tax_included == null)? 0 :this.tax_included.hashCode()));
        result = ((result* 31)+((this.totals == null)? 0 :this.totals.hashCode()));
        result = ((result* 31)+((this.loyalty_totals == null)? 0 :this.loyalty_totals.hashCode()));
        // List.hashCode folds in every element in order. If a cart's items list is changed after
        // the cart goes into a hash-based collection, the cart may no longer be found there.
        result = ((result* 31)+((this.items == null)? 0 :this.items.hashCode()));
        result = ((result* 31)+((this.vouchers == null)? 0 :this.vouchers.hashCode()));
        result = ((result* 31)+((this.available_promotional_items == null)? 0 :this.available_promotional_items.hashCode()));
        result = ((result* 31)+((this._errors == null)? 0 :this._errors.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Cart) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Cart rhs = ((com.solletix.core.jsonmodels.Cart) other);
        // Lists compare element by element in order, so the same items in a different order make
        // two carts unequal. A null list and an empty list are also unequal.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.tax_included == rhs.tax_included)||((this.tax_included!= null)&&this.tax_included.equals(rhs.tax_included)))
                &&((this.totals == rhs.totals)||((this.totals!= null)&&this.totals.equals(rhs.totals)))
                &&((this.loyalty_totals == rhs.loyalty_totals)||((this.loyalty_totals!= null)&&this.loyalty_totals.equals(rhs.loyalty_totals)))
                &&((this.items == rhs.items)||((this.items!= null)&&this.items.equals(rhs.items)))
                &&((this.vouchers == rhs.vouchers)||((this.vouchers!= null)&&this.vouchers.equals(rhs.vouchers)))
                &&((this.available_promotional_items == rhs.available_promotional_items)||((this.available_promotional_items!= null)&&this.available_promotional_items.equals(rhs.available_promotional_items)))
                &&((this._errors == rhs._errors)||((this._errors!= null)&&this._errors.equals(rhs._errors)));
    }

}
