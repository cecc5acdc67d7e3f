/*
 * Groups checkout settings read from JSON: a nested Url_patterns object, a list of icon URIs and a
 * terms URI. Gson turns the JSON strings into java.net.URI values. toString, hashCode and equals
 * cover the three fields in the same order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.util.List;

import javax.validation.Valid;

public class Checkout_config {

    @SerializedName("url_patterns")
    @Expose
    @Valid
    private Url_patterns url_patterns;
    @SerializedName("security_icons")
    @Expose
    @Valid
    private List<URI> security_icons = null;
    /**
     * If the string is not a valid URI, Gson's URI conversion fails the whole parse rather than
     * leaving this field null.
     */
    @SerializedName("terms_url")
    @Expose
    private URI terms_url;

    public Url_patterns getUrl_patterns() {
        return url_patterns;
    }

    public void setUrl_patterns(Url_patterns url_patterns) {
        this.url_patterns = url_patterns;
    }

    public List<URI> getSecurity_icons() {
        return security_icons;
    }

    public void setSecurity_icons(List<URI> security_icons) {
        this.security_icons = security_icons;
    }

    public URI getTerms_url() {
        return terms_url;
    }

    public void setTerms_url(URI terms_url) {
        this.terms_url = terms_url;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Identity hash in the prefix means equal configs print differently. Nested Url_patterns
        // prints through its own toString.
        sb.append(com.solletix.core.jsonmodels.Checkout_config.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("url_patterns");
        sb.append('=');
        sb.append(((this.url_patterns == null)?"<null>":this.url_patterns));
        sb.append(',');
        sb.append("security_icons");
        sb.append('=');
        sb.append(((this.security_icons == null)?"<null>":this.security_icons));
        sb.append(',');
        sb.append("terms_url");
        sb.append('=');
        sb.append(((this.terms_url == null)?"<null>":this.terms_url));
        sb.append(',');
        // Each field adds a trailing comma, so the last one is always there to be swapped for ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Three null fields give 31 cubed, 29791. A non-null list adds List.hashCode, which
        // depends on element order.
        int result = 1;
        result = ((result* 31)+((this.url_patterns == null)? 0 :this.url_patterns.hashCode()));
        result = ((result* 31)+((this.security_icons == null)? 0 :this.security_icons.hashCode()));
        result = ((result* 31)+((this.terms_url == null)? 0 :this.terms_url.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Checkout_config) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Checkout_config rhs = ((com.solletix.core.jsonmodels.Checkout_config) other);
        // URI.equals compares the parsed URI components, not the raw text as a whole.
        return ((this.url_patterns == rhs.url_patterns)||((this.url_patterns!= null)&&this.url_patterns.equals(rhs.url_patterns)))
                &&((this.security_icons == rhs.security_icons)||((this.security_icons!= null)&&this.security_icons.equals(rhs.security_icons)))
                &&((this.terms_url == rhs.terms_url)||((this.terms_url!= null)&&this.terms_url.equals(rhs.terms_url)));
    }

}
