/*
 * Wraps the single "visitor_id" string that Gson reads from JSON; a missing key leaves it null.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visitor_id {

    @SerializedName("visitor_id")
    @Expose
    private String visitor_id;

    public String getVisitor_id() {
        return visitor_id;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Visitor_id.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("visitor_id");
        sb.append('=');
        sb.append(((this.visitor_id == null)?"<null>":this.visitor_id));
        sb.append(',');
        // The only field ends with a comma, which is replaced by ']', so a null id prints as
        // ...[visitor_id=<null>].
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
        // A null id gives 1*31+0 = 31; otherwise the result is 31 plus the string's hash.
        result = ((result* 31)+((this.visitor_id == null)? 0 :this.visitor_id.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Visitor_id) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Visitor_id rhs = ((com.solletix.core.jsonmodels.Visitor_id) other);
        // Equal when both ids are null or when the strings match character for character.
        return ((this.visitor_id == rhs.visitor_id)||((this.visitor_id!= null)&&this.visitor_id.equals(rhs.visitor_id)));
    }

}
