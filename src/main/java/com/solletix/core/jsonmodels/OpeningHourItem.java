/*
 * Represents one span with "open" and "close" text values exactly as given in the JSON. The
 * strings are not parsed or checked, so any format, or null, passes through unchanged into
 * equality, hashing and output.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpeningHourItem {

    /**
     * Kept as a raw String; nothing here checks its format or that open comes before close.
     */
    @SerializedName("open")
    @Expose
    private String open;
    @SerializedName("close")
    @Expose
    private String close;

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    /**
     * With open "09:00" and close "17:00" the bracketed part reads "[open=09:00,close=17:00]",
     * because the comma after close is replaced by ']'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.OpeningHourItem.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("open");
        sb.append('=');
        sb.append(((this.open == null)?"<null>":this.open));
        sb.append(',');
        sb.append("close");
        sb.append('=');
        sb.append(((this.close == null)?"<null>":this.close));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Starts at 1 and folds in open, then close, as result*31 + hash, so field order matters:
     * swapping the two strings normally changes the hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.open == null)? 0 :this.open.hashCode()));
        result = ((result* 31)+((this.close == null)? 0 :this.close.hashCode()));
        return result;
    }

    /**
     * Equal only when both strings match pairwise, with two nulls counting as a match.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.OpeningHourItem) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.OpeningHourItem rhs = ((com.solletix.core.jsonmodels.OpeningHourItem) other);
        return ((this.open == rhs.open)||((this.open!= null)&&this.open.equals(rhs.open)))
                &&((this.close == rhs.close)||((this.close!= null)&&this.close.equals(rhs.close)));
    }

}
