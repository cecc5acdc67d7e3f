/*
 * Describes whether one item, identified by id, can be supplied, with a quantity, a quantity step
 * and minimum, a message, and nested Pricing that @Valid cascades into. The quantities are boxed
 * Doubles and the flag is a boxed Boolean, so an absent JSON key leaves null, distinct from 0 or
 * false. toString, hashCode and equals each cover all seven fields in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Availability_item {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Null means the key was absent, and unboxing it straight into a boolean throws
     * NullPointerException.
     */
    @SerializedName("available")
    @Expose
    private Boolean available;
    /**
     * Double allows fractional amounts such as 0.5, and a whole JSON number such as 2 reads as
     * 2.0.
     */
    @SerializedName("qty")
    @Expose
    private Double qty;
    @SerializedName("qty_increment")
    @Expose
    private Double qty_increment;
    /**
     * Nothing here relates qty_min or qty_increment to qty or to each other; a qty below qty_min
     * is stored as given.
     */
    @SerializedName("qty_min")
    @Expose
    private Double qty_min;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("pricing")
    @Expose
    @Valid
    private Pricing pricing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Double getQty_increment() {
        return qty_increment;
    }

    public void setQty_increment(Double qty_increment) {
        this.qty_increment = qty_increment;
    }

    public Double getQty_min() {
        return qty_min;
    }

    public void setQty_min(Double qty_min) {
        this.qty_min = qty_min;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public void setPricing(Pricing pricing) {
        this.pricing = pricing;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Availability_item.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("available");
        sb.append('=');
        sb.append(((this.available == null)?"<null>":this.available));
        sb.append(',');
        sb.append("qty");
        sb.append('=');
        sb.append(((this.qty == null)?"<null>":this.qty));
        sb.append(',');
        sb.append("qty_increment");
        sb.append('=');
        sb.append(((this.qty_increment == null)?"<null>":this.qty_increment));
        sb.append(',');
        sb.append("qty_min");
        sb.append('=');
        sb.append(((this.qty_min == null)?"<null>":this.qty_min));
        sb.append(',');
        sb.append("message");
        sb.append('=');
        sb.append(((this.message == null)?"<null>":this.message));
        sb.append(',');
        sb.append("pricing");
        sb.append('=');
        sb.append(((this.pricing == null)?"<null>":this.pricing));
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
        // Folds all seven fields in declaration order, with null counting as 0; a field added here
        // must also go at the same position in toString and equals.
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.available == null)? 0 :this.available.hashCode()));
        result = ((result* 31)+((this.qty == null)? 0 :this.qty.hashCode()));
        result = ((result* 31)+((this.qty_increment == null)? 0 :this.qty_increment.hashCode()));
        result = ((result* 31)+((this.qty_min == null)? 0 :this.qty_min.hashCode()));
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        result = ((result* 31)+((this.pricing == null)? 0 :this.pricing.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Availability_item) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Availability_item rhs = ((com.solletix.core.jsonmodels.Availability_item) other);
        // Double.equals compares bit patterns, as Double.hashCode does, so 0.0 and -0.0 are
        // unequal and NaN equals NaN, unlike == on primitive doubles.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.available == rhs.available)||((this.available!= null)&&this.available.equals(rhs.available)))
                &&((this.qty == rhs.qty)||((this.qty!= null)&&this.qty.equals(rhs.qty)))
                &&((this.qty_increment == rhs.qty_increment)||((this.qty_increment!= null)&&this.qty_increment.equals(rhs.qty_increment)))
                &&((this.qty_min == rhs.qty_min)||((this.qty_min!= null)&&this.qty_min.equals(rhs.qty_min)))
                &&((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)))
                &&((this.pricing == rhs.pricing)||((this.pricing!= null)&&this.pricing.equals(rhs.pricing)));
    }

}
