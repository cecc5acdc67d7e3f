/*
 * Holds an x and y pair of boxed doubles read from JSON keys "x" and "y". Either coordinate can be
 * null when its key is absent. toString, hashCode and equals use both coordinates, with null as a
 * value of its own.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Position {

    @SerializedName("x")
    @Expose
    private Double x;
    @SerializedName("y")
    @Expose
    private Double y;

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Position.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("x");
        sb.append('=');
        sb.append(((this.x == null)?"<null>":this.x));
        sb.append(',');
        sb.append("y");
        sb.append('=');
        sb.append(((this.y == null)?"<null>":this.y));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            // Replaces the final comma with ']', producing for example
            // ...Position@1b6d3586[x=1.0,y=<null>] once the identity hash is filled in.
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.x == null)? 0 :this.x.hashCode()));
        // With both coordinates null the result is 31*31 = 961; Double.hashCode mixes the value's
        // bits, so 0.0 and -0.0 hash differently.
        result = ((result* 31)+((this.y == null)? 0 :this.y.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Position) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Position rhs = ((com.solletix.core.jsonmodels.Position) other);
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 does not equal -0.0.
        return ((this.x == rhs.x)||((this.x!= null)&&this.x.equals(rhs.x)))
                &&((this.y == rhs.y)||((this.y!= null)&&this.y.equals(rhs.y)));
    }

}
