/*
 * Holds five nullable Double values mapped by Gson from the JSON keys horizontal_margin,
 * vertical_margin, gutter_size, tile_corner_radius and shadow_alpha. No defaults or ranges are
 * applied here. A missing key stays null, and any number, negative included, is stored as read.
 * equals, hashCode and toString each cover all five values in the same order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Home_wall {

    /**
     * Boxed Double, so callers must handle null before unboxing to double.
     */
    @SerializedName("horizontal_margin")
    @Expose
    private Double horizontal_margin;
    @SerializedName("vertical_margin")
    @Expose
    private Double vertical_margin;
    @SerializedName("gutter_size")
    @Expose
    private Double gutter_size;
    @SerializedName("tile_corner_radius")
    @Expose
    private Double tile_corner_radius;
    /**
     * No clamping or range check happens here, so whatever number arrives is kept.
     */
    @SerializedName("shadow_alpha")
    @Expose
    private Double shadow_alpha;

    public Double getHorizontal_margin() {
        return horizontal_margin;
    }

    public void setHorizontal_margin(Double horizontal_margin) {
        this.horizontal_margin = horizontal_margin;
    }

    public Double getVertical_margin() {
        return vertical_margin;
    }

    public void setVertical_margin(Double vertical_margin) {
        this.vertical_margin = vertical_margin;
    }

    public Double getGutter_size() {
        return gutter_size;
    }

    public void setGutter_size(Double gutter_size) {
        this.gutter_size = gutter_size;
    }

    public Double getTile_corner_radius() {
        return tile_corner_radius;
    }

    public void setTile_corner_radius(Double tile_corner_radius) {
        this.tile_corner_radius = tile_corner_radius;
    }

    public Double getShadow_alpha() {
        return shadow_alpha;
    }

    public void setShadow_alpha(Double shadow_alpha) {
        this.shadow_alpha = shadow_alpha;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Home_wall.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("horizontal_margin");
        sb.append('=');
        // Double prints through its own toString, so a JSON value of 8 appears as "8.0".
        sb.append(((this.horizontal_margin == null)?"<null>":this.horizontal_margin));
        sb.append(',');
        sb.append("vertical_margin");
        sb.append('=');
        sb.append(((this.vertical_margin == null)?"<null>":this.vertical_margin));
        sb.append(',');
        sb.append("gutter_size");
        sb.append('=');
        sb.append(((this.gutter_size == null)?"<null>":this.gutter_size));
        sb.append(',');
        sb.append("tile_corner_radius");
        sb.append('=');
        sb.append(((this.tile_corner_radius == null)?"<null>":this.tile_corner_radius));
        sb.append(',');
        sb.append("shadow_alpha");
        sb.append('=');
        sb.append(((this.shadow_alpha == null)?"<null>":this.shadow_alpha));
        sb.append(',');
        // The trailing comma after shadow_alpha is swapped for the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Double.hashCode folds the 64-bit pattern into an int. With all five fields null the
        // result is 31^5 = 28629151.
        int result = 1;
        result = ((result* 31)+((this.horizontal_margin == null)? 0 :this.horizontal_margin.hashCode()));
        result = ((result* 31)+((this.vertical_margin == null)? 0 :this.vertical_margin.hashCode()));
        result = ((result* 31)+((this.gutter_size == null)? 0 :this.gutter_size.hashCode()));
        result = ((result* 31)+((this.tile_corner_radius == null)? 0 :this.tile_corner_radius.hashCode()));
        result = ((result* 31)+((this.shadow_alpha == null)? 0 :this.shadow_alpha.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Home_wall) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Home_wall rhs = ((com.solletix.core.jsonmodels.Home_wall) other);
        // Double.equals compares bit patterns. NaN therefore equals NaN, while 0.0 and -0.0
        // differ, which is unlike the == operator on primitive doubles.
        return ((this.horizontal_margin == rhs.horizontal_margin)||((this.horizontal_margin!= null)&&this.horizontal_margin.equals(rhs.horizontal_margin)))
                &&((this.vertical_margin == rhs.vertical_margin)||((this.vertical_margin!= null)&&this.vertical_margin.equals(rhs.vertical_margin)))
                &&((this.gutter_size == rhs.gutter_size)||((this.gutter_size!= null)&&this.gutter_size.equals(rhs.gutter_size)))
                &&((this.tile_corner_radius == rhs.tile_corner_radius)||((this.tile_corner_radius!= null)&&this.tile_corner_radius.equals(rhs.tile_corner_radius)))
                &&((this.shadow_alpha == rhs.shadow_alpha)||((this.shadow_alpha!= null)&&this.shadow_alpha.equals(rhs.shadow_alpha)));
    }

}
