/*
 * Holds one name/value string pair that Gson reads from or writes to JSON, with the JSON keys
 * fixed by the SerializedName annotations. Equality and hashing go by the values of both fields,
 * so two pairs whose strings are equal, or both null, match and hash alike.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item_configuration {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output has the form ClassName@hex[name=...,value=...]. The hex part is the identity
        // hash, so two equal pairs still print differently.
        sb.append(com.solletix.core.jsonmodels.Item_configuration.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
        sb.append(',');
        // Each field step leaves a trailing comma, and this step overwrites that last comma with
        // the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 and folds in each field as result*31 + hash, with null counting as
        // 0. When both fields are null the result is 31*31 = 961.
        int result = 1;
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Item_configuration) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Item_configuration rhs = ((com.solletix.core.jsonmodels.Item_configuration) other);
        return ((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)));
    }

}
