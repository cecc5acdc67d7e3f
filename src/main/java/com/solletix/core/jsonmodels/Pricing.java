/*
 * Holds price data from JSON: two boxed doubles, "effective" and "original", plus a "custom" value
 * whose shape is not fixed. Gson fills the fields by their @SerializedName keys. Nothing here ties
 * effective to original; each is stored and compared on its own. toString, hashCode and equals
 * read all three fields.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pricing {

    @SerializedName("effective")
    @Expose
    private Double effective;
    @SerializedName("original")
    @Expose
    private Double original;
    @SerializedName("custom")
    @Expose
    private Object custom;

    public Double getEffective() {
        return effective;
    }

    public void setEffective(Double effective) {
        this.effective = effective;
    }

    public Double getOriginal() {
        return original;
    }

    public void setOriginal(Double original) {
        this.original = original;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Pricing.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("effective");
        sb.append('=');
        sb.append(((this.effective == null)?"<null>":this.effective));
        sb.append(',');
        sb.append("original");
        sb.append('=');
        sb.append(((this.original == null)?"<null>":this.original));
        sb.append(',');
        sb.append("custom");
        sb.append('=');
        // Prints custom through its own toString, so a map value appears in braces inside the
        // brackets.
        sb.append(((this.custom == null)?"<null>":this.custom));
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
        result = ((result* 31)+((this.effective == null)? 0 :this.effective.hashCode()));
        result = ((result* 31)+((this.original == null)? 0 :this.original.hashCode()));
        // The hash of custom comes from its runtime type, so a map and a list holding the same
        // data hash differently.
        result = ((result* 31)+((this.custom == null)? 0 :this.custom.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Pricing) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Pricing rhs = ((com.solletix.core.jsonmodels.Pricing) other);
        // The doubles compare through Double.equals, so NaN equals NaN and 0.0 does not equal
        // -0.0; custom equality follows its runtime type's equals, for example map against map by
        // entries.
        return ((this.effective == rhs.effective)||((this.effective!= null)&&this.effective.equals(rhs.effective)))
                &&((this.original == rhs.original)||((this.original!= null)&&this.original.equals(rhs.original)))
                &&((this.custom == rhs.custom)||((this.custom!= null)&&this.custom.equals(rhs.custom)));
    }

}
