/*
 * Holds a gutter size and a list of Row objects that Gson reads from the "gutter_size" and "rows"
 * JSON keys, with @Valid letting a javax.validation validator check each row. The rows list is
 * stored and returned by reference, so a caller's edits are visible here.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Wall {

    @SerializedName("gutter_size")
    @Expose
    private Double gutter_size;
    @SerializedName("rows")
    @Expose
    @Valid
    private List<Row> rows = null;

    public Double getGutter_size() {
        return gutter_size;
    }

    public void setGutter_size(Double gutter_size) {
        this.gutter_size = gutter_size;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Wall.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("gutter_size");
        sb.append('=');
        sb.append(((this.gutter_size == null)?"<null>":this.gutter_size));
        sb.append(',');
        sb.append("rows");
        sb.append('=');
        sb.append(((this.rows == null)?"<null>":this.rows));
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
        // Double.hashCode mixes the bits of the value, so 0.0 and -0.0 hash differently.
        result = ((result* 31)+((this.gutter_size == null)? 0 :this.gutter_size.hashCode()));
        result = ((result* 31)+((this.rows == null)? 0 :this.rows.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Wall) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Wall rhs = ((com.solletix.core.jsonmodels.Wall) other);
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are unequal;
        // the rows must match element by element in order.
        return ((this.gutter_size == rhs.gutter_size)||((this.gutter_size!= null)&&this.gutter_size.equals(rhs.gutter_size)))
                &&((this.rows == rhs.rows)||((this.rows!= null)&&this.rows.equals(rhs.rows)));
    }

}
