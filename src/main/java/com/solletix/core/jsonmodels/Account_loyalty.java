/*
 * Models the loyalty part of an account for Gson: a points balance and a nested Membership_level
 * that Bean Validation cascades into through @Valid. toString, hashCode and equals each cover both
 * fields in the same order, treating null as a value of its own.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Account_loyalty {

    /**
     * Boxed Integer, so a missing points_balance key leaves null, which stays distinct from a
     * balance of 0 in every value method.
     */
    @SerializedName("points_balance")
    @Expose
    private Integer points_balance;
    @SerializedName("membership_level")
    @Expose
    @Valid
    private Membership_level membership_level;

    public Integer getPoints_balance() {
        return points_balance;
    }

    public void setPoints_balance(Integer points_balance) {
        this.points_balance = points_balance;
    }

    public Membership_level getMembership_level() {
        return membership_level;
    }

    public void setMembership_level(Membership_level membership_level) {
        this.membership_level = membership_level;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Account_loyalty.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("points_balance");
        sb.append('=');
        sb.append(((this.points_balance == null)?"<null>":this.points_balance));
        sb.append(',');
        sb.append("membership_level");
        sb.append('=');
        sb.append(((this.membership_level == null)?"<null>":this.membership_level));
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
        // With both fields null the hash is 1*31+0 = 31, then 31*31+0 = 961; a balance of 5 with a
        // null level gives (31+5)*31 = 1116.
        int result = 1;
        result = ((result* 31)+((this.points_balance == null)? 0 :this.points_balance.hashCode()));
        result = ((result* 31)+((this.membership_level == null)? 0 :this.membership_level.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Account_loyalty) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Account_loyalty rhs = ((com.solletix.core.jsonmodels.Account_loyalty) other);
        // A null balance matches only another null balance, never 0, and the membership level must
        // match too.
        return ((this.points_balance == rhs.points_balance)||((this.points_balance!= null)&&this.points_balance.equals(rhs.points_balance)))
                &&((this.membership_level == rhs.membership_level)||((this.membership_level!= null)&&this.membership_level.equals(rhs.membership_level)));
    }

}
