/*
 * Wraps a single "url" string read by Gson; it is kept as plain text and never parsed, so
 * malformed links pass through unchanged.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visual {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Visual.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("url");
        sb.append('=');
        sb.append(((this.url == null)?"<null>":this.url));
        sb.append(',');
        // The comma after url becomes the closing bracket, for example ...[url=<null>].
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
        // A null url hashes to 31.
        result = ((result* 31)+((this.url == null)? 0 :this.url.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Visual) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Visual rhs = ((com.solletix.core.jsonmodels.Visual) other);
        // Compares the raw url strings, so links that differ only in letter case or encoding are
        // unequal.
        return ((this.url == rhs.url)||((this.url!= null)&&this.url.equals(rhs.url)));
    }

}
