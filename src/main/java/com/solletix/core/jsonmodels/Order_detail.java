/*
 * Models one order as Gson reads and writes it: id, number and status as strings, a creation time
 * as Integer, a Source enum, a currency code and tax flag, a billing Address, lists of Item,
 * Payment and Shipment, and a Totals object. The nested objects and lists carry @Valid, so a
 * validator run on the order also checks them. No field has a default other than null, so any key
 * missing from the JSON reads back as null. toString, hashCode and equals walk all twelve fields
 * in declaration order, and a new field must be added to each to keep equal orders hashing alike.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Order_detail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * Integer, so an absent key gives null, and a JSON number outside the int range makes Gson's
     * parse fail rather than truncate.
     */
    @SerializedName("creation_date")
    @Expose
    private Integer creation_date;
    /**
     * Plain text with no enum behind it, so any status string from the JSON is kept as is, and
     * equals compares it case-sensitively.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Gson maps "web", "app" and "store" to the Source constants; any other string, including
     * different casing, becomes null without an error.
     */
    @SerializedName("source")
    @Expose
    private Order_detail.Source source;
    @SerializedName("currency_code")
    @Expose
    private String currency_code;
    /**
     * Boxed, so there are three states: true, false, and null when the key is missing; unboxing a
     * null into a boolean throws NullPointerException.
     */
    @SerializedName("prices_include_tax")
    @Expose
    private Boolean prices_include_tax;
    @SerializedName("billing_address")
    @Expose
    @Valid
    private Address billing_address;
    /**
     * Null when the key is absent and an empty list for an empty JSON array, so callers can tell
     * the two apart but must null-check before iterating.
     */
    @SerializedName("items")
    @Expose
    @Valid
    private List<Item> items = null;
    /**
     * Same null-versus-empty rule as items; each Payment is validated in turn when a validator
     * cascades into the order.
     */
    @SerializedName("payments")
    @Expose
    @Valid
    private List<Payment> payments = null;
    @SerializedName("shipments")
    @Expose
    @Valid
    private List<Shipment> shipments = null;
    @SerializedName("totals")
    @Expose
    @Valid
    private Totals totals;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Integer getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(Integer creation_date) {
        this.creation_date = creation_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Order_detail.Source getSource() {
        return source;
    }

    public void setSource(Order_detail.Source source) {
        this.source = source;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public Boolean getPrices_include_tax() {
        return prices_include_tax;
    }

    public void setPrices_include_tax(Boolean prices_include_tax) {
        this.prices_include_tax = prices_include_tax;
    }

    public Address getBilling_address() {
        return billing_address;
    }

    /**
     * Stores the given Address by reference, so edits made to it afterwards change this order's
     * equality and hash.
     */
    public void setBilling_address(Address billing_address) {
        this.billing_address = billing_address;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public List<Shipment> getShipments() {
        return shipments;
    }

    public void setShipments(List<Shipment> shipments) {
        this.shipments = shipments;
    }

    public Totals getTotals() {
        return totals;
    }

    public void setTotals(Totals totals) {
        this.totals = totals;
    }

    /**
     * Writes every field as name=value with commas, using <null> for missing values and each
     * nested object's own toString, so source shows as web rather than WEB and lists print their
     * elements; the final comma is replaced by ']'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Order_detail.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("number");
        sb.append('=');
        sb.append(((this.number == null)?"<null>":this.number));
        sb.append(',');
        sb.append("creation_date");
        sb.append('=');
        sb.append(((this.creation_date == null)?"<null>":this.creation_date));
        sb.append(',');
        sb.append("status");
        sb.append('=');
        sb.append(((this.status == null)?"<null>":this.status));
        sb.append(',');
        sb.append("source");
        sb.append('=');
        sb.append(((this.source == null)?"<null>":this.source));
        sb.append(',');
        sb.append("currency_code");
        sb.append('=');
        sb.append(((this.currency_code == null)?"<null>":this.currency_code));
        sb.append(',');
        sb.append("prices_include_tax");
        sb.append('=');
        sb.append(((this.prices_include_tax == null)?"<null>":this.prices_include_tax));
        sb.append(',');
        sb.append("billing_address");
        sb.append('=');
        sb.append(((this.billing_address == null)?"<null>":this.billing_address));
        sb.append(',');
        sb.append("items");
        sb.append('=');
        sb.append(((this.items == null)?"<null>":this.items));
        sb.append(',');
        sb.append("payments");
        sb.append('=');
        sb.append(((this.payments == null)?"<null>":this.payments));
        sb.append(',');
        sb.append("shipments");
        sb.append('=');
        sb.append(((this.shipments == null)?"<null>":this.shipments));
        sb.append(',');
        sb.append("totals");
        sb.append('=');
        sb.append(((this.totals == null)?"<null>":this.totals));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Starts at 1 and applies result*31 + fieldHash for each of the twelve fields in turn, with 0
     * standing for null and the int wrapping on overflow. source adds the enum's identity-based
     * hash, so the value can differ between JVM runs and should not be persisted.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.number == null)? 0 :this.number.hashCode()));
        result = ((result* 31)+((this.creation_date == null)? 0 :this.creation_date.hashCode()));
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        result = ((result* 31)+((this.source == null)? 0 :this.source.hashCode()));
        result = ((result* 31)+((this.currency_code == null)? 0 :this.currency_code.hashCode()));
        result = ((result* 31)+((this.prices_include_tax == null)? 0 :this.prices_include_tax.hashCode()));
        result = ((result* 31)+((this.billing_address == null)? 0 :this.billing_address.hashCode()));
        result = ((result* 31)+((this.items == null)? 0 :this.items.hashCode()));
        result = ((result* 31)+((this.payments == null)? 0 :this.payments.hashCode()));
        result = ((result* 31)+((this.shipments == null)? 0 :this.shipments.hashCode()));
        result = ((result* 31)+((this.totals == null)? 0 :this.totals.hashCode()));
        return result;
    }

    /**
     * Compares the twelve fields pairwise and stops at the first mismatch; nested Address, Item,
     * Payment, Shipment and Totals use their own equals, and Source constants are compared by
     * identity, so two nulls or the same reference count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Order_detail) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Order_detail rhs = ((com.solletix.core.jsonmodels.Order_detail) other);
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.number == rhs.number)||((this.number!= null)&&this.number.equals(rhs.number)))
                &&((this.creation_date == rhs.creation_date)||((this.creation_date!= null)&&this.creation_date.equals(rhs.creation_date)))
                &&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)))
                &&((this.source == rhs.source)||((this.source!= null)&&this.source.equals(rhs.source)))
                &&((this.currency_code == rhs.currency_code)||((this.currency_code!= null)&&this.currency_code.equals(rhs.currency_code)))
                &&((this.prices_include_tax == rhs.prices_include_tax)||((this.prices_include_tax!= null)&&this.prices_include_tax.equals(rhs.prices_include_tax)))
                &&((this.billing_address == rhs.billing_address)||((this.billing_address!= null)&&this.billing_address.equals(rhs.billing_address)))
                &&((this.items == rhs.items)||((this.items!= null)&&this.items.equals(rhs.items)))
                &&((this.payments == rhs.payments)||((this.payments!= null)&&this.payments.equals(rhs.payments)))
                &&((this.shipments == rhs.shipments)||((this.shipments!= null)&&this.shipments.equals(rhs.shipments)))
                &&((this.totals == rhs.totals)||((this.totals!= null)&&this.totals.equals(rhs.totals)));
    }

    /**
     * Fixed set of order sources whose JSON strings are lower-case; toString and value() both
     * return that string, not the constant name.
     */
    public enum Source {

        @SerializedName("web")
        WEB("web"),
        @SerializedName("app")
        APP("app"),
        @SerializedName("store")
        STORE("store");
        private final String value;

        Source(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
