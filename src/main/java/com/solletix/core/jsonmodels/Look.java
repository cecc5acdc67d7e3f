/*
 * Models one look for Gson, with a numeric id, an image string and a list of Hotspot objects.
 * Equality and hashing cover all three fields, so two looks with the same id but different
 * hotspots are not equal.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Look {

    /**
     * The id is an Integer, not an int, so it can be null. Equals keeps null apart from 0, but
     * hashCode adds 0 for both, so the two cases share a hash.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("hotspots")
    @Expose
    @Valid
    private List<Hotspot> hotspots = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, so adding or removing hotspots through it changes this
     * look's hash.
     */
    public List<Hotspot> getHotspots() {
        return hotspots;
    }

    public void setHotspots(List<Hotspot> hotspots) {
        this.hotspots = hotspots;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Look.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("image");
        sb.append('=');
        sb.append(((this.image == null)?"<null>":this.image));
        sb.append(',');
        sb.append("hotspots");
        sb.append('=');
        sb.append(((this.hotspots == null)?"<null>":this.hotspots));
        sb.append(',');
        // Every field step ends with a comma, and this step swaps that last comma for the closing
        // bracket.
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.image == null)? 0 :this.image.hashCode()));
        // The hotspots hash comes from List.hashCode, which folds in each Hotspot's hash in list
        // order.
        result = ((result* 31)+((this.hotspots == null)? 0 :this.hotspots.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Look) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Look rhs = ((com.solletix.core.jsonmodels.Look) other);
        // List equals compares the lists element by element, in order, using Hotspot.equals.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.image == rhs.image)||((this.image!= null)&&this.image.equals(rhs.image)))
                &&((this.hotspots == rhs.hotspots)||((this.hotspots!= null)&&this.hotspots.equals(rhs.hotspots)));
    }

}
