/*
 * Wraps a single JSON array of strings under the key cookies, which Gson reads and writes. equals
 * and hashCode delegate to the list, so two wrappers match when their lists hold equal strings in
 * the same order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Cookies {

    /**
     * Null when the key is absent. The getter hands back this same list, not a copy, so edits made
     * through it show up here.
     */
    @SerializedName("cookies")
    @Expose
    @Valid
    private List<String> cookies = null;

    public List<String> getCookies() {
        return cookies;
    }

    public void setCookies(List<String> cookies) {
        this.cookies = cookies;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Cookies.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("cookies");
        sb.append('=');
        sb.append(((this.cookies == null)?"<null>":this.cookies));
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
        // An empty list hashes to 1, giving 31*1+1 = 32, while a null list gives 31, so the two
        // states stay apart.
        result = ((result* 31)+((this.cookies == null)? 0 :this.cookies.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Cookies) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Cookies rhs = ((com.solletix.core.jsonmodels.Cookies) other);
        return ((this.cookies == rhs.cookies)||((this.cookies!= null)&&this.cookies.equals(rhs.cookies)));
    }

}
