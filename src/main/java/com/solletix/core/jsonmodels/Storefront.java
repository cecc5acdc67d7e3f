/*
 * Pairs a string "identifier" with a nested Configuration__1 object read from "configuration".
 * Equality, hashing and the printed form all combine both fields in that order, and they call the
 * nested object's own methods for its part.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Storefront {

    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("configuration")
    @Expose
    @Valid
    private Configuration__1 configuration;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Configuration__1 getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration__1 configuration) {
        this.configuration = configuration;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Storefront.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("identifier");
        sb.append('=');
        sb.append(((this.identifier == null)?"<null>":this.identifier));
        sb.append(',');
        sb.append("configuration");
        sb.append('=');
        sb.append(((this.configuration == null)?"<null>":this.configuration));
        sb.append(',');
        // Turns the trailing comma into "]", giving for example
        // "...[identifier=x,configuration=<null>]".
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
        result = ((result* 31)+((this.identifier == null)? 0 :this.identifier.hashCode()));
        // With both fields null the result is (1*31 + 0)*31 + 0 = 961. Each step multiplies by 31
        // first, so swapping values between fields changes the hash.
        result = ((result* 31)+((this.configuration == null)? 0 :this.configuration.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Storefront) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Storefront rhs = ((com.solletix.core.jsonmodels.Storefront) other);
        // A field matches when both references are the same (including both null) or this side is
        // non-null and equals the other. The instanceof test already returns false for a null
        // argument.
        return ((this.identifier == rhs.identifier)||((this.identifier!= null)&&this.identifier.equals(rhs.identifier)))
                &&((this.configuration == rhs.configuration)||((this.configuration!= null)&&this.configuration.equals(rhs.configuration)));
    }

}
