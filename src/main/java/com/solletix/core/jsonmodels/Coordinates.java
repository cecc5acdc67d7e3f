/*
 * Holds a latitude and longitude pair that Gson reads from JSON, both as boxed doubles so that
 * either can be absent. With both null the hash is 31*31 = 961.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coordinates {

    /**
     * No range is enforced here, so any double, including values outside the usual degree bounds,
     * is stored as given.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Coordinates.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("latitude");
        sb.append('=');
        // A Double prints through its own toString, so 51.5 shows as 51.5 and 0.0001 as 1.0E-4.
        sb.append(((this.latitude == null)?"<null>":this.latitude));
        sb.append(',');
        sb.append("longitude");
        sb.append('=');
        sb.append(((this.longitude == null)?"<null>":this.longitude));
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
        // Double.hashCode mixes the high and low halves of the bit pattern, so 0.0 hashes to 0 and
        // -0.0 to a different value.
        result = ((result* 31)+((this.latitude == null)? 0 :this.latitude.hashCode()));
        result = ((result* 31)+((this.longitude == null)? 0 :this.longitude.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Coordinates) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Coordinates rhs = ((com.solletix.core.jsonmodels.Coordinates) other);
        // Double.equals compares bit patterns, so NaN matches NaN while 0.0 does not match -0.0,
        // unlike == on primitives. A tiny rounding difference, such as 0.1+0.2 versus 0.3, also
        // makes two coordinates unequal.
        return ((this.latitude == rhs.latitude)||((this.latitude!= null)&&this.latitude.equals(rhs.latitude)))
                &&((this.longitude == rhs.longitude)||((this.longitude!= null)&&this.longitude.equals(rhs.longitude)));
    }

}
