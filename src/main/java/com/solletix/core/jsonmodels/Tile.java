/*
 * Describes a tile with a string id, a type limited to the four JSON strings in the nested enum,
 * an Integer list "rect", and nested Content and Resource objects. Gson maps each field from its
 * key, and the enum constants from their @SerializedName strings. toString, hashCode and equals
 * cover all five fields in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Tile {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private Tile.Type type;
    @SerializedName("rect")
    @Expose
    @Valid
    private List<Integer> rect = null;
    @SerializedName("content")
    @Expose
    @Valid
    private Content content;
    @SerializedName("resource")
    @Expose
    @Valid
    private Resource resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Tile.Type getType() {
        return type;
    }

    public void setType(Tile.Type type) {
        this.type = type;
    }

    public List<Integer> getRect() {
        return rect;
    }

    public void setRect(List<Integer> rect) {
        this.rect = rect;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Tile.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("type");
        sb.append('=');
        // Type.toString returns the JSON spelling, so this prints "type=img" rather than
        // "type=IMG".
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("rect");
        sb.append('=');
        sb.append(((this.rect == null)?"<null>":this.rect));
        sb.append(',');
        sb.append("content");
        sb.append('=');
        sb.append(((this.content == null)?"<null>":this.content));
        sb.append(',');
        sb.append("resource");
        sb.append('=');
        sb.append(((this.resource == null)?"<null>":this.resource));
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        // An enum's hashCode is its identity hash, so with type set this result can differ between
        // JVM runs and should not be stored.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.rect == null)? 0 :this.rect.hashCode()));
        result = ((result* 31)+((this.content == null)? 0 :this.content.hashCode()));
        result = ((result* 31)+((this.resource == null)? 0 :this.resource.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Tile) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Tile rhs = ((com.solletix.core.jsonmodels.Tile) other);
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.rect == rhs.rect)||((this.rect!= null)&&this.rect.equals(rhs.rect)))
                &&((this.content == rhs.content)||((this.content!= null)&&this.content.equals(rhs.content)))
                &&((this.resource == rhs.resource)||((this.resource!= null)&&this.resource.equals(rhs.resource)));
    }

    public enum Type {

        @SerializedName("img")
        IMG("img"),
        @SerializedName("video")
        VIDEO("video"),
        @SerializedName("look")
        LOOK("look"),
        @SerializedName("product_list")
        PRODUCT_LIST("product_list");
        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Gives the same string as toString, for callers that want the JSON spelling stated
         * explicitly.
         */
        public String value() {
            return this.value;
        }

    }

}
