/*
 * Carries a recommender id and a title as two JSON strings bound by Gson; the three Object methods
 * compare, hash and print both in that order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recommendations {

    /**
     * Left null when the JSON has no recommender_id key; nothing here requires it.
     */
    @SerializedName("recommender_id")
    @Expose
    private String recommender_id;
    /**
     * The title is stored as given, with no trimming or length limit applied.
     */
    @SerializedName("title")
    @Expose
    private String title;

    public String getRecommender_id() {
        return recommender_id;
    }

    public void setRecommender_id(String recommender_id) {
        this.recommender_id = recommender_id;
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
        // With recommender_id r1 and title Top picks, the text ends in
        // [recommender_id=r1,title=Top picks].
        sb.append(com.solletix.core.jsonmodels.Recommendations.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("recommender_id");
        sb.append('=');
        sb.append(((this.recommender_id == null)?"<null>":this.recommender_id));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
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
        // With both fields null the hash is (1*31+0)*31+0 = 961; a non-null field adds its string
        // hash at its position.
        result = ((result* 31)+((this.recommender_id == null)? 0 :this.recommender_id.hashCode()));
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Recommendations) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Recommendations rhs = ((com.solletix.core.jsonmodels.Recommendations) other);
        // Both strings must match case-sensitively; two instances with both fields null are equal.
        return ((this.recommender_id == rhs.recommender_id)||((this.recommender_id!= null)&&this.recommender_id.equals(rhs.recommender_id)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)));
    }

}
