/*
 * Groups the prices of a cart item: an original and a total as boxed Doubles, plus a custom entry
 * whose shape is left open as Object. Gson fills custom from whatever JSON appears under "custom",
 * such as maps, lists, strings, numbers as Double or booleans. equals and hashCode then rely on
 * the equals and hashCode of those runtime types.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cart_item_prices {

    @SerializedName("original")
    @Expose
    private Double original;
    @SerializedName("total")
    @Expose
    private Double total;
    /**
     * Typed as Object so any JSON value fits, and callers must check its runtime type before use.
     */
    @SerializedName("custom")
    @Expose
    private Object custom;

    public Double getOriginal() {
        return original;
    }

    public void setOriginal(Double original) {
        this.original = original;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     * Returns the stored object itself, so changing a map or list obtained here changes this
     * instance's equality and hash.
     */
    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Cart_item_prices.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("original");
        sb.append('=');
        sb.append(((this.original == null)?"<null>":this.original));
        sb.append(',');
        sb.append("total");
        sb.append('=');
        sb.append(((this.total == null)?"<null>":this.total));
        sb.append(',');
        sb.append("custom");
        sb.append('=');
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
        result = ((result* 31)+((this.original == null)? 0 :this.original.hashCode()));
        result = ((result* 31)+((this.total == null)? 0 :this.total.hashCode()));
        // Hashing custom uses the runtime class's hashCode, so a map with the same entries gives
        // the same hash whatever its insertion order.
        result = ((result* 31)+((this.custom == null)? 0 :this.custom.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Cart_item_prices) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Cart_item_prices rhs = ((com.solletix.core.jsonmodels.Cart_item_prices) other);
        // Prices compare with Double.equals, so 10.0 equals 10.0 but 0.0 and -0.0 do not, and no
        // tolerance is allowed for rounding differences.
        return ((this.original == rhs.original)||((this.original!= null)&&this.original.equals(rhs.original)))
                &&((this.total == rhs.total)||((this.total!= null)&&this.total.equals(rhs.total)))
                &&((this.custom == rhs.custom)||((this.custom!= null)&&this.custom.equals(rhs.custom)));
    }

}
