/*
 * Models a full lookbook for Gson, with id, type, title and image fields plus a video string and
 * nested lists of Look and Timeframe objects. Valid on the two lists makes Bean Validation descend
 * into each element. The toString, hashCode and equals methods recurse into those lists, so their
 * cost and their results depend on every nested look and hotspot.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Lookbook_detail {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("video")
    @Expose
    private String video;
    /**
     * This list stays null until it is set. A null list and an empty list print, hash and compare
     * differently: null adds 0 to the hash, while an empty list adds 1.
     */
    @SerializedName("looks")
    @Expose
    @Valid
    private List<Look> looks = null;
    /**
     * The same null rules apply as for looks, and element order in this list counts for equality.
     */
    @SerializedName("timeframes")
    @Expose
    @Valid
    private List<Timeframe> timeframes = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Both list getters hand back the stored list itself, so callers share it with this object.
     */
    public List<Look> getLooks() {
        return looks;
    }

    public void setLooks(List<Look> looks) {
        this.looks = looks;
    }

    public List<Timeframe> getTimeframes() {
        return timeframes;
    }

    public void setTimeframes(List<Timeframe> timeframes) {
        this.timeframes = timeframes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Lookbook_detail.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("image");
        sb.append('=');
        sb.append(((this.image == null)?"<null>":this.image));
        sb.append(',');
        sb.append("video");
        sb.append('=');
        sb.append(((this.video == null)?"<null>":this.video));
        sb.append(',');
        sb.append("looks");
        sb.append('=');
        // Printing the list calls toString on each Look, which in turn prints its hotspots, so the
        // output can be long.
        sb.append(((this.looks == null)?"<null>":this.looks));
        sb.append(',');
        sb.append("timeframes");
        sb.append('=');
        sb.append(((this.timeframes == null)?"<null>":this.timeframes));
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
        // The seven fields fold in declared order as result*31 + field hash, and int overflow
        // simply wraps. Reordering these lines changes every hash value.
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.image == null)? 0 :this.image.hashCode()));
        result = ((result* 31)+((this.video == null)? 0 :this.video.hashCode()));
        // Hashing the looks and timeframes walks every element. If any nested Look changes after
        // this object becomes a HashSet member or HashMap key, the object can no longer be found
        // there.
        result = ((result* 31)+((this.looks == null)? 0 :this.looks.hashCode()));
        result = ((result* 31)+((this.timeframes == null)? 0 :this.timeframes.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Null and objects of other types fail the instanceof test here.
        if ((other instanceof com.solletix.core.jsonmodels.Lookbook_detail) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Lookbook_detail rhs = ((com.solletix.core.jsonmodels.Lookbook_detail) other);
        // The && chain stops at the first unequal field, so the scalar fields are checked before
        // the two lists are walked.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.image == rhs.image)||((this.image!= null)&&this.image.equals(rhs.image)))
                &&((this.video == rhs.video)||((this.video!= null)&&this.video.equals(rhs.video)))
                &&((this.looks == rhs.looks)||((this.looks!= null)&&this.looks.equals(rhs.looks)))
                &&((this.timeframes == rhs.timeframes)||((this.timeframes!= null)&&this.timeframes.equals(rhs.timeframes)));
    }

}
