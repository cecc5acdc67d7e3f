/*
 * Wraps a single terms string from the JSON key "terms", kept as plain text with no parsing.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configuration_content {

    @SerializedName("terms")
    @Expose
    private String terms;

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix holds the identity hash, so two instances with the same terms print
        // differently.
        sb.append(com.solletix.core.jsonmodels.Configuration_content.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("terms");
        sb.append('=');
        sb.append(((this.terms == null)?"<null>":this.terms));
        sb.append(',');
        // With terms "abc" the output ends in [terms=abc], because the lone trailing comma becomes
        // ']'.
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
        // Null terms gives 31. Otherwise the result is 31 plus the string's hash.
        result = ((result* 31)+((this.terms == null)? 0 :this.terms.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Configuration_content) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Configuration_content rhs = ((com.solletix.core.jsonmodels.Configuration_content) other);
        // True when both terms are null or the strings match exactly, case included.
        return ((this.terms == rhs.terms)||((this.terms!= null)&&this.terms.equals(rhs.terms)));
    }

}
