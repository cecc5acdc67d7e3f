/*
 * Represents one voucher as Gson reads it: an id and a reserved_in_cart string plus nested
 * RewardDescription, Validity, Barcode and Reward objects, each left null when its JSON key is
 * absent. @Valid on the nested fields asks a javax.validation validator to descend into them.
 * toString, hashCode and equals call the nested objects' own methods, so their results depend on
 * how those classes define them.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Voucher {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("description")
    @Expose
    @Valid
    private RewardDescription description;
    @SerializedName("validity")
    @Expose
    @Valid
    private Validity validity;
    @SerializedName("barcode")
    @Expose
    @Valid
    private Barcode barcode;
    /**
     * Typed as String, so equality and hashing compare its text.
     */
    @SerializedName("reserved_in_cart")
    @Expose
    private String reserved_in_cart;
    @SerializedName("reward")
    @Expose
    @Valid
    private Reward reward;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getters return the nested objects themselves, so edits made through them change this
     * voucher's hash and equality.
     */
    public RewardDescription getDescription() {
        return description;
    }

    public void setDescription(RewardDescription description) {
        this.description = description;
    }

    public Validity getValidity() {
        return validity;
    }

    public void setValidity(Validity validity) {
        this.validity = validity;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    public String getReserved_in_cart() {
        return reserved_in_cart;
    }

    public void setReserved_in_cart(String reserved_in_cart) {
        this.reserved_in_cart = reserved_in_cart;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Voucher.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("description");
        sb.append('=');
        // Nested objects print through their own toString, so the output embeds their text.
        sb.append(((this.description == null)?"<null>":this.description));
        sb.append(',');
        sb.append("validity");
        sb.append('=');
        sb.append(((this.validity == null)?"<null>":this.validity));
        sb.append(',');
        sb.append("barcode");
        sb.append('=');
        sb.append(((this.barcode == null)?"<null>":this.barcode));
        sb.append(',');
        sb.append("reserved_in_cart");
        sb.append('=');
        sb.append(((this.reserved_in_cart == null)?"<null>":this.reserved_in_cart));
        sb.append(',');
        sb.append("reward");
        sb.append('=');
        sb.append(((this.reward == null)?"<null>":this.reward));
        sb.append(',');
        // The comma after reward becomes the closing bracket.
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
        // The six fields fold in declaration order as result*31+hash, with null counting 0, so an
        // all-null voucher hashes to 31^6 = 887503681; larger values wrap in int arithmetic.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.description == null)? 0 :this.description.hashCode()));
        result = ((result* 31)+((this.validity == null)? 0 :this.validity.hashCode()));
        result = ((result* 31)+((this.barcode == null)? 0 :this.barcode.hashCode()));
        result = ((result* 31)+((this.reserved_in_cart == null)? 0 :this.reserved_in_cart.hashCode()));
        result = ((result* 31)+((this.reward == null)? 0 :this.reward.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here without touching any
        // field.
        if ((other instanceof com.solletix.core.jsonmodels.Voucher) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Voucher rhs = ((com.solletix.core.jsonmodels.Voucher) other);
        // Each nested field compares through its own class's equals after the == shortcut, which
        // also covers both being null; any one mismatching field makes the whole result false.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.description == rhs.description)||((this.description!= null)&&this.description.equals(rhs.description)))
                &&((this.validity == rhs.validity)||((this.validity!= null)&&this.validity.equals(rhs.validity)))
                &&((this.barcode == rhs.barcode)||((this.barcode!= null)&&this.barcode.equals(rhs.barcode)))
                &&((this.reserved_in_cart == rhs.reserved_in_cart)||((this.reserved_in_cart!= null)&&this.reserved_in_cart.equals(rhs.reserved_in_cart)))
                &&((this.reward == rhs.reward)||((this.reward!= null)&&this.reward.equals(rhs.reward)));
    }

}
