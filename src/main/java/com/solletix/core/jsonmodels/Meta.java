/*
 * Carries a single optional integer read from the "lookbook_id" key by Gson; equality, hashing and
 * text output depend on that value alone.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    /**
     * Integer rather than int, so an absent key stays null and can be told apart from 0.
     */
    @SerializedName("lookbook_id")
    @Expose
    private Integer lookbook_id;

    public Integer getLookbook_id() {
        return lookbook_id;
    }

    public void setLookbook_id(Integer lookbook_id) {
        this.lookbook_id = lookbook_id;
    }

    /**
     * With lookbook_id 7 this yields the class name, '@', the hex identity hash and
     * "[lookbook_id=7]", because the comma written after the value becomes the closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Meta.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("lookbook_id");
        sb.append('=');
        sb.append(((this.lookbook_id == null)?"<null>":this.lookbook_id));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * For lookbook_id 7 the result is 31*1 + 7 = 38; null gives 31, the same hash as a value of 0,
     * though equals still tells the two apart.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.lookbook_id == null)? 0 :this.lookbook_id.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Meta) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Meta rhs = ((com.solletix.core.jsonmodels.Meta) other);
        return ((this.lookbook_id == rhs.lookbook_id)||((this.lookbook_id!= null)&&this.lookbook_id.equals(rhs.lookbook_id)));
    }

}
