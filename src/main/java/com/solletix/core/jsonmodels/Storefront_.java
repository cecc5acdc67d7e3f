/*
 * Describes one entry with an "id", a "language" and a list of "countries" strings as read from
 * JSON, and is the element type of the list that Storefronts holds. The three fields are printed,
 * hashed and compared in declaration order, so a new field must be added to all three methods.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Storefront_ {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("countries")
    @Expose
    @Valid
    private List<String> countries = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns this object's own list, so adding or removing countries through it changes this
     * object's hash and equality.
     */
    public List<String> getCountries() {
        return countries;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Storefront_.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("language");
        sb.append('=');
        sb.append(((this.language == null)?"<null>":this.language));
        sb.append(',');
        sb.append("countries");
        sb.append('=');
        // The list prints through its own toString, for example "countries=[DE, AT]".
        sb.append(((this.countries == null)?"<null>":this.countries));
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.language == null)? 0 :this.language.hashCode()));
        // A list hash depends on element order, so ["DE","AT"] and ["AT","DE"] usually hash
        // differently and never compare equal.
        result = ((result* 31)+((this.countries == null)? 0 :this.countries.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Storefront_) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Storefront_ rhs = ((com.solletix.core.jsonmodels.Storefront_) other);
        // The && chain stops at the first differing field, so the list comparison runs only when
        // id and language already match.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.language == rhs.language)||((this.language!= null)&&this.language.equals(rhs.language)))
                &&((this.countries == rhs.countries)||((this.countries!= null)&&this.countries.equals(rhs.countries)));
    }

}
