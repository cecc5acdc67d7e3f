/*
 * Holds the display settings for a category view as a Gson-mapped bean: two Double ratios and a
 * nested Product_list_layout, each tied to the JSON key in its @SerializedName. Gson fills the
 * fields directly, or callers use the setters, and readers use the getters. toString, hashCode and
 * equals all walk the same three fields in the same order, so a field added to one of them must be
 * added to all three.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Category_view {

    @SerializedName("image_aspect_ratio")
    @Expose
    private Double image_aspect_ratio;
    @SerializedName("column_width_to_screensize_ratio")
    @Expose
    private Double column_width_to_screensize_ratio;
    @SerializedName("product_list_layout")
    @Expose
    @Valid
    private Product_list_layout product_list_layout;

    public Double getImage_aspect_ratio() {
        return image_aspect_ratio;
    }

    public void setImage_aspect_ratio(Double image_aspect_ratio) {
        this.image_aspect_ratio = image_aspect_ratio;
    }

    public Double getColumn_width_to_screensize_ratio() {
        return column_width_to_screensize_ratio;
    }

    public void setColumn_width_to_screensize_ratio(Double column_width_to_screensize_ratio) {
        this.column_width_to_screensize_ratio = column_width_to_screensize_ratio;
    }

    public Product_list_layout getProduct_list_layout() {
        return product_list_layout;
    }

    public void setProduct_list_layout(Product_list_layout product_list_layout) {
        this.product_list_layout = product_list_layout;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name, '@' and the identity hash in hex, so two equal instances
        // still print differently.
        sb.append(com.solletix.core.jsonmodels.Category_view.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("image_aspect_ratio");
        sb.append('=');
        sb.append(((this.image_aspect_ratio == null)?"<null>":this.image_aspect_ratio));
        sb.append(',');
        sb.append("column_width_to_screensize_ratio");
        sb.append('=');
        sb.append(((this.column_width_to_screensize_ratio == null)?"<null>":this.column_width_to_screensize_ratio));
        sb.append(',');
        sb.append("product_list_layout");
        sb.append('=');
        sb.append(((this.product_list_layout == null)?"<null>":this.product_list_layout));
        sb.append(',');
        // Every field appends a trailing comma, so the last one becomes ']'. With only the first
        // ratio set to 1.5, the output ends
        // image_aspect_ratio=1.5,column_width_to_screensize_ratio=<null>,product_list_layout=<null>].
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 31, and a null field adds 0. With all three
        // fields null the result is ((1*31)*31)*31 = 29791.
        int result = 1;
        result = ((result* 31)+((this.image_aspect_ratio == null)? 0 :this.image_aspect_ratio.hashCode()));
        result = ((result* 31)+((this.column_width_to_screensize_ratio == null)? 0 :this.column_width_to_screensize_ratio.hashCode()));
        result = ((result* 31)+((this.product_list_layout == null)? 0 :this.product_list_layout.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Category_view) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Category_view rhs = ((com.solletix.core.jsonmodels.Category_view) other);
        // A field matches when both sides are the same reference, including both null, or when
        // equals agrees. Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
        return ((this.image_aspect_ratio == rhs.image_aspect_ratio)||((this.image_aspect_ratio!= null)&&this.image_aspect_ratio.equals(rhs.image_aspect_ratio)))
                &&((this.column_width_to_screensize_ratio == rhs.column_width_to_screensize_ratio)||((this.column_width_to_screensize_ratio!= null)&&this.column_width_to_screensize_ratio.equals(rhs.column_width_to_screensize_ratio)))
                &&((this.product_list_layout == rhs.product_list_layout)||((this.product_list_layout!= null)&&this.product_list_layout.equals(rhs.product_list_layout)));
    }

}
