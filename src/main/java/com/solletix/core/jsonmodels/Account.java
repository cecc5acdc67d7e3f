/*
 * Holds one account record as read from or written to JSON by Gson, with each field bound to the
 * snake_case key given in @SerializedName. Bean Validation cascades through @Valid into the nested
 * Card_barcode, the Address and each server validation error. The accessors only read and replace
 * references, so callers share the nested objects and the list with this account. toString,
 * hashCode and equals each walk the same ten fields in the same order and treat null as a value of
 * its own, so two accounts are equal exactly when every pair of fields is both null or equal.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Account {

    @SerializedName("handle")
    @Expose
    private String handle;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("cart_id")
    @Expose
    private String cart_id;
    @SerializedName("card_barcode")
    @Expose
    @Valid
    private Card_barcode card_barcode;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds (maps, lists, strings,
     * Doubles or booleans), and equals and hashCode then depend on those runtime types.
     */
    @SerializedName("custom")
    @Expose
    private Object custom;
    @SerializedName("customer_identifiers")
    @Expose
    private Object customer_identifiers;
    @SerializedName("address")
    @Expose
    @Valid
    private Address address;
    /**
     * Stays null, not an empty list, when the JSON has no _errors key, so callers must null-check
     * before iterating; List.equals is order-sensitive, so the same errors in another order make
     * two accounts unequal.
     */
    @SerializedName("_errors")
    @Expose
    @Valid
    private List<Server_validation_error> _errors = null;

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public Card_barcode getCard_barcode() {
        return card_barcode;
    }

    public void setCard_barcode(Card_barcode card_barcode) {
        this.card_barcode = card_barcode;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    public Object getCustomer_identifiers() {
        return customer_identifiers;
    }

    public void setCustomer_identifiers(Object customer_identifiers) {
        this.customer_identifiers = customer_identifiers;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, so adding or removing errors through it changes this account
     * and its hash code.
     */
    public List<Server_validation_error> get_errors() {
        return _errors;
    }

    public void set_errors(List<Server_validation_error> _errors) {
        this._errors = _errors;
    }

    @Override
    public String toString() {
        // Produces ClassName@identityHex[name=value,...]; the hex part comes from the identity
        // hash, so two equal accounts still print differently, and nested objects are rendered
        // through their own toString.
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Account.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("handle");
        sb.append('=');
        sb.append(((this.handle == null)?"<null>":this.handle));
        sb.append(',');
        sb.append("email");
        sb.append('=');
        sb.append(((this.email == null)?"<null>":this.email));
        sb.append(',');
        sb.append("first_name");
        sb.append('=');
        sb.append(((this.first_name == null)?"<null>":this.first_name));
        sb.append(',');
        sb.append("last_name");
        sb.append('=');
        sb.append(((this.last_name == null)?"<null>":this.last_name));
        sb.append(',');
        sb.append("cart_id");
        sb.append('=');
        sb.append(((this.cart_id == null)?"<null>":this.cart_id));
        sb.append(',');
        sb.append("card_barcode");
        sb.append('=');
        sb.append(((this.card_barcode == null)?"<null>":this.card_barcode));
        sb.append(',');
        sb.append("custom");
        sb.append('=');
        sb.append(((this.custom == null)?"<null>":this.custom));
        sb.append(',');
        sb.append("customer_identifiers");
        sb.append('=');
        sb.append(((this.customer_identifiers == null)?"<null>":this.customer_identifiers));
        sb.append(',');
        sb.append("address");
        sb.append('=');
        sb.append(((this.address == null)?"<null>":this.address));
        sb.append(',');
        sb.append("_errors");
        sb.append('=');
        sb.append(((this._errors == null)?"<null>":this._errors));
        sb.append(',');
        // Each field append ends with a comma, so with fields present this branch turns that last
        // comma into the closing bracket; the else branch is reached only if no field was appended
        // and '[' is last.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields as result*31 plus the field hash, with null counting as 0 and int
        // overflow wrapping silently; because every step multiplies, reordering these lines
        // changes the hash of every account.
        int result = 1;
        result = ((result* 31)+((this.handle == null)? 0 :this.handle.hashCode()));
        result = ((result* 31)+((this.email == null)? 0 :this.email.hashCode()));
        result = ((result* 31)+((this.first_name == null)? 0 :this.first_name.hashCode()));
        result = ((result* 31)+((this.last_name == null)? 0 :this.last_name.hashCode()));
        result = ((result* 31)+((this.cart_id == null)? 0 :this.cart_id.hashCode()));
        result = ((result* 31)+((this.card_barcode == null)? 0 :this.card_barcode.hashCode()));
        result = ((result* 31)+((this.custom == null)? 0 :this.custom.hashCode()));
        result = ((result* 31)+((this.customer_identifiers == null)? 0 :this.customer_identifiers.hashCode()));
        result = ((result* 31)+((this.address == null)? 0 :this.address.hashCode()));
        result = ((result* 31)+((this._errors == null)? 0 :this._errors.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cut; the instanceof test below also rejects null, because null is never
        // an instance of any type.
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Account) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Account rhs = ((com.solletix.core.jsonmodels.Account) other);
        // Each clause holds when both references are the same, including both null, or when this
        // side is non-null and equal; a null here against a non-null value there gives false
        // without calling equals.
        return ((this.handle == rhs.handle)||((this.handle!= null)&&this.handle.equals(rhs.handle)))
                &&((this.email == rhs.email)||((this.email!= null)&&this.email.equals(rhs.email)))
                &&((this.first_name == rhs.first_name)||((this.first_name!= null)&&this.first_name.equals(rhs.first_name)))
                &&((this.last_name == rhs.last_name)||((this.last_name!= null)&&this.last_name.equals(rhs.last_name)))
                &&((this.cart_id == rhs.cart_id)||((this.cart_id!= null)&&this.cart_id.equals(rhs.cart_id)))
                &&((this.card_barcode == rhs.card_barcode)||((this.card_barcode!= null)&&this.card_barcode.equals(rhs.card_barcode)))
                &&((this.custom == rhs.custom)||((this.custom!= null)&&this.custom.equals(rhs.custom)))
                &&((this.customer_identifiers == rhs.customer_identifiers)||((this.customer_identifiers!= null)&&this.customer_identifiers.equals(rhs.customer_identifiers)))
                &&((this.address == rhs.address)||((this.address!= null)&&this.address.equals(rhs.address)))
                &&((this._errors == rhs._errors)||((this._errors!= null)&&this._errors.equals(rhs._errors)));
    }

}
