/*
 * Models one entry of a page's table of contents as read by Gson. Each entry has a title, a kind
 * drawn from the nested Type enum, a URI link, an icon name, two visibility flags and an optional
 * list of child entries of the same class. The items list makes each entry a node in a tree.
 * toString, hashCode and equals all walk that tree by calling the children's own methods through
 * the list. The entries must therefore form a true tree, with no entry reachable from itself, or
 * those three methods recurse without end.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.util.List;

import javax.validation.Valid;

public class Content_page_item {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private Content_page_item.Type type;
    /**
     * Typed as URI, so Gson parses the JSON string into a URI, and an ill-formed value makes
     * deserialization fail rather than storing the raw text.
     */
    @SerializedName("url")
    @Expose
    private URI url;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Both flags are boxed, so a key absent from the JSON leaves null, and equals and hashCode
     * treat null as distinct from false.
     */
    @SerializedName("show_guest")
    @Expose
    private Boolean show_guest;
    @SerializedName("show_registered_user")
    @Expose
    private Boolean show_registered_user;
    /**
     * Holds the child entries, and is null rather than empty when the key is absent. Valid makes a
     * bean validator descend into each child when one runs.
     */
    @SerializedName("items")
    @Expose
    @Valid
    private List<Content_page_item> items = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Content_page_item.Type getType() {
        return type;
    }

    public void setType(Content_page_item.Type type) {
        this.type = type;
    }

    public URI getUrl() {
        return url;
    }

    public void setUrl(URI url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Boolean getShow_guest() {
        return show_guest;
    }

    public void setShow_guest(Boolean show_guest) {
        this.show_guest = show_guest;
    }

    public Boolean getShow_registered_user() {
        return show_registered_user;
    }

    public void setShow_registered_user(Boolean show_registered_user) {
        this.show_registered_user = show_registered_user;
    }

    /**
     * Returns the live list, so changes made through it alter this entry and its hash code.
     */
    public List<Content_page_item> getItems() {
        return items;
    }

    public void setItems(List<Content_page_item> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Content_page_item.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("url");
        sb.append('=');
        sb.append(((this.url == null)?"<null>":this.url));
        sb.append(',');
        sb.append("icon");
        sb.append('=');
        sb.append(((this.icon == null)?"<null>":this.icon));
        sb.append(',');
        sb.append("show_guest");
        sb.append('=');
        sb.append(((this.show_guest == null)?"<null>":this.show_guest));
        sb.append(',');
        sb.append("show_registered_user");
        sb.append('=');
        sb.append(((this.show_registered_user == null)?"<null>":this.show_registered_user));
        sb.append(',');
        sb.append("items");
        sb.append('=');
        sb.append(((this.items == null)?"<null>":this.items));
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
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.url == null)? 0 :this.url.hashCode()));
        result = ((result* 31)+((this.icon == null)? 0 :this.icon.hashCode()));
        result = ((result* 31)+((this.show_guest == null)? 0 :this.show_guest.hashCode()));
        result = ((result* 31)+((this.show_registered_user == null)? 0 :this.show_registered_user.hashCode()));
        // List.hashCode folds in each child's hashCode in order, so the cost grows with the whole
        // subtree, and reordering children changes the result.
        result = ((result* 31)+((this.items == null)? 0 :this.items.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Content_page_item) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Content_page_item rhs = ((com.solletix.core.jsonmodels.Content_page_item) other);
        // List.equals compares children pairwise in order, so two trees match only when every
        // level holds equal entries in the same order.
        return ((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.url == rhs.url)||((this.url!= null)&&this.url.equals(rhs.url)))
                &&((this.icon == rhs.icon)||((this.icon!= null)&&this.icon.equals(rhs.icon)))
                &&((this.show_guest == rhs.show_guest)||((this.show_guest!= null)&&this.show_guest.equals(rhs.show_guest)))
                &&((this.show_registered_user == rhs.show_registered_user)||((this.show_registered_user!= null)&&this.show_registered_user.equals(rhs.show_registered_user)))
                &&((this.items == rhs.items)||((this.items!= null)&&this.items.equals(rhs.items)));
    }

    /**
     * The SerializedName on each constant maps the lower-case JSON strings onto the constants when
     * Gson reads and writes. A string matching none of them is read as null by Gson's enum
     * handling.
     */
    public enum Type {

        @SerializedName("toc")
        TOC("toc"),
        @SerializedName("url")
        URL("url"),
        @SerializedName("separator")
        SEPARATOR("separator");
        private final String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON spelling, so string concatenation shows toc rather than TOC.
         */
        @Override
        public String toString() {
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
