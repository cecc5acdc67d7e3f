/*
 * Describes one content block read from JSON: a title and URL, video and image references, look
 * and lookbook numbers, sub-objects for hotspots, filters and accessibility, and identifiers for a
 * type, a recommender and a category. Gson fills the fourteen fields by their @SerializedName
 * keys, and Bean Validation checks the four @Valid members. Nothing here ties one field to
 * another; each may be null on its own. toString, hashCode and equals each visit all fourteen
 * fields in declaration order, so a new field must be added to all three.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.util.List;

import javax.validation.Valid;

public class Content {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Gson parses this into a java.net.URI, and malformed text fails the whole document's parse.
     */
    @SerializedName("url")
    @Expose
    private URI url;
    /**
     * The boxed Boolean stays null when absent. Unboxing it without a check throws.
     */
    @SerializedName("parallax")
    @Expose
    private Boolean parallax;
    @SerializedName("videos")
    @Expose
    @Valid
    private Videos videos;
    /**
     * Also a URI, so it is validated at parse time like url.
     */
    @SerializedName("placeholder")
    @Expose
    private URI placeholder;
    /**
     * Unlike url and placeholder, this is a plain String, so Gson accepts any text without URI
     * parsing.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The boxed Integer is null when absent. A JSON number with a fractional part fails Gson's
     * integer conversion.
     */
    @SerializedName("look")
    @Expose
    private Integer look;
    @SerializedName("lookbook")
    @Expose
    private Integer lookbook;
    @SerializedName("hotspots")
    @Expose
    @Valid
    private List<Hotspot> hotspots = null;
    /**
     * A free-form string. No set of allowed values is enforced here.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("recommender_id")
    @Expose
    private String recommender_id;
    @SerializedName("category_id")
    @Expose
    private String category_id;
    @SerializedName("filters")
    @Expose
    @Valid
    private List<Filter__1> filters = null;
    @SerializedName("accessibility")
    @Expose
    @Valid
    private Accessibility accessibility;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public URI getUrl() {
        return url;
    }

    public void setUrl(URI url) {
        this.url = url;
    }

    public Boolean getParallax() {
        return parallax;
    }

    public void setParallax(Boolean parallax) {
        this.parallax = parallax;
    }

    public Videos getVideos() {
        return videos;
    }

    public void setVideos(Videos videos) {
        this.videos = videos;
    }

    public URI getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(URI placeholder) {
        this.placeholder = placeholder;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getLook() {
        return look;
    }

    public void setLook(Integer look) {
        this.look = look;
    }

    public Integer getLookbook() {
        return lookbook;
    }

    public void setLookbook(Integer lookbook) {
        this.lookbook = lookbook;
    }

    public List<Hotspot> getHotspots() {
        return hotspots;
    }

    /**
     * Keeps the caller's list reference, so editing that list later changes this object's equals
     * and hashCode.
     */
    public void setHotspots(List<Hotspot> hotspots) {
        this.hotspots = hotspots;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecommender_id() {
        return recommender_id;
    }

    public void setRecommender_id(String recommender_id) {
        this.recommender_id = recommender_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public List<Filter__1> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter__1> filters) {
        this.filters = filters;
    }

    public Accessibility getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(Accessibility accessibility) {
        this.accessibility = accessibility;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash in the prefix makes equal content blocks print differently.
        // Sub-objects and lists print through their own toString.
        sb.append(com.solletix.core.jsonmodels.Content.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("url");
        sb.append('=');
        sb.append(((this.url == null)?"<null>":this.url));
        sb.append(',');
        sb.append("parallax");
        sb.append('=');
        sb.append(((this.parallax == null)?"<null>":this.parallax));
        sb.append(',');
        sb.append("videos");
        sb.append('=');
        sb.append(((this.videos == null)?"<null>":this.videos));
        sb.append(',');
        sb.append("placeholder");
        sb.append('=');
        sb.append(((this.placeholder == null)?"<null>":this.placeholder));
        sb.append(',');
        sb.append("image");
        sb.append('=');
        sb.append(((this.image == null)?"<null>":this.image));
        sb.append(',');
        sb.append("look");
        sb.append('=');
        sb.append(((this.look == null)?"<null>":this.look));
        sb.append(',');
        sb.append("lookbook");
        sb.append('=');
        sb.append(((this.lookbook == null)?"<null>":this.lookbook));
        sb.append(',');
        sb.append("hotspots");
        sb.append('=');
        sb.append(((this.hotspots == null)?"<null>":this.hotspots));
        sb.append(',');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("recommender_id");
        sb.append('=');
        sb.append(((this.recommender_id == null)?"<null>":this.recommender_id));
        sb.append(',');
        sb.append("category_id");
        sb.append('=');
        sb.append(((this.category_id == null)?"<null>":this.category_id));
        sb.append(',');
        sb.append("filters");
        sb.append('=');
        sb.append(((this.filters == null)?"<null>":this.filters));
        sb.append(',');
        sb.append("accessibility");
        sb.append('=');
        sb.append(((this.accessibility == null)?"<null>":this.accessibility));
        sb.append(',');
        // Every field appends a comma, including accessibility last, so the final comma becomes
        // ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds fourteen fields with multiplier 31, adding 0 for null and wrapping on int
        // overflow. The object is mutable, so changing a field while it sits in a hash-based
        // collection makes it hard to find.
        int result = 1;
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.url == null)? 0 :this.url.hashCode()));
        result = ((result* 31)+((this.parallax == null)? 0 :this.parallax.hashCode()));
        result = ((result* 31)+((this.videos == null)? 0 :this.videos.hashCode()));
        result = ((result* 31)+((this.placeholder == null)? 0 :this.placeholder.hashCode()));
        result = ((result* 31)+((this.image == null)? 0 :this.image.hashCode()));
        result = ((result* 31)+((this.look == null)? 0 :this.look.hashCode()));
        result = ((result* 31)+((this.lookbook == null)? 0 :this.lookbook.hashCode()));
        result = ((result* 31)+((this.hotspots == null)? 0 :this.hotspots.hashCode()));
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.recommender_id == null)? 0 :this.recommender_id.hashCode()));
        result = ((result* 31)+((this.category_id == null)? 0 :this.category_id.hashCode()));
        result = ((result* 31)+((this.filters == null)? 0 :this.filters.hashCode()));
        result = ((result* 31)+((this.accessibility == null)? 0 :this.accessibility.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Content) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Content rhs = ((com.solletix.core.jsonmodels.Content) other);
        // look and lookbook compare with Integer.equals, so they match by numeric value rather
        // than by reference, even for values outside the small Integer cache. List fields match
        // only with equal elements in the same order.
        return ((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.url == rhs.url)||((this.url!= null)&&this.url.equals(rhs.url)))
                &&((this.parallax == rhs.parallax)||((this.parallax!= null)&&this.parallax.equals(rhs.parallax)))
                &&((this.videos == rhs.videos)||((this.videos!= null)&&this.videos.equals(rhs.videos)))
                &&((this.placeholder == rhs.placeholder)||((this.placeholder!= null)&&this.placeholder.equals(rhs.placeholder)))
                &&((this.image == rhs.image)||((this.image!= null)&&this.image.equals(rhs.image)))
                &&((this.look == rhs.look)||((this.look!= null)&&this.look.equals(rhs.look)))
                &&((this.lookbook == rhs.lookbook)||((this.lookbook!= null)&&this.lookbook.equals(rhs.lookbook)))
                &&((this.hotspots == rhs.hotspots)||((this.hotspots!= null)&&this.hotspots.equals(rhs.hotspots)))
                &&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.recommender_id == rhs.recommender_id)||((this.recommender_id!= null)&&this.recommender_id.equals(rhs.recommender_id)))
                &&((this.category_id == rhs.category_id)||((this.category_id!= null)&&this.category_id.equals(rhs.category_id)))
                &&((this.filters == rhs.filters)||((this.filters!= null)&&this.filters.equals(rhs.filters)))
                &&((this.accessibility == rhs.accessibility)||((this.accessibility!= null)&&this.accessibility.equals(rhs.accessibility)));
    }

}
