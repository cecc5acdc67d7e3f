/*
 * Models a shipment as a delivery Address, a method name and a progress Status read from JSON.
 * @Valid on the address makes bean validation check the nested Address when a Shipment is
 * validated. The Status enum maps three wire strings to constants and prints them back in wire
 * form. toString, hashCode and equals walk the three fields in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Shipment {

    @SerializedName("address")
    @Expose
    @Valid
    private Address address;
    @SerializedName("method_name")
    @Expose
    private String method_name;
    @SerializedName("status")
    @Expose
    private Shipment.Status status;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getMethod_name() {
        return method_name;
    }

    public void setMethod_name(String method_name) {
        this.method_name = method_name;
    }

    public Shipment.Status getStatus() {
        return status;
    }

    public void setStatus(Shipment.Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Shipment.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("address");
        sb.append('=');
        // The Address prints through its own toString, so its text nests inside this one.
        sb.append(((this.address == null)?"<null>":this.address));
        sb.append(',');
        sb.append("method_name");
        sb.append('=');
        sb.append(((this.method_name == null)?"<null>":this.method_name));
        sb.append(',');
        sb.append("status");
        sb.append('=');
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
        // The Address adds its own hashCode, so two shipments hash alike only as far as Address
        // defines that method.
        result = ((result* 31)+((this.address == null)? 0 :this.address.hashCode()));
        result = ((result* 31)+((this.method_name == null)? 0 :this.method_name.hashCode()));
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Shipment) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Shipment rhs = ((com.solletix.core.jsonmodels.Shipment) other);
        return ((this.address == rhs.address)||((this.address!= null)&&this.address.equals(rhs.address)))
                &&((this.method_name == rhs.method_name)||((this.method_name!= null)&&this.method_name.equals(rhs.method_name)))
                &&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)));
    }

    /**
     * Constants are declared as NOT_SHIPPED, SHIPPED, DELIVERED, so ordinal() and compareTo follow
     * that order. value() and toString return the lower-case wire name.
     */
    public enum Status {

        @SerializedName("not_shipped")
        NOT_SHIPPED("not_shipped"),
        @SerializedName("shipped")
        SHIPPED("shipped"),
        @SerializedName("delivered")
        DELIVERED("delivered");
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
