/*
 * Holds one entry with product id, name and image strings, Double full_price and quantity values,
 * and a list of Item_configuration, each mapped by Gson from the JSON key of the same name. Any
 * field can be null when its key is missing. equals and hashCode cover all six fields, including
 * the configuration list. Two items that differ only in the order of their configurations are
 * therefore unequal.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Item {

    @SerializedName("product_id")
    @Expose
    private String product_id;
    @SerializedName("product_name")
    @Expose
    private String product_name;
    @SerializedName("product_image")
    @Expose
    private String product_image;
    /**
     * Stored as read. Nothing here relates full_price to quantity or computes a total.
     */
    @SerializedName("full_price")
    @Expose
    private Double full_price;
    /**
     * A Double, so fractional quantities such as 1.5 are kept as they are.
     */
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("configuration")
    @Expose
    @Valid
    private List<Item_configuration> configuration = null;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public Double getFull_price() {
        return full_price;
    }

    public void setFull_price(Double full_price) {
        this.full_price = full_price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public List<Item_configuration> getConfiguration() {
        return configuration;
    }

    public void setConfiguration(List<Item_configuration> configuration) {
        this.configuration = configuration;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Item.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("product_id");
        sb.append('=');
        sb.append(((this.product_id == null)?"<null>":this.product_id));
        sb.append(',');
        sb.append("product_name");
        sb.append('=');
        sb.append(((this.product_name == null)?"<null>":this.product_name));
        sb.append(',');
        sb.append("product_image");
        sb.append('=');
        sb.append(((this.product_image == null)?"<null>":this.product_image));
        sb.append(',');
        sb.append("full_price");
        sb.append('=');
        // Doubles print in Java form, so a price of 10 shows as "10.0".
        sb.append(((this.full_price == null)?"<null>":this.full_price));
        sb.append(',');
        sb.append("quantity");
        sb.append('=');
        sb.append(((this.quantity == null)?"<null>":this.quantity));
        sb.append(',');
        sb.append("configuration");
        sb.append('=');
        sb.append(((this.configuration == null)?"<null>":this.configuration));
        sb.append(',');
        // The last comma becomes ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Fields are mutable, so changing one after the item sits in a hash-based set or map moves its
     * hash and the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        // With every field null the result is 31^6 = 887503681. Each non-null field adds its hash
        // at its step, and overflow wraps.
        int result = 1;
        result = ((result* 31)+((this.product_id == null)? 0 :this.product_id.hashCode()));
        result = ((result* 31)+((this.product_name == null)? 0 :this.product_name.hashCode()));
        result = ((result* 31)+((this.product_image == null)? 0 :this.product_image.hashCode()));
        result = ((result* 31)+((this.full_price == null)? 0 :this.full_price.hashCode()));
        result = ((result* 31)+((this.quantity == null)? 0 :this.quantity.hashCode()));
        result = ((result* 31)+((this.configuration == null)? 0 :this.configuration.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Item) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Item rhs = ((com.solletix.core.jsonmodels.Item) other);
        // full_price and quantity use Double.equals, so JSON 2 and 2.00 match because they are the
        // same double, while 0.0 and -0.0 do not match.
        return ((this.product_id == rhs.product_id)||((this.product_id!= null)&&this.product_id.equals(rhs.product_id)))
                &&((this.product_name == rhs.product_name)||((this.product_name!= null)&&this.product_name.equals(rhs.product_name)))
                &&((this.product_image == rhs.product_image)||((this.product_image!= null)&&this.product_image.equals(rhs.product_image)))
                &&((this.full_price == rhs.full_price)||((this.full_price!= null)&&this.full_price.equals(rhs.full_price)))
                &&((this.quantity == rhs.quantity)||((this.quantity!= null)&&this.quantity.equals(rhs.quantity)))
                &&((this.configuration == rhs.configuration)||((this.configuration!= null)&&this.configuration.equals(rhs.configuration)));
    }

}
