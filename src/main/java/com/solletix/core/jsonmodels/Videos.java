/*
 * Holds up to three video links that Gson reads from the "mp4_360", "mp4_480" and "mp4_720" JSON
 * keys into java.net.URI objects, using Gson's built-in URI adapter, which parses each string
 * value. Any of the three can be null when its key is absent. toString, hashCode and equals go
 * through them in that fixed order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URI;

public class Videos {

    @SerializedName("mp4_360")
    @Expose
    private URI mp4_360;
    @SerializedName("mp4_480")
    @Expose
    private URI mp4_480;
    @SerializedName("mp4_720")
    @Expose
    private URI mp4_720;

    public URI getMp4_360() {
        return mp4_360;
    }

    public void setMp4_360(URI mp4_360) {
        this.mp4_360 = mp4_360;
    }

    public URI getMp4_480() {
        return mp4_480;
    }

    public void setMp4_480(URI mp4_480) {
        this.mp4_480 = mp4_480;
    }

    public URI getMp4_720() {
        return mp4_720;
    }

    public void setMp4_720(URI mp4_720) {
        this.mp4_720 = mp4_720;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Videos.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("mp4_360");
        sb.append('=');
        // Appends the URI through its string form, which for a URI parsed from a string is that
        // original text.
        sb.append(((this.mp4_360 == null)?"<null>":this.mp4_360));
        sb.append(',');
        sb.append("mp4_480");
        sb.append('=');
        sb.append(((this.mp4_480 == null)?"<null>":this.mp4_480));
        sb.append(',');
        sb.append("mp4_720");
        sb.append('=');
        sb.append(((this.mp4_720 == null)?"<null>":this.mp4_720));
        // The final comma is swapped for ']', so the output ends ...,mp4_720=<null>].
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
        // URI.hashCode is computed from the URI's components, so hashing needs no network access.
        result = ((result* 31)+((this.mp4_360 == null)? 0 :this.mp4_360.hashCode()));
        result = ((result* 31)+((this.mp4_480 == null)? 0 :this.mp4_480.hashCode()));
        result = ((result* 31)+((this.mp4_720 == null)? 0 :this.mp4_720.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Videos) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Videos rhs = ((com.solletix.core.jsonmodels.Videos) other);
        // URI.equals compares components syntactically, ignoring case in the scheme and host, and
        // never resolves host names.
        return ((this.mp4_360 == rhs.mp4_360)||((this.mp4_360!= null)&&this.mp4_360.equals(rhs.mp4_360)))
                &&((this.mp4_480 == rhs.mp4_480)||((this.mp4_480!= null)&&this.mp4_480.equals(rhs.mp4_480)))
                &&((this.mp4_720 == rhs.mp4_720)||((this.mp4_720!= null)&&this.mp4_720.equals(rhs.mp4_720)));
    }

}
