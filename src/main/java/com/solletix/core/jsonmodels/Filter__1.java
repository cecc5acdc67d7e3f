/*
 * Holds a filter shaped like Filter but without min or max, and with a values list of Value
 * entries. Gson maps the four fields from the JSON keys id, name, type and values, and an absent
 * key leaves its field null. equals, hashCode and toString all cover the same four fields in the
 * same order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Filter__1 {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Filter__1.Type is its own enum, separate from Filter.Type. A constant of one cannot be
     * assigned to the other, even though both carry "in", "eq" and "range".
     */
    @SerializedName("type")
    @Expose
    private Filter__1.Type type;
    @SerializedName("values")
    @Expose
    @Valid
    private List<Value> values = null;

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

    public Filter__1.Type getType() {
        return type;
    }

    public void setType(Filter__1.Type type) {
        this.type = type;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Filter__1.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("type");
        sb.append('=');
        // Prints the enum's wire string, for example "eq" for EQ.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("values");
        sb.append('=');
        sb.append(((this.values == null)?"<null>":this.values));
        sb.append(',');
        // The comma appended after values is replaced by ']', so the output ends "values=<null>]"
        // when the list is absent.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With all four fields null this gives 31^4 = 923521, since a null adds 0 at its step.
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.values == null)? 0 :this.values.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof rejects null and accepts subclasses, so equals(null) returns false.
        if ((other instanceof com.solletix.core.jsonmodels.Filter__1) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Filter__1 rhs = ((com.solletix.core.jsonmodels.Filter__1) other);
        // Every field must match. A null on one side matches only a null on the other side.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.values == rhs.values)||((this.values!= null)&&this.values.equals(rhs.values)));
    }

    public enum Type {

        @SerializedName("in")
        IN("in"),
        @SerializedName("eq")
        EQ("eq"),
        @SerializedName("range")
        RANGE("range");
        private final String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON string rather than the constant name, so string concatenation shows
         * "in" for IN.
         */
        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
