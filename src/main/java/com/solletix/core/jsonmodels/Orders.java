/*
 * Holds one JSON object that pairs a list of Order_summary entries under "orders" with an integer
 * under "next_cursor", mapped by Gson through the @SerializedName keys. @Expose keeps both fields
 * in play when Gson is built to skip unannotated fields. Data enters only through the setters or
 * Gson's reflective field writes, and the getters hand back the stored references unchanged.
 * toString, hashCode and equals all read both fields and treat null as a value of its own.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Orders {

    @SerializedName("orders")
    @Expose
    @Valid
    private List<Order_summary> orders = null;
    @SerializedName("next_cursor")
    @Expose
    private Integer next_cursor;

    public List<Order_summary> getOrders() {
        return orders;
    }

    public void setOrders(List<Order_summary> orders) {
        this.orders = orders;
    }

    public Integer getNext_cursor() {
        return next_cursor;
    }

    public void setNext_cursor(Integer next_cursor) {
        this.next_cursor = next_cursor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Orders.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("orders");
        sb.append('=');
        sb.append(((this.orders == null)?"<null>":this.orders));
        sb.append(',');
        sb.append("next_cursor");
        sb.append('=');
        sb.append(((this.next_cursor == null)?"<null>":this.next_cursor));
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
        // With both fields null the result is 31*(31*1+0)+0 = 961, the same as for an empty
        // Orders.
        result = ((result* 31)+((this.orders == null)? 0 :this.orders.hashCode()));
        result = ((result* 31)+((this.next_cursor == null)? 0 :this.next_cursor.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Orders) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Orders rhs = ((com.solletix.core.jsonmodels.Orders) other);
        // A null field matches only another null; lists match element by element in order.
        return ((this.orders == rhs.orders)||((this.orders!= null)&&this.orders.equals(rhs.orders)))
                &&((this.next_cursor == rhs.next_cursor)||((this.next_cursor!= null)&&this.next_cursor.equals(rhs.next_cursor)));
    }

}
