/*
 * Describes one country as read from JSON by Gson: a code, a display name, an optional list of
 * states and an address field configuration object. It is the element type held in the Set of the
 * countries wrapper, so its equals and hashCode decide which entries count as duplicates there.
 * Both cover all four fields, calling the nested list's and configuration's own methods.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Country {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null rather than empty when the key is absent. Valid lets a bean validator check each State
     * in the list.
     */
    @SerializedName("states")
    @Expose
    @Valid
    private List<State> states = null;
    /**
     * Valid carries a validator run into this nested object as well.
     */
    @SerializedName("address_field_config")
    @Expose
    @Valid
    private AddressFieldConfig address_field_config;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so adding a state through it alters this country's hash code while
     * the country may sit in a set.
     */
    public List<State> getStates() {
        return states;
    }

    public void setStates(List<State> states) {
        this.states = states;
    }

    public AddressFieldConfig getAddress_field_config() {
        return address_field_config;
    }

    public void setAddress_field_config(AddressFieldConfig address_field_config) {
        this.address_field_config = address_field_config;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Country.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("code");
        sb.append('=');
        sb.append(((this.code == null)?"<null>":this.code));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("states");
        sb.append('=');
        sb.append(((this.states == null)?"<null>":this.states));
        sb.append(',');
        sb.append("address_field_config");
        sb.append('=');
        sb.append(((this.address_field_config == null)?"<null>":this.address_field_config));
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
        // With all four fields null the result is 31^4 = 923521. With only code "FR" set (String
        // hash 70*31+82 = 2252), the steps give 2283, 70773, 2193963 and finally 68012853.
        int result = 1;
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.states == null)? 0 :this.states.hashCode()));
        result = ((result* 31)+((this.address_field_config == null)? 0 :this.address_field_config.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Country) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Country rhs = ((com.solletix.core.jsonmodels.Country) other);
        // Two countries match only when codes, names, state lists in the same order and
        // configurations are all equal. Two entries that share a code but have different names are
        // kept apart.
        return ((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.states == rhs.states)||((this.states!= null)&&this.states.equals(rhs.states)))
                &&((this.address_field_config == rhs.address_field_config)||((this.address_field_config!= null)&&this.address_field_config.equals(rhs.address_field_config)));
    }

}
