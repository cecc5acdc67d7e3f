/*
 * Pairs a Position with a list of Product_slot entries, both decoded by Gson from "position" and
 * "product_slots". Both are marked @Valid so validation descends into them. Equality and hashing
 * delegate to those types' own equals and hashCode.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Hotspot {

    @SerializedName("position")
    @Expose
    @Valid
    private Position position;
    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("product_slots")
    @Expose
    @Valid
    private List<Product_slot> product_slots = null;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public List<Product_slot> getProduct_slots() {
        return product_slots;
    }

    public void setProduct_slots(List<Product_slot> product_slots) {
        this.product_slots = product_slots;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Hotspot.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("position");
        sb.append('=');
        // Nested objects print through their own toString.
        sb.append(((this.position == null)?"<null>":this.position));
        sb.append(',');
        sb.append("product_slots");
        sb.append('=');
        sb.append(((this.product_slots == null)?"<null>":this.product_slots));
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
        // With both fields null the result is 31*31 = 961.
        int result = 1;
        result = ((result* 31)+((this.position == null)? 0 :this.position.hashCode()));
        result = ((result* 31)+((this.product_slots == null)? 0 :this.product_slots.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Hotspot) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Hotspot rhs = ((com.solletix.core.jsonmodels.Hotspot) other);
        // List equality requires the same size and matching elements in the same order.
        return ((this.position == rhs.position)||((this.position!= null)&&this.position.equals(rhs.position)))
                &&((this.product_slots == rhs.product_slots)||((this.product_slots!= null)&&this.product_slots.equals(rhs.product_slots)));
    }

}
