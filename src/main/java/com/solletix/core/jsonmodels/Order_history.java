/*
 * Holds one optional display flag read from "list_show_thumbnails", and toString, hashCode and
 * equals depend on it alone.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order_history {

    /**
     * Boxed Boolean, so a missing key leaves null, which callers must handle separately from false
     * before unboxing.
     */
    @SerializedName("list_show_thumbnails")
    @Expose
    private Boolean list_show_thumbnails;

    public Boolean getList_show_thumbnails() {
        return list_show_thumbnails;
    }

    public void setList_show_thumbnails(Boolean list_show_thumbnails) {
        this.list_show_thumbnails = list_show_thumbnails;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Order_history.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("list_show_thumbnails");
        sb.append('=');
        sb.append(((this.list_show_thumbnails == null)?"<null>":this.list_show_thumbnails));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so the result is 31+1231 = 1262 for
     * true, 1268 for false, and 31 for null.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.list_show_thumbnails == null)? 0 :this.list_show_thumbnails.hashCode()));
        return result;
    }

    /**
     * Matches when both flags are null or both carry the same boolean value.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Order_history) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Order_history rhs = ((com.solletix.core.jsonmodels.Order_history) other);
        return ((this.list_show_thumbnails == rhs.list_show_thumbnails)||((this.list_show_thumbnails!= null)&&this.list_show_thumbnails.equals(rhs.list_show_thumbnails)));
    }

}
