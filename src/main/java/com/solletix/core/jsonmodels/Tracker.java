/*
 * Holds one tracker entry that Gson reads from JSON, with each private field bound to the JSON key
 * in its @SerializedName. Gson sets the fields directly, so a key missing from the input leaves
 * its field null. The accessors store and return values unchanged. toString, hashCode and equals
 * all go through the same four fields in the same order and treat null as a value of its own.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tracker {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("tracking_id")
    @Expose
    private String tracking_id;
    @SerializedName("app_id")
    @Expose
    private String app_id;
    @SerializedName("storefront_dimension_index")
    @Expose
    private Integer storefront_dimension_index;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTracking_id() {
        return tracking_id;
    }

    public void setTracking_id(String tracking_id) {
        this.tracking_id = tracking_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public Integer getStorefront_dimension_index() {
        return storefront_dimension_index;
    }

    public void setStorefront_dimension_index(Integer storefront_dimension_index) {
        this.storefront_dimension_index = storefront_dimension_index;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash, not hashCode, so two equal trackers still print with
        // different prefixes.
        sb.append(com.solletix.core.jsonmodels.Tracker.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("tracking_id");
        sb.append('=');
        sb.append(((this.tracking_id == null)?"<null>":this.tracking_id));
        sb.append(',');
        sb.append("app_id");
        sb.append('=');
        sb.append(((this.app_id == null)?"<null>":this.app_id));
        sb.append(',');
        sb.append("storefront_dimension_index");
        sb.append('=');
        sb.append(((this.storefront_dimension_index == null)?"<null>":this.storefront_dimension_index));
        sb.append(',');
        // Every field above ends with a comma, and the last one becomes the closing bracket; type
        // "ga" with the rest null prints as
        // ...[type=ga,tracking_id=<null>,app_id=<null>,storefront_dimension_index=<null>].
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result*31+fieldHash, with null counting 0, so
        // an all-null tracker hashes to 31^4 = 923521; larger values wrap silently in int
        // arithmetic.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.tracking_id == null)? 0 :this.tracking_id.hashCode()));
        result = ((result* 31)+((this.app_id == null)? 0 :this.app_id.hashCode()));
        result = ((result* 31)+((this.storefront_dimension_index == null)? 0 :this.storefront_dimension_index.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Tracker) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Tracker rhs = ((com.solletix.core.jsonmodels.Tracker) other);
        // The == test catches identical references and the both-null case; otherwise equals
        // decides, so the Integer index is compared by value rather than by box identity.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.tracking_id == rhs.tracking_id)||((this.tracking_id!= null)&&this.tracking_id.equals(rhs.tracking_id)))
                &&((this.app_id == rhs.app_id)||((this.app_id!= null)&&this.app_id.equals(rhs.app_id)))
                &&((this.storefront_dimension_index == rhs.storefront_dimension_index)||((this.storefront_dimension_index!= null)&&this.storefront_dimension_index.equals(rhs.storefront_dimension_index)));
    }

}
