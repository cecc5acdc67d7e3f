/*
 * Describes a row as a type tag, a nested Row_config and a list of Tile entries, all filled from
 * JSON through Gson field names. The @Valid marks make bean validation descend into config and
 * into each tile when a Row is validated. The nested Type enum carries the wire string that Gson
 * matches, and toString prints that same string.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Row {

    @SerializedName("type")
    @Expose
    private Row.Type type;
    @SerializedName("config")
    @Expose
    @Valid
    private Row_config config;
    @SerializedName("tiles")
    @Expose
    @Valid
    private List<Tile> tiles = null;

    public Row.Type getType() {
        return type;
    }

    public void setType(Row.Type type) {
        this.type = type;
    }

    public Row_config getConfig() {
        return config;
    }

    public void setConfig(Row_config config) {
        this.config = config;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this row's equals and
     * hashCode results.
     */
    public List<Tile> getTiles() {
        return tiles;
    }

    public void setTiles(List<Tile> tiles) {
        this.tiles = tiles;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Row.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("config");
        sb.append('=');
        sb.append(((this.config == null)?"<null>":this.config));
        sb.append(',');
        sb.append("tiles");
        sb.append('=');
        sb.append(((this.tiles == null)?"<null>":this.tiles));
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
        result = ((result* 31)+((this.config == null)? 0 :this.config.hashCode()));
        // List.hashCode folds element hashes in order, so reordering tiles changes the result; a
        // null list adds 0 while an empty list adds 1.
        result = ((result* 31)+((this.tiles == null)? 0 :this.tiles.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Row) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Row rhs = ((com.solletix.core.jsonmodels.Row) other);
        // Tile lists compare through List.equals, element by element and in order; a null list
        // equals only another null list.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.config == rhs.config)||((this.config!= null)&&this.config.equals(rhs.config)))
                &&((this.tiles == rhs.tiles)||((this.tiles!= null)&&this.tiles.equals(rhs.tiles)));
    }

    /**
     * Only GRID is defined. Its value and its SerializedName name are both "grid", and toString
     * returns that value rather than the constant name.
     */
    public enum Type {

        @SerializedName("grid")
        GRID("grid");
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
