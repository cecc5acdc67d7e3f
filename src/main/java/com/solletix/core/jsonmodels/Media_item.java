/*
 * Describes one media entry for Gson: a type from the nested enum plus url, large and small
 * strings. The enum maps the JSON strings "img" and "vid" to its constants through SerializedName.
 * The enum's toString shows that wire string rather than the constant name, so it also appears in
 * Media_item's output.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Media_item {

    /**
     * The type is an enum, so only the two listed values fit, and the field may also be null.
     */
    @SerializedName("type")
    @Expose
    private Media_item.Type type;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("large")
    @Expose
    private String large;
    @SerializedName("small")
    @Expose
    private String small;

    public Media_item.Type getType() {
        return type;
    }

    public void setType(Media_item.Type type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Media_item.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        // The enum is appended through its toString, so the output reads type=img rather than
        // type=IMG.
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("url");
        sb.append('=');
        sb.append(((this.url == null)?"<null>":this.url));
        sb.append(',');
        sb.append("large");
        sb.append('=');
        sb.append(((this.large == null)?"<null>":this.large));
        sb.append(',');
        sb.append("small");
        sb.append('=');
        sb.append(((this.small == null)?"<null>":this.small));
        sb.append(',');
        // Every field step ends with a comma, which is swapped for the closing bracket here.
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
        // Enum hashCode is identity-based, so unlike equals, this hash can differ between runs of
        // the program.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.url == null)? 0 :this.url.hashCode()));
        result = ((result* 31)+((this.large == null)? 0 :this.large.hashCode()));
        result = ((result* 31)+((this.small == null)? 0 :this.small.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Media_item) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Media_item rhs = ((com.solletix.core.jsonmodels.Media_item) other);
        // Enum constants are singletons, so the == test already settles the type and the equals
        // call adds nothing there.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.url == rhs.url)||((this.url!= null)&&this.url.equals(rhs.url)))
                &&((this.large == rhs.large)||((this.large!= null)&&this.large.equals(rhs.large)))
                &&((this.small == rhs.small)||((this.small!= null)&&this.small.equals(rhs.small)));
    }

    /**
     * Each constant carries its JSON string. Gson reads the SerializedName on the constant when
     * mapping, and value() returns the same string for use in code.
     */
    public enum Type {

        @SerializedName("img")
        IMG("img"),
        @SerializedName("vid")
        VID("vid");
        /**
         * The value is set once by the constructor and is final, so a constant's string never
         * changes.
         */
        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the wire string, so string concatenation and logging show "img" or "vid".
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
