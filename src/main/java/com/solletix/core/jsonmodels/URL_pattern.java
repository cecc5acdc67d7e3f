/*
 * Holds a host and path pair that Gson binds from the "host" and "path" JSON keys, leaving either
 * null when its key is missing; toString, hashCode and equals treat the two fields in that order,
 * null included.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class URL_pattern {

    @SerializedName("host")
    @Expose
    private String host;
    @SerializedName("path")
    @Expose
    private String path;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.URL_pattern.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("host");
        sb.append('=');
        sb.append(((this.host == null)?"<null>":this.host));
        sb.append(',');
        sb.append("path");
        sb.append('=');
        sb.append(((this.path == null)?"<null>":this.path));
        sb.append(',');
        // The trailing comma after path becomes the closing bracket, giving for example
        // ...[host=a.com,path=<null>].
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
        // Both fields null give (1*31+0)*31+0 = 961; swapping the host and path values changes the
        // hash because the order is fixed.
        result = ((result* 31)+((this.host == null)? 0 :this.host.hashCode()));
        result = ((result* 31)+((this.path == null)? 0 :this.path.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.URL_pattern) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.URL_pattern rhs = ((com.solletix.core.jsonmodels.URL_pattern) other);
        // Strings compare case-sensitively here, so hosts that differ only in letter case are
        // unequal.
        return ((this.host == rhs.host)||((this.host!= null)&&this.host.equals(rhs.host)))
                &&((this.path == rhs.path)||((this.path!= null)&&this.path.equals(rhs.path)));
    }

}
