/*
 * Describes single sign-on settings: which providers offer account login, which offer account
 * creation, and a flag read from "feature_external_account_creation". Both provider lists hold
 * Sso_provider entries, and bean validation checks them element by element when it runs on an Sso.
 * equals and hashCode cover the two lists and the flag in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Sso {

    @SerializedName("account_login")
    @Expose
    @Valid
    private List<Sso_provider> account_login = null;
    @SerializedName("account_creation")
    @Expose
    @Valid
    private List<Sso_provider> account_creation = null;
    @SerializedName("feature_external_account_creation")
    @Expose
    private Boolean feature_external_account_creation;

    public List<Sso_provider> getAccount_login() {
        return account_login;
    }

    public void setAccount_login(List<Sso_provider> account_login) {
        this.account_login = account_login;
    }

    /**
     * Returns the list itself, so changing it changes this object's hash and equality.
     */
    public List<Sso_provider> getAccount_creation() {
        return account_creation;
    }

    public void setAccount_creation(List<Sso_provider> account_creation) {
        this.account_creation = account_creation;
    }

    public Boolean getFeature_external_account_creation() {
        return feature_external_account_creation;
    }

    public void setFeature_external_account_creation(Boolean feature_external_account_creation) {
        this.feature_external_account_creation = feature_external_account_creation;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Sso.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("account_login");
        sb.append('=');
        sb.append(((this.account_login == null)?"<null>":this.account_login));
        sb.append(',');
        sb.append("account_creation");
        sb.append('=');
        sb.append(((this.account_creation == null)?"<null>":this.account_creation));
        sb.append(',');
        sb.append("feature_external_account_creation");
        sb.append('=');
        sb.append(((this.feature_external_account_creation == null)?"<null>":this.feature_external_account_creation));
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
        result = ((result* 31)+((this.account_login == null)? 0 :this.account_login.hashCode()));
        result = ((result* 31)+((this.account_creation == null)? 0 :this.account_creation.hashCode()));
        // Boolean.hashCode is 1231 for true and 1237 for false, and a null flag adds 0.
        result = ((result* 31)+((this.feature_external_account_creation == null)? 0 :this.feature_external_account_creation.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Sso) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Sso rhs = ((com.solletix.core.jsonmodels.Sso) other);
        // Lists compare element by element in order, so the same providers in another order make
        // two Sso objects unequal.
        return ((this.account_login == rhs.account_login)||((this.account_login!= null)&&this.account_login.equals(rhs.account_login)))
                &&((this.account_creation == rhs.account_creation)||((this.account_creation!= null)&&this.account_creation.equals(rhs.account_creation)))
                &&((this.feature_external_account_creation == rhs.feature_external_account_creation)||((this.feature_external_account_creation!= null)&&this.feature_external_account_creation.equals(rhs.feature_external_account_creation)));
    }

}
