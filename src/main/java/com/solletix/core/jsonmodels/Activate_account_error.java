/*
 * Carries one error from an account activation as a code string plus the name of the field it
 * concerns, both bound to JSON keys by Gson. The value methods print, hash and compare both
 * strings, with null treated as a value of its own.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activate_account_error {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("field")
    @Expose
    private String field;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @Override
    public String toString() {
        // For code "X" and a null field this yields the class name, '@', the identity hash in hex,
        // then [code=X,field=<null>]; a field whose actual text is "<null>" prints the same way.
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Activate_account_error.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("code");
        sb.append('=');
        sb.append(((this.code == null)?"<null>":this.code));
        sb.append(',');
        sb.append("field");
        sb.append('=');
        sb.append(((this.field == null)?"<null>":this.field));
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
        // With both fields null the result is 31*31 = 961; swapping the code and field strings
        // generally changes the hash, because the first value is multiplied by 31 once more.
        int result = 1;
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        result = ((result* 31)+((this.field == null)? 0 :this.field.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Activate_account_error) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Activate_account_error rhs = ((com.solletix.core.jsonmodels.Activate_account_error) other);
        // Both code and field must match, each compared with case-sensitive String.equals.
        return ((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)))
                &&((this.field == rhs.field)||((this.field!= null)&&this.field.equals(rhs.field)));
    }

}
