/*
 * Describes one reward in JSON: a kind from the nested Type enum, plus a currency code and amount,
 * a percentage, and a product id. Gson binds each field by its @SerializedName key, and all five
 * fields take part in toString, hashCode and equals in declared order. Nothing in the class ties
 * the kind to which of the other fields are filled; all are simply nullable.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reward {

    @SerializedName("type")
    @Expose
    private Reward.Type type;
    @SerializedName("currency_code")
    @Expose
    private String currency_code;
    /**
     * Boxed Double, null when the key is absent; Gson reads JSON numbers such as 5 or 5.5 into it.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * Stored as the number found in the JSON; nothing here checks its range or scales it.
     */
    @SerializedName("percentage")
    @Expose
    private Double percentage;
    @SerializedName("product_id")
    @Expose
    private String product_id;

    public Reward.Type getType() {
        return type;
    }

    public void setType(Reward.Type type) {
        this.type = type;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    /**
     * May be null; unboxing into a double throws NullPointerException in that case.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Reward.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("currency_code");
        sb.append('=');
        sb.append(((this.currency_code == null)?"<null>":this.currency_code));
        sb.append(',');
        sb.append("amount");
        sb.append('=');
        // Double prints in Java form, so an amount of 5 shows as amount=5.0.
        sb.append(((this.amount == null)?"<null>":this.amount));
        sb.append(',');
        sb.append("percentage");
        sb.append('=');
        sb.append(((this.percentage == null)?"<null>":this.percentage));
        sb.append(',');
        sb.append("product_id");
        sb.append('=');
        sb.append(((this.product_id == null)?"<null>":this.product_id));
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
        // With every field null the hash is 1 folded five times by 31, which is 28629151.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.currency_code == null)? 0 :this.currency_code.hashCode()));
        // Double.hashCode mixes the bits of the value, so 0.0 and -0.0 hash differently.
        result = ((result* 31)+((this.amount == null)? 0 :this.amount.hashCode()));
        result = ((result* 31)+((this.percentage == null)? 0 :this.percentage.hashCode()));
        result = ((result* 31)+((this.product_id == null)? 0 :this.product_id.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Reward) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Reward rhs = ((com.solletix.core.jsonmodels.Reward) other);
        // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal while NaN equals NaN;
        // the other fields match as plain strings or enum constants.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.currency_code == rhs.currency_code)||((this.currency_code!= null)&&this.currency_code.equals(rhs.currency_code)))
                &&((this.amount == rhs.amount)||((this.amount!= null)&&this.amount.equals(rhs.amount)))
                &&((this.percentage == rhs.percentage)||((this.percentage!= null)&&this.percentage.equals(rhs.percentage)))
                &&((this.product_id == rhs.product_id)||((this.product_id!= null)&&this.product_id.equals(rhs.product_id)));
    }

    public enum Type {

        @SerializedName("money")
        MONEY("money"),
        @SerializedName("percentage")
        PERCENTAGE("percentage"),
        @SerializedName("bonus_product")
        BONUS_PRODUCT("bonus_product");
        /**
         * Holds the JSON string for the constant, returned by toString and value().
         */
        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Gives the same string as toString, for example bonus_product for BONUS_PRODUCT.
         */
        public String value() {
            return this.value;
        }

    }

}
