/*
 * Holds a single JSON list of Availability_item entries under the "availabilities" key, filled by
 * Gson or the setter. The getter returns the stored list itself, and toString, hashCode and equals
 * all derive from that one list.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Product_availability {

    @SerializedName("availabilities")
    @Expose
    @Valid
    private List<Availability_item> availabilities = null;

    public List<Availability_item> getAvailabilities() {
        return availabilities;
    }

    public void setAvailabilities(List<Availability_item> availabilities) {
        this.availabilities = availabilities;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Product_availability.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("availabilities");
        sb.append('=');
        sb.append(((this.availabilities == null)?"<null>":this.availabilities));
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
        // A null list gives 31, an empty list 32, since an empty List hashes to 1.
        result = ((result* 31)+((this.availabilities == null)? 0 :this.availabilities.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Product_availability) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Product_availability rhs = ((com.solletix.core.jsonmodels.Product_availability) other);
        // A null list matches only null; lists compare in order, element by element.
        return ((this.availabilities == rhs.availabilities)||((this.availabilities!= null)&&this.availabilities.equals(rhs.availabilities)));
    }

}
