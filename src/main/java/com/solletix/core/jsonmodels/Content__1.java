/*
 * Holds one JSON object with a title, a url and a personal flag, which Gson maps through the
 * SerializedName keys. The Expose marks keep each field when Gson is built to skip unmarked
 * fields. Callers read and write it through plain getters and setters. equals, hashCode and
 * toString all work over the same three fields, so two instances with equal values compare equal
 * and hash alike.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content__1 {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The flag is boxed, so a missing or JSON null key leaves it null. equals and hashCode treat
     * null as distinct from false.
     */
    @SerializedName("personal")
    @Expose
    private Boolean personal;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getPersonal() {
        return personal;
    }

    public void setPersonal(Boolean personal) {
        this.personal = personal;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash makes two equal instances print differently, so this string cannot
        // serve as a key for comparison.
        sb.append(com.solletix.core.jsonmodels.Content__1.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("url");
        sb.append('=');
        sb.append(((this.url == null)?"<null>":this.url));
        sb.append(',');
        sb.append("personal");
        sb.append('=');
        sb.append(((this.personal == null)?"<null>":this.personal));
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
        // With all three fields null the result is ((1*31+0)*31+0)*31+0 = 29791. Each field is
        // scaled by a different power of 31, so swapping two values changes the hash.
        int result = 1;
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.url == null)? 0 :this.url.hashCode()));
        result = ((result* 31)+((this.personal == null)? 0 :this.personal.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Content__1) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Content__1 rhs = ((com.solletix.core.jsonmodels.Content__1) other);
        return ((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.url == rhs.url)||((this.url!= null)&&this.url.equals(rhs.url)))
                &&((this.personal == rhs.personal)||((this.personal!= null)&&this.personal.equals(rhs.personal)));
    }

}
