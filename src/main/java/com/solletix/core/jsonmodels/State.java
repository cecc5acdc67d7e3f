/*
 * Holds a code and a name, read from the JSON keys "code" and "name". toString, equals and
 * hashCode are built from both strings in that order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    /**
     * No format is enforced: the setter and JSON mapping accept any string, including null.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.State.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("code");
        sb.append('=');
        sb.append(((this.code == null)?"<null>":this.code));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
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
        // Both fields null gives 961. The code is weighted by 31 relative to the name, so swapping
        // the two values usually changes the hash.
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.State) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.State rhs = ((com.solletix.core.jsonmodels.State) other);
        // Both fields are compared case-sensitively, so a state that matches only by code is not
        // equal.
        return ((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)));
    }

}
