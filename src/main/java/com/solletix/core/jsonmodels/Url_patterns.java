/*
 * Groups three lists of URL_pattern that Gson reads under the keys "success", "failure" and
 * "dismissal"; a missing key leaves its list null rather than empty. The getters return, and the
 * setters store, the very list reference, so a caller's changes show up in this object's hash and
 * equality. @Valid asks a javax.validation validator to check each element of a list it is given.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Url_patterns {

    @SerializedName("success")
    @Expose
    @Valid
    private List<URL_pattern> success = null;
    @SerializedName("failure")
    @Expose
    @Valid
    private List<URL_pattern> failure = null;
    @SerializedName("dismissal")
    @Expose
    @Valid
    private List<URL_pattern> dismissal = null;

    public List<URL_pattern> getSuccess() {
        return success;
    }

    public void setSuccess(List<URL_pattern> success) {
        this.success = success;
    }

    public List<URL_pattern> getFailure() {
        return failure;
    }

    public void setFailure(List<URL_pattern> failure) {
        this.failure = failure;
    }

    public List<URL_pattern> getDismissal() {
        return dismissal;
    }

    public void setDismissal(List<URL_pattern> dismissal) {
        this.dismissal = dismissal;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Url_patterns.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("success");
        sb.append('=');
        sb.append(((this.success == null)?"<null>":this.success));
        sb.append(',');
        sb.append("failure");
        sb.append('=');
        sb.append(((this.failure == null)?"<null>":this.failure));
        sb.append(',');
        sb.append("dismissal");
        sb.append('=');
        sb.append(((this.dismissal == null)?"<null>":this.dismissal));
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
        // List.hashCode depends on element order, so the same patterns in another order usually
        // hash differently.
        result = ((result* 31)+((this.success == null)? 0 :this.success.hashCode()));
        result = ((result* 31)+((this.failure == null)? 0 :this.failure.hashCode()));
        result = ((result* 31)+((this.dismissal == null)? 0 :this.dismissal.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Url_patterns) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Url_patterns rhs = ((com.solletix.core.jsonmodels.Url_patterns) other);
        // List.equals compares element by element in order using URL_pattern.equals, so the lists
        // must match in both size and order.
        return ((this.success == rhs.success)||((this.success!= null)&&this.success.equals(rhs.success)))
                &&((this.failure == rhs.failure)||((this.failure!= null)&&this.failure.equals(rhs.failure)))
                &&((this.dismissal == rhs.dismissal)||((this.dismissal!= null)&&this.dismissal.equals(rhs.dismissal)));
    }

}
