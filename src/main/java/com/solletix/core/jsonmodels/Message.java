/*
 * Holds one message record that Gson reads from or writes to JSON, each field bound to a
 * snake_case key by @SerializedName and marked @Expose so it is kept even by a Gson instance that
 * handles only exposed fields. The placements list and nested Visual are tagged @Valid, so a Bean
 * Validation run cascades into them. Accessors read and replace fields directly, with no checks or
 * copies. toString, hashCode and equals walk the same seven fields in the same order, so a new
 * field must be added to all three to keep equal objects hashing alike.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Message {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * Starts as null, not an empty list, so a message whose JSON lacks "placements" keeps null and
     * callers must check before iterating.
     */
    @SerializedName("placements")
    @Expose
    @Valid
    private List<String> placements = null;
    @SerializedName("visual")
    @Expose
    @Valid
    private Visual visual;
    /**
     * Held as Integer, so a missing key leaves null, and a JSON number outside the int range makes
     * Gson's integer reading fail rather than truncate.
     */
    @SerializedName("publish_at")
    @Expose
    private Integer publish_at;
    @SerializedName("unpublish_at")
    @Expose
    private Integer unpublish_at;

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<String> getPlacements() {
        return placements;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this message and
     * in its hashCode.
     */
    public void setPlacements(List<String> placements) {
        this.placements = placements;
    }

    public Visual getVisual() {
        return visual;
    }

    public void setVisual(Visual visual) {
        this.visual = visual;
    }

    public Integer getPublish_at() {
        return publish_at;
    }

    public void setPublish_at(Integer publish_at) {
        this.publish_at = publish_at;
    }

    public Integer getUnpublish_at() {
        return unpublish_at;
    }

    public void setUnpublish_at(Integer unpublish_at) {
        this.unpublish_at = unpublish_at;
    }

    /**
     * Writes the class name, '@' and the hex identity hash, then each field as name=value followed
     * by a comma, with <null> for null; the final comma is overwritten with ']', giving e.g.
     * [id=a,title=<null>,...,unpublish_at=5].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Message.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("body");
        sb.append('=');
        sb.append(((this.body == null)?"<null>":this.body));
        sb.append(',');
        sb.append("placements");
        sb.append('=');
        sb.append(((this.placements == null)?"<null>":this.placements));
        sb.append(',');
        sb.append("visual");
        sb.append('=');
        sb.append(((this.visual == null)?"<null>":this.visual));
        sb.append(',');
        sb.append("publish_at");
        sb.append('=');
        sb.append(((this.publish_at == null)?"<null>":this.publish_at));
        sb.append(',');
        sb.append("unpublish_at");
        sb.append('=');
        sb.append(((this.unpublish_at == null)?"<null>":this.unpublish_at));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Folds each field in as result*31 + fieldHash, starting from 1 and using 0 for null; int
     * overflow simply wraps. With only id "a" (hash 97) set, the first step gives 31+97=128, and
     * the six null fields multiply that by 31^6, wrapped to an int.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.body == null)? 0 :this.body.hashCode()));
        result = ((result* 31)+((this.placements == null)? 0 :this.placements.hashCode()));
        result = ((result* 31)+((this.visual == null)? 0 :this.visual.hashCode()));
        result = ((result* 31)+((this.publish_at == null)? 0 :this.publish_at.hashCode()));
        result = ((result* 31)+((this.unpublish_at == null)? 0 :this.unpublish_at.hashCode()));
        return result;
    }

    /**
     * Treats each field pair as equal when both are null, the same reference, or equal by their
     * own equals. The instanceof test rejects null and other types but accepts a subclass
     * instance.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Message) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Message rhs = ((com.solletix.core.jsonmodels.Message) other);
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.body == rhs.body)||((this.body!= null)&&this.body.equals(rhs.body)))
                &&((this.placements == rhs.placements)||((this.placements!= null)&&this.placements.equals(rhs.placements)))
                &&((this.visual == rhs.visual)||((this.visual!= null)&&this.visual.equals(rhs.visual)))
                &&((this.publish_at == rhs.publish_at)||((this.publish_at!= null)&&this.publish_at.equals(rhs.publish_at)))
                &&((this.unpublish_at == rhs.unpublish_at)||((this.unpublish_at!= null)&&this.unpublish_at.equals(rhs.unpublish_at)));
    }

}
