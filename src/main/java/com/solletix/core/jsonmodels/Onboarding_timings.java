/*
 * Holds one optional integer read from the "loyalty" JSON key, and toString, hashCode and equals
 * are based on that field alone.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Onboarding_timings {

    /**
     * A missing key leaves null, and a JSON number that does not fit in an int makes Gson fail
     * rather than clip it.
     */
    @SerializedName("loyalty")
    @Expose
    private Integer loyalty;

    public Integer getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(Integer loyalty) {
        this.loyalty = loyalty;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Onboarding_timings.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("loyalty");
        sb.append('=');
        sb.append(((this.loyalty == null)?"<null>":this.loyalty));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Gives 31 + loyalty, so loyalty 10 hashes to 41; null and 0 both give 31, though equals still
     * tells them apart.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.loyalty == null)? 0 :this.loyalty.hashCode()));
        return result;
    }

    /**
     * Two nulls or the same reference match; otherwise Integer.equals decides by numeric value.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Onboarding_timings) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Onboarding_timings rhs = ((com.solletix.core.jsonmodels.Onboarding_timings) other);
        return ((this.loyalty == rhs.loyalty)||((this.loyalty!= null)&&this.loyalty.equals(rhs.loyalty)));
    }

}
