/*
 * Pairs an id with a display name for one sorting choice, read from the JSON keys "id" and "name".
 * Equality and hashing use both strings.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sorting_option {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        sb.append(com.solletix.core.jsonmodels.Sorting_option.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        // A null field prints as the literal <null>, so a field holding that exact text looks the
        // same in the output.
        sb.append(((this.id == null)?"<null>":this.id));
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
        // With both fields null the result is (1*31+0)*31+0 = 961. In general it is
        // 31*(31+id.hashCode())+name.hashCode(), with int wraparound and null adding 0.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Sorting_option) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Sorting_option rhs = ((com.solletix.core.jsonmodels.Sorting_option) other);
        // Both id and name must match by content, so two options with the same id but different
        // names are not equal.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)));
    }

}
