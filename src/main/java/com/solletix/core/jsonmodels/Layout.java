/*
 * Wraps a single home_wall object for Gson, with Valid cascading Bean Validation into it. Its
 * toString, hashCode and equals defer to Home_wall's own methods. A null home wall prints as
 * <null>, hashes to 31 and equals only another null.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Layout {

    @SerializedName("home_wall")
    @Expose
    @Valid
    private Home_wall home_wall;

    /**
     * Returns the held object itself, so changing that object changes this layout's hash.
     */
    public Home_wall getHome_wall() {
        return home_wall;
    }

    public void setHome_wall(Home_wall home_wall) {
        this.home_wall = home_wall;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Layout.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("home_wall");
        sb.append('=');
        sb.append(((this.home_wall == null)?"<null>":this.home_wall));
        sb.append(',');
        // The single field step ends with a comma, which is replaced here by the closing bracket.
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
        result = ((result* 31)+((this.home_wall == null)? 0 :this.home_wall.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Layout) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Layout rhs = ((com.solletix.core.jsonmodels.Layout) other);
        // Two layouts are equal when both hold the same Home_wall, both hold null, or
        // Home_wall.equals says so.
        return ((this.home_wall == rhs.home_wall)||((this.home_wall!= null)&&this.home_wall.equals(rhs.home_wall)));
    }

}
