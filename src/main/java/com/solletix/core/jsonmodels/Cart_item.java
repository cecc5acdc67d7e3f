/*
 * Models one cart line as Gson reads it: an id, a temp_id, the product it refers to, a quantity,
 * an optional promotional item id and a nested prices object. Quantity is a Double, so fractional
 * amounts fit and a missing key leaves it null. @Valid on prices lets Bean Validation cascade into
 * that object. Cart holds these in its items list and compares them with the equals here.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Cart_item {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("temp_id")
    @Expose
    private String temp_id;
    @SerializedName("product_id")
    @Expose
    private String product_id;
    /**
     * A boxed Double that is null when the key is missing. Gson parses the JSON number as a
     * double, so 1 and 1.0 in the JSON both give 1.0 and compare equal.
     */
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("promotional_item_id")
    @Expose
    private String promotional_item_id;
    /**
     * Stored as given, and the getter returns the same instance, so changes to it alter this
     * item's equals and hashCode.
     */
    @SerializedName("prices")
    @Expose
    @Valid
    private Cart_item_prices prices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getPromotional_item_id() {
        return promotional_item_id;
    }

    public void setPromotional_item_id(String promotional_item_id) {
        this.promotional_item_id = promotional_item_id;
    }

    public Cart_item_prices getPrices() {
        return prices;
    }

    public void setPrices(Cart_item_prices prices) {
        this.prices = prices;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Cart_item.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("temp_id");
        sb.append('=');
        sb.append(((this.temp_id == null)?"<null>":this.temp_id));
        sb.append(',');
        sb.append("product_id");
        sb.append('=');
        sb.append(((this.product_id == null)?"<null>":this.product_id));
        sb.append(',');
        sb.append("quantity");
        sb.append('=');
        // A whole-number quantity still prints with a decimal point, e.g. quantity=2.0.
        sb.append(((this.quantity == null)?"<null>":this.quantity));
        sb.append(',');
        sb.append("promotional_item_id");
        sb.append('=');
        sb.append(((this.promotional_item_id == null)?"<null>":this.promotional_item_id));
        sb.append(',');
        sb.append("prices");
        sb.append('=');
        sb.append(((this.prices == null)?"<null>":this.prices));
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.temp_id == null)? 0 :this.temp_id.hashCode()));
        result = ((result* 31)+((this.product_id == null)? 0 :this.product_id.hashCode()));
        // Double.hashCode mixes the bits of the value, so 0.0 and -0.0 hash differently.
        result = ((result* 31)+((this.quantity == null)? 0 :this.quantity.hashCode()));
        result = ((result* 31)+((this.promotional_item_id == null)? 0 :this.promotional_item_id.hashCode()));
        result = ((result* 31)+((this.prices == null)? 0 :this.prices.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Cart_item) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Cart_item rhs = ((com.solletix.core.jsonmodels.Cart_item) other);
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are unequal,
        // unlike ==. The prices comparison is handed to Cart_item_prices.equals.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.temp_id == rhs.temp_id)||((this.temp_id!= null)&&this.temp_id.equals(rhs.temp_id)))
                &&((this.product_id == rhs.product_id)||((this.product_id!= null)&&this.product_id.equals(rhs.product_id)))
                &&((this.quantity == rhs.quantity)||((this.quantity!= null)&&this.quantity.equals(rhs.quantity)))
                &&((this.promotional_item_id == rhs.promotional_item_id)||((this.promotional_item_id!= null)&&this.promotional_item_id.equals(rhs.promotional_item_id)))
                &&((this.prices == rhs.prices)||((this.prices!= null)&&this.prices.equals(rhs.prices)));
    }

}
