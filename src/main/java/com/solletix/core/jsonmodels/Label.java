/*
 * Models a label read through Gson, with an id, display text, two colours held as lists of
 * doubles, and a free-form custom value. The toString, hashCode and equals methods all walk the
 * five fields in the same order. Each treats null as a value of its own, so a null list differs
 * from an empty one.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Label {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("display_text")
    @Expose
    private String display_text;
    /**
     * The colour lists carry Valid, so Bean Validation cascades into them. They stay null unless
     * they are set.
     */
    @SerializedName("background_color")
    @Expose
    @Valid
    private List<Double> background_color = null;
    @SerializedName("text_color")
    @Expose
    @Valid
    private List<Double> text_color = null;
    /**
     * The field is typed Object, so its content is whatever Gson builds for the JSON value.
     * Equality and hashing therefore depend on that object's own equals and hashCode.
     */
    @SerializedName("custom")
    @Expose
    private Object custom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay_text() {
        return display_text;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this label's
     * equality and hash.
     */
    public List<Double> getBackground_color() {
        return background_color;
    }

    public void setBackground_color(List<Double> background_color) {
        this.background_color = background_color;
    }

    public List<Double> getText_color() {
        return text_color;
    }

    public void setText_color(List<Double> text_color) {
        this.text_color = text_color;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Label.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("display_text");
        sb.append('=');
        sb.append(((this.display_text == null)?"<null>":this.display_text));
        sb.append(',');
        sb.append("background_color");
        sb.append('=');
        sb.append(((this.background_color == null)?"<null>":this.background_color));
        sb.append(',');
        sb.append("text_color");
        sb.append('=');
        sb.append(((this.text_color == null)?"<null>":this.text_color));
        sb.append(',');
        sb.append("custom");
        sb.append('=');
        sb.append(((this.custom == null)?"<null>":this.custom));
        sb.append(',');
        // Every field step ends with a comma, so this step turns that last comma into the closing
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
        result = ((result* 31)+((this.display_text == null)? 0 :this.display_text.hashCode()));
        // Lists hash in element order, so the same colours in a different order give a different
        // hash. If a list changes after the label is put in a hash-based collection, the label can
        // no longer be found there.
        result = ((result* 31)+((this.background_color == null)? 0 :this.background_color.hashCode()));
        result = ((result* 31)+((this.text_color == null)? 0 :this.text_color.hashCode()));
        result = ((result* 31)+((this.custom == null)? 0 :this.custom.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Label) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Label rhs = ((com.solletix.core.jsonmodels.Label) other);
        // The instanceof test rejects null and other types. Each field then matches when both
        // sides hold the same reference, both are null, or they are equal by equals.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.display_text == rhs.display_text)||((this.display_text!= null)&&this.display_text.equals(rhs.display_text)))
                &&((this.background_color == rhs.background_color)||((this.background_color!= null)&&this.background_color.equals(rhs.background_color)))
                &&((this.text_color == rhs.text_color)||((this.text_color!= null)&&this.text_color.equals(rhs.text_color)))
                &&((this.custom == rhs.custom)||((this.custom!= null)&&this.custom.equals(rhs.custom)));
    }

}
