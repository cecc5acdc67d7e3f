/*
 * Describes one variation attribute as JSON: a string id, a display name and a list of
 * Product_variation_attribute_value entries under values. Gson fills the fields by reflection from
 * the keys named in @SerializedName, and the three fields feed toString, hashCode and equals in
 * the same order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Product_variation_attribute {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("values")
    @Expose
    @Valid
    private List<Product_variation_attribute_value> values = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Hands back the stored list, so edits through it change this object's hash and equality.
     */
    public List<Product_variation_attribute_value> getValues() {
        return values;
    }

    public void setValues(List<Product_variation_attribute_value> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Product_variation_attribute.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        // Null fields print as <null>, so an unset id shows as id=<null> rather than being
        // skipped.
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("values");
        sb.append('=');
        sb.append(((this.values == null)?"<null>":this.values));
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
        // Each step multiplies by 31 and adds the field hash, null as 0; with all three fields
        // null the result goes 31, then 961, then 29791.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.values == null)? 0 :this.values.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Product_variation_attribute) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Product_variation_attribute rhs = ((com.solletix.core.jsonmodels.Product_variation_attribute) other);
        // All three fields must match; the && chain stops at the first field that differs.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.values == rhs.values)||((this.values!= null)&&this.values.equals(rhs.values)));
    }

}
