/*
 * Holds a start and end value that Gson reads as boxed Integers from the "start" and "end" JSON
 * keys, so a missing or null key stays null rather than 0. Nothing here ties the two together, so
 * start may come after end, and either may be absent.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Validity {

    @SerializedName("start")
    @Expose
    private Integer start;
    @SerializedName("end")
    @Expose
    private Integer end;

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Validity.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("start");
        sb.append('=');
        sb.append(((this.start == null)?"<null>":this.start));
        sb.append(',');
        sb.append("end");
        sb.append('=');
        sb.append(((this.end == null)?"<null>":this.end));
        sb.append(',');
        // The comma after end becomes the closing bracket, so start 5 and end null print as
        // ...[start=5,end=<null>].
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
        // Integer.hashCode is the int itself, so start 5 and end 7 give (31+5)*31+7 = 1123.
        result = ((result* 31)+((this.start == null)? 0 :this.start.hashCode()));
        result = ((result* 31)+((this.end == null)? 0 :this.end.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Validity) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Validity rhs = ((com.solletix.core.jsonmodels.Validity) other);
        // The == shortcut matches only the same box or two nulls; other values fall through to
        // Integer.equals, which compares by value.
        return ((this.start == rhs.start)||((this.start!= null)&&this.start.equals(rhs.start)))
                &&((this.end == rhs.end)||((this.end!= null)&&this.end.equals(rhs.end)));
    }

}
