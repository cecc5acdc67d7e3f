/*
 * Models a card's barcode as two free-text strings, "type" and "value", mapped by Gson. Unlike
 * Barcode, type is a plain String, so any type name in the JSON is kept as given instead of being
 * limited to enum constants. Equality and hashing cover both fields and treat null as a value.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Card_barcode {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        // The hex part is the identity hash, so it differs between equal instances and does not
        // match hashCode.
        sb.append(com.solletix.core.jsonmodels.Card_barcode.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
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
        // Field order matters: the type hash is multiplied by 31 before the value hash is added,
        // so swapping the two strings usually changes the result.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Card_barcode) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Card_barcode rhs = ((com.solletix.core.jsonmodels.Card_barcode) other);
        // instanceof has already returned false for null, so rhs is non-null here. Each field pair
        // matches when both are null or when equals holds, and string comparison is
        // case-sensitive.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)));
    }

}
