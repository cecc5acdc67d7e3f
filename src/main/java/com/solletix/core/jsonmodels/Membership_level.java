/*
 * Holds a membership level's id and title as strings for Gson. The pair is treated as the object's
 * value in equals and hashCode.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Membership_level {

    /**
     * The id is a string, not a number, so "1" and "01" count as different levels to equals.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output has the form Membership_level@hex[id=..,title=..], with <null> shown for unset
        // fields.
        sb.append(com.solletix.core.jsonmodels.Membership_level.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        // Every field step ends with a comma, so that last comma becomes the closing bracket.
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
        // Worked case: with id "a" and a null title, the hash runs 31 + 97 = 128, then 128*31 =
        // 3968.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Membership_level) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Membership_level rhs = ((com.solletix.core.jsonmodels.Membership_level) other);
        // Two levels match only when both fields are equal or both null. Case matters, because
        // String.equals is used.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)));
    }

}
