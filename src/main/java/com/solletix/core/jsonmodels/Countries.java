/*
 * Wraps the JSON array under countries as a Set of Country objects. Membership and duplicates are
 * decided by the equals and hashCode of Country.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

import javax.validation.Valid;

public class Countries {

    /**
     * Gson fills a Set-typed field with a LinkedHashSet, so JSON order is kept and entries equal
     * on all four Country fields collapse into one. A Country must not be changed once it is in
     * the set, because its hash code follows its fields and a changed entry can no longer be
     * found.
     */
    @SerializedName("countries")
    @Expose
    @Valid
    private Set<Country> countries = null;

    public Set<Country> getCountries() {
        return countries;
    }

    public void setCountries(Set<Country> countries) {
        this.countries = countries;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Countries.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("countries");
        sb.append('=');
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
        result = ((result* 31)+((this.countries == null)? 0 :this.countries.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Countries) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Countries rhs = ((com.solletix.core.jsonmodels.Countries) other);
        return ((this.countries == rhs.countries)||((this.countries!= null)&&this.countries.equals(rhs.countries)));
    }

}
