/*
 * Models a JSON object with a kind chosen from the nested Type enum, an id, a title, a url and a
 * nested Meta object. Gson binds each field by its @SerializedName key; toString, hashCode and
 * equals walk the five fields in declared order and call through to Meta's own methods for the
 * last one.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Resource {

    /**
     * Gson fills this from one of the seven strings listed in Type; any other string leaves it
     * null.
     */
    @SerializedName("type")
    @Expose
    private Resource.Type type;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stored as a plain String; nothing here parses or checks it as a URL.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("meta")
    @Expose
    @Valid
    private Meta meta;

    public Resource.Type getType() {
        return type;
    }

    public void setType(Resource.Type type) {
        this.type = type;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Stores the reference given, so later changes to that Meta object change this resource's
     * equality and hash.
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Resource.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        // Prints the enum's JSON string, for example type=lookbook_look rather than LOOKBOOK_LOOK.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("url");
        sb.append('=');
        sb.append(((this.url == null)?"<null>":this.url));
        sb.append(',');
        sb.append("meta");
        sb.append('=');
        // Relies on Meta's own toString for this part of the text.
        sb.append(((this.meta == null)?"<null>":this.meta));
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
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.url == null)? 0 :this.url.hashCode()));
        // Meta's hashCode feeds in last, so this result agrees with equals only as far as Meta's
        // hashCode and equals agree.
        result = ((result* 31)+((this.meta == null)? 0 :this.meta.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Resource) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Resource rhs = ((com.solletix.core.jsonmodels.Resource) other);
        // Fields are compared type, id, title, url, then meta, stopping at the first mismatch;
        // Meta is compared with its own equals.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.url == rhs.url)||((this.url!= null)&&this.url.equals(rhs.url)))
                &&((this.meta == rhs.meta)||((this.meta!= null)&&this.meta.equals(rhs.meta)));
    }

    public enum Type {

        @SerializedName("product")
        PRODUCT("product"),
        @SerializedName("category")
        CATEGORY("category"),
        @SerializedName("url")
        URL("url"),
        @SerializedName("lookbook")
        LOOKBOOK("lookbook"),
        @SerializedName("lookbook_look")
        LOOKBOOK_LOOK("lookbook_look"),
        @SerializedName("contentextension")
        CONTENTEXTENSION("contentextension"),
        @SerializedName("deeplink")
        DEEPLINK("deeplink");
        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
