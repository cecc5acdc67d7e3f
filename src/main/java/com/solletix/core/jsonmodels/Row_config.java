/*
 * Wraps a single optional height taken from the JSON key "height", with equals and hashCode based
 * on its value.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Row_config {

    @SerializedName("height")
    @Expose
    private Integer height;

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Row_config.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("height");
        sb.append('=');
        sb.append(((this.height == null)?"<null>":this.height));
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
        // Integer.hashCode is the value itself, so height 5 gives 1*31+5 = 36. Null and 0 both
        // give 31, yet they are not equal.
        result = ((result* 31)+((this.height == null)? 0 :this.height.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Row_config) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Row_config rhs = ((com.solletix.core.jsonmodels.Row_config) other);
        // Two configs are equal when both heights are null or when Integer.equals matches the
        // values.
        return ((this.height == rhs.height)||((this.height!= null)&&this.height.equals(rhs.height)));
    }

}
