/*
 * Holds a telephone number and an email address as raw strings mapped by Gson. Neither field
 * carries a constraint or @Valid, so no format check happens here. toString, hashCode and equals
 * cover both fields in order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact_details {

    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("email")
    @Expose
    private String email;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the class name and identity hash, then telephone and email, with <null> for a
        // missing value.
        sb.append(com.solletix.core.jsonmodels.Contact_details.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("telephone");
        sb.append('=');
        sb.append(((this.telephone == null)?"<null>":this.telephone));
        sb.append(',');
        sb.append("email");
        sb.append('=');
        sb.append(((this.email == null)?"<null>":this.email));
        sb.append(',');
        // The comma after email is replaced with ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Both fields null give (1*31)*31 = 961.
        int result = 1;
        result = ((result* 31)+((this.telephone == null)? 0 :this.telephone.hashCode()));
        result = ((result* 31)+((this.email == null)? 0 :this.email.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Contact_details) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Contact_details rhs = ((com.solletix.core.jsonmodels.Contact_details) other);
        // String.equals is case-sensitive, so emails that differ only in letter case are unequal.
        return ((this.telephone == rhs.telephone)||((this.telephone!= null)&&this.telephone.equals(rhs.telephone)))
                &&((this.email == rhs.email)||((this.email!= null)&&this.email.equals(rhs.email)));
    }

}
