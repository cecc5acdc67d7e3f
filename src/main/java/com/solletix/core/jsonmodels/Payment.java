/*
 * Holds one payment record from JSON: a Double amount, a method name and a Status drawn from a
 * fixed set of three JSON strings. Gson fills the fields by their @SerializedName keys, and the
 * nested Status enum carries the JSON spelling of each constant so reading and writing use the
 * same text. toString, hashCode and equals compare all three fields, with null handled as a
 * distinct value.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("method_name")
    @Expose
    private String method_name;
    @SerializedName("status")
    @Expose
    private Payment.Status status;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getMethod_name() {
        return method_name;
    }

    public void setMethod_name(String method_name) {
        this.method_name = method_name;
    }

    public Payment.Status getStatus() {
        return status;
    }

    public void setStatus(Payment.Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Payment.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("amount");
        sb.append('=');
        sb.append(((this.amount == null)?"<null>":this.amount));
        sb.append(',');
        sb.append("method_name");
        sb.append('=');
        sb.append(((this.method_name == null)?"<null>":this.method_name));
        sb.append(',');
        sb.append("status");
        sb.append('=');
        // Status.toString returns the JSON spelling, so this prints status=paid rather than PAID.
        sb.append(((this.status == null)?"<null>":this.status));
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
        result = ((result* 31)+((this.amount == null)? 0 :this.amount.hashCode()));
        result = ((result* 31)+((this.method_name == null)? 0 :this.method_name.hashCode()));
        // Enum hashCode is identity-based, so this total can change between JVM runs and should
        // not be stored or compared across processes.
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Payment) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Payment rhs = ((com.solletix.core.jsonmodels.Payment) other);
        return ((this.amount == rhs.amount)||((this.amount!= null)&&this.amount.equals(rhs.amount)))
                &&((this.method_name == rhs.method_name)||((this.method_name!= null)&&this.method_name.equals(rhs.method_name)))
                &&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)));
    }

    /**
     * Each constant stores its JSON spelling in value; toString and value() both return that
     * spelling, for example "not_paid" for NOT_PAID.
     */
    public enum Status {

        @SerializedName("not_paid")
        NOT_PAID("not_paid"),
        @SerializedName("paid")
        PAID("paid"),
        @SerializedName("refunded")
        REFUNDED("refunded");
        private final String value;

        Status(String value) {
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
