/*
 * Models a navigation block whose "tab_items" JSON array becomes a list of Tab_item objects.
 * @Valid cascades validation into each item, and the object methods depend only on that list.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Navigation {

    /**
     * Left null when the key is missing, so callers must check for null before iterating.
     */
    @SerializedName("tab_items")
    @Expose
    @Valid
    private List<Tab_item> tab_items = null;

    public List<Tab_item> getTab_items() {
        return tab_items;
    }

    /**
     * Keeps the given list by reference, so changes made to it afterwards alter this object's
     * equality and hash.
     */
    public void setTab_items(List<Tab_item> tab_items) {
        this.tab_items = tab_items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Navigation.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("tab_items");
        sb.append('=');
        sb.append(((this.tab_items == null)?"<null>":this.tab_items));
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
        result = ((result* 31)+((this.tab_items == null)? 0 :this.tab_items.hashCode()));
        return result;
    }

    /**
     * Two instances are equal when both lists are null or when the lists hold equal items in the
     * same order, as List.equals requires.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Navigation) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Navigation rhs = ((com.solletix.core.jsonmodels.Navigation) other);
        return ((this.tab_items == rhs.tab_items)||((this.tab_items!= null)&&this.tab_items.equals(rhs.tab_items)));
    }

}
