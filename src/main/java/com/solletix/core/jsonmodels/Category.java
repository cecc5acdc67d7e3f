/*
 * Models a category tree in which each node holds an id, a title, a product count, a
 * recommendations object and a list of child categories of the same type. equals, hashCode and
 * toString each walk down through children, so comparing or printing a category visits its whole
 * subtree. @Valid on recommendations and children makes Bean Validation cascade into them, and
 * into the children list recursively.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Category {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A boxed Integer, so it is null when the JSON omits the key, and nothing here ties it to the
     * size of children.
     */
    @SerializedName("product_count")
    @Expose
    private Integer product_count;
    @SerializedName("recommendations")
    @Expose
    @Valid
    private Recommendations recommendations;
    /**
     * Null when there is no "children" key, versus an empty list for a JSON []. Both mean a leaf,
     * but they compare unequal in equals.
     */
    @SerializedName("children")
    @Expose
    @Valid
    private List<Category> children = null;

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

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public Recommendations getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(Recommendations recommendations) {
        this.recommendations = recommendations;
    }

    /**
     * Returns the stored list itself, so adding a child through it changes this node's equals and
     * hashCode.
     */
    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Category.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("product_count");
        sb.append('=');
        sb.append(((this.product_count == null)?"<null>":this.product_count));
        sb.append(',');
        sb.append("recommendations");
        sb.append('=');
        sb.append(((this.recommendations == null)?"<null>":this.recommendations));
        sb.append(',');
        sb.append("children");
        sb.append('=');
        // Children print through List.toString, which calls this method on each child, so deep
        // trees give long strings.
        sb.append(((this.children == null)?"<null>":this.children));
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
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.product_count == null)? 0 :this.product_count.hashCode()));
        result = ((result* 31)+((this.recommendations == null)? 0 :this.recommendations.hashCode()));
        // Recurses through List.hashCode into each child. The tree must not contain a cycle,
        // because a category reached again from its own children would recurse until the stack
        // overflows.
        result = ((result* 31)+((this.children == null)? 0 :this.children.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Category) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Category rhs = ((com.solletix.core.jsonmodels.Category) other);
        // Two categories are equal only when their whole subtrees match node by node, with
        // children in the same order.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.product_count == rhs.product_count)||((this.product_count!= null)&&this.product_count.equals(rhs.product_count)))
                &&((this.recommendations == rhs.recommendations)||((this.recommendations!= null)&&this.recommendations.equals(rhs.recommendations)))
                &&((this.children == rhs.children)||((this.children!= null)&&this.children.equals(rhs.children)));
    }

}
