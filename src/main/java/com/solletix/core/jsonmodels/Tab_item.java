/*
 * Models one tab entry with string id, title and icon, an Integer "sort_hint" and a nested
 * Content__1 object, each filled by Gson from its JSON key. toString, hashCode and equals each
 * walk the five fields in the same order, so a new field has to be added to all three.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Tab_item {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("sort_hint")
    @Expose
    private Integer sort_hint;
    @SerializedName("content")
    @Expose
    @Valid
    private Content__1 content;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getSort_hint() {
        return sort_hint;
    }

    public void setSort_hint(Integer sort_hint) {
        this.sort_hint = sort_hint;
    }

    public Content__1 getContent() {
        return content;
    }

    public void setContent(Content__1 content) {
        this.content = content;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash in the header means equal instances produce different strings, so
        // toString output is not a way to compare them.
        sb.append(com.solletix.core.jsonmodels.Tab_item.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("icon");
        sb.append('=');
        sb.append(((this.icon == null)?"<null>":this.icon));
        sb.append(',');
        sb.append("sort_hint");
        sb.append('=');
        sb.append(((this.sort_hint == null)?"<null>":this.sort_hint));
        sb.append(',');
        sb.append("content");
        sb.append('=');
        sb.append(((this.content == null)?"<null>":this.content));
        sb.append(',');
        // The last appended character is always the comma after content, which becomes the closing
        // bracket here.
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
        // Trace for id "a" with all else null: "a" hashes to 97, giving 31 + 97 = 128, and four
        // more multiplications by 31 give 128 * 923521 = 118210688.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.icon == null)? 0 :this.icon.hashCode()));
        result = ((result* 31)+((this.sort_hint == null)? 0 :this.sort_hint.hashCode()));
        result = ((result* 31)+((this.content == null)? 0 :this.content.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Tab_item) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Tab_item rhs = ((com.solletix.core.jsonmodels.Tab_item) other);
        // The chain stops at the first field that differs, so content's equals runs only when id,
        // title, icon and sort_hint all match.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.icon == rhs.icon)||((this.icon!= null)&&this.icon.equals(rhs.icon)))
                &&((this.sort_hint == rhs.sort_hint)||((this.sort_hint!= null)&&this.sort_hint.equals(rhs.sort_hint)))
                &&((this.content == rhs.content)||((this.content!= null)&&this.content.equals(rhs.content)));
    }

}
