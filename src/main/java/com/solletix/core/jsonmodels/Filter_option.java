/*
 * Holds one option with a string id and name and an Integer product_count, mapped by Gson from the
 * keys id, name and product_count. Each field is null when its key is absent. Filter keeps a list
 * of these, so Filter.equals and Filter.hashCode depend on the equals and hashCode defined here.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Filter_option {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed, so a missing count reads as null rather than 0, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("product_count")
    @Expose
    private Integer product_count;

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

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Filter_option.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("product_count");
        sb.append('=');
        sb.append(((this.product_count == null)?"<null>":this.product_count));
        sb.append(',');
        // The last appended comma becomes ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // All three fields null gives 31^3 = 29791.
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.product_count == null)? 0 :this.product_count.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Filter_option) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Filter_option rhs = ((com.solletix.core.jsonmodels.Filter_option) other);
        // Integer.equals compares numeric value, so two separately boxed counts of 1000 are equal
        // even though == on them can be false.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.product_count == rhs.product_count)||((this.product_count!= null)&&this.product_count.equals(rhs.product_count)));
    }

}
