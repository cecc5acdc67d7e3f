/*
 * Binds a short order record from JSON through Gson: id, number, creation time, status string, and
 * a list of Item objects into which @Valid cascades validation. Equality, hashing and text output
 * cover these five fields in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Order_summary {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * Null when the key is absent, and Gson rejects a number beyond the int range instead of
     * clipping it.
     */
    @SerializedName("creation_date")
    @Expose
    private Integer creation_date;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null for a missing key and empty for an empty array; the list passed to setItems is stored
     * by reference, not copied.
     */
    @SerializedName("items")
    @Expose
    @Valid
    private List<Item> items = null;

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

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Produces the class name, '@', the hex identity hash, then
     * "[id=...,number=...,creation_date=...,status=...,items=[...]]", with <null> for unset fields
     * and the last comma turned into ']'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Order_summary.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
        sb.append("items");
        sb.append('=');
        sb.append(((this.items == null)?"<null>":this.items));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Folds the five fields in order as result*31 + hash, starting from 1. With only status "A"
     * set (hash 65): three nulls give 31^3 = 29791, status makes 29791*31+65 = 923586, and the
     * null items list gives 923586*31 = 28631166.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.number == null)? 0 :this.number.hashCode()));
        result = ((result* 31)+((this.creation_date == null)? 0 :this.creation_date.hashCode()));
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        result = ((result* 31)+((this.items == null)? 0 :this.items.hashCode()));
        return result;
    }

    /**
     * Equal only when all five fields match, with paired nulls counting as equal; items are
     * compared element by element in order.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Order_summary) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Order_summary rhs = ((com.solletix.core.jsonmodels.Order_summary) other);
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.number == rhs.number)||((this.number!= null)&&this.number.equals(rhs.number)))
                &&((this.creation_date == rhs.creation_date)||((this.creation_date!= null)&&this.creation_date.equals(rhs.creation_date)))
                &&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)))
                &&((this.items == rhs.items)||((this.items!= null)&&this.items.equals(rhs.items)));
    }

}
