/*
 * Holds the list that Gson reads from the JSON key _errors, whose entries are
 * Server_validation_error objects. Equality and hashing depend only on that list and its order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Create_account_error {

    /**
     * The list is null when the key is missing and empty when the JSON array is empty, so a check
     * for errors must handle both.
     */
    @SerializedName("_errors")
    @Expose
    @Valid
    private List<Server_validation_error> _errors = null;

    /**
     * Gives back the same list this object holds, so changes made through it alter this object's
     * hash code and equality.
     */
    public List<Server_validation_error> get_errors() {
        return _errors;
    }

    public void set_errors(List<Server_validation_error> _errors) {
        this._errors = _errors;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Create_account_error.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("_errors");
        sb.append('=');
        sb.append(((this._errors == null)?"<null>":this._errors));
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
        result = ((result* 31)+((this._errors == null)? 0 :this._errors.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Create_account_error) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Create_account_error rhs = ((com.solletix.core.jsonmodels.Create_account_error) other);
        // Two errors match when both lists are null, or when they hold equal entries in the same
        // order.
        return ((this._errors == rhs._errors)||((this._errors!= null)&&this._errors.equals(rhs._errors)));
    }

}
