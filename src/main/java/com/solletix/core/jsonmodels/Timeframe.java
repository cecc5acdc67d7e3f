/*
 * Pairs an Integer "timestamp" with a "product_id" string read from JSON, and bases toString,
 * hashCode and equals on both, timestamp first. Both fields are boxed, so either can be null when
 * its key is absent.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timeframe {

    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;
    @SerializedName("product_id")
    @Expose
    private String product_id;

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Timeframe.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("timestamp");
        sb.append('=');
        // A null value prints as "<null>" rather than "null".
        sb.append(((this.timestamp == null)?"<null>":this.timestamp));
        sb.append(',');
        sb.append("product_id");
        sb.append('=');
        sb.append(((this.product_id == null)?"<null>":this.product_id));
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
        // With timestamp 10 and product_id null, the result is (1*31 + 10)*31 + 0 = 1271.
        result = ((result* 31)+((this.timestamp == null)? 0 :this.timestamp.hashCode()));
        result = ((result* 31)+((this.product_id == null)? 0 :this.product_id.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Timeframe) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Timeframe rhs = ((com.solletix.core.jsonmodels.Timeframe) other);
        // Integer.equals compares values, so two separately boxed 1000s match through the second
        // branch even though == on the references fails.
        return ((this.timestamp == rhs.timestamp)||((this.timestamp!= null)&&this.timestamp.equals(rhs.timestamp)))
                &&((this.product_id == rhs.product_id)||((this.product_id!= null)&&this.product_id.equals(rhs.product_id)));
    }

}
