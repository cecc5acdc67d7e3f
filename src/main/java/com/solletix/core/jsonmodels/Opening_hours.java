/*
 * Maps a JSON object with the seven keys "0" to "6" onto seven lists of OpeningHourItem. Java
 * names cannot start with a digit, so each key sits in a field with an underscore prefix and is
 * reached through get0..get6 and set0..set6. Every list is tagged @Valid, so validation cascades
 * into its items. Each list defaults to null, so a key missing from the JSON leaves null while an
 * empty JSON array gives an empty list. The object methods handle the seven lists in ascending key
 * order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Opening_hours {

    @SerializedName("0")
    @Expose
    @Valid
    private List<OpeningHourItem> _0 = null;
    @SerializedName("1")
    @Expose
    @Valid
    private List<OpeningHourItem> _1 = null;
    @SerializedName("2")
    @Expose
    @Valid
    private List<OpeningHourItem> _2 = null;
    @SerializedName("3")
    @Expose
    @Valid
    private List<OpeningHourItem> _3 = null;
    @SerializedName("4")
    @Expose
    @Valid
    private List<OpeningHourItem> _4 = null;
    @SerializedName("5")
    @Expose
    @Valid
    private List<OpeningHourItem> _5 = null;
    @SerializedName("6")
    @Expose
    @Valid
    private List<OpeningHourItem> _6 = null;

    public List<OpeningHourItem> get0() {
        return _0;
    }

    /**
     * Stores the list by reference with no copy, so later edits by the caller change this object's
     * equality and hash; the other six setters behave the same way.
     */
    public void set0(List<OpeningHourItem> _0) {
        this._0 = _0;
    }

    public List<OpeningHourItem> get1() {
        return _1;
    }

    public void set1(List<OpeningHourItem> _1) {
        this._1 = _1;
    }

    public List<OpeningHourItem> get2() {
        return _2;
    }

    public void set2(List<OpeningHourItem> _2) {
        this._2 = _2;
    }

    public List<OpeningHourItem> get3() {
        return _3;
    }

    public void set3(List<OpeningHourItem> _3) {
        this._3 = _3;
    }

    public List<OpeningHourItem> get4() {
        return _4;
    }

    public void set4(List<OpeningHourItem> _4) {
        this._4 = _4;
    }

    public List<OpeningHourItem> get5() {
        return _5;
    }

    public void set5(List<OpeningHourItem> _5) {
        this._5 = _5;
    }

    public List<OpeningHourItem> get6() {
        return _6;
    }

    public void set6(List<OpeningHourItem> _6) {
        this._6 = _6;
    }

    /**
     * Labels each list by its field name, so the text shows _0=... through _6=... rather than the
     * JSON keys; a null list prints <null> and the last comma becomes ']'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Opening_hours.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("_0");
        sb.append('=');
        sb.append(((this._0 == null)?"<null>":this._0));
        sb.append(',');
        sb.append("_1");
        sb.append('=');
        sb.append(((this._1 == null)?"<null>":this._1));
        sb.append(',');
        sb.append("_2");
        sb.append('=');
        sb.append(((this._2 == null)?"<null>":this._2));
        sb.append(',');
        sb.append("_3");
        sb.append('=');
        sb.append(((this._3 == null)?"<null>":this._3));
        sb.append(',');
        sb.append("_4");
        sb.append('=');
        sb.append(((this._4 == null)?"<null>":this._4));
        sb.append(',');
        sb.append("_5");
        sb.append('=');
        sb.append(((this._5 == null)?"<null>":this._5));
        sb.append(',');
        sb.append("_6");
        sb.append('=');
        sb.append(((this._6 == null)?"<null>":this._6));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Combines the list hashes from _0 to _6 as result*31 + hash, starting at 1, with 0 for a null
     * list. If only _0 is set, to an empty list (hash 1), the first step gives 31+1=32 and six
     * more multiplications by 31 make 32*31^6, which overflows and wraps to an int.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this._0 == null)? 0 :this._0.hashCode()));
        result = ((result* 31)+((this._1 == null)? 0 :this._1.hashCode()));
        result = ((result* 31)+((this._2 == null)? 0 :this._2.hashCode()));
        result = ((result* 31)+((this._3 == null)? 0 :this._3.hashCode()));
        result = ((result* 31)+((this._4 == null)? 0 :this._4.hashCode()));
        result = ((result* 31)+((this._5 == null)? 0 :this._5.hashCode()));
        result = ((result* 31)+((this._6 == null)? 0 :this._6.hashCode()));
        return result;
    }

    /**
     * Equal only when all seven lists match pairwise; each comparison uses List.equals, so the
     * order of items within a key counts.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Opening_hours) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Opening_hours rhs = ((com.solletix.core.jsonmodels.Opening_hours) other);
        return ((this._0 == rhs._0)||((this._0!= null)&&this._0.equals(rhs._0)))
                &&((this._1 == rhs._1)||((this._1!= null)&&this._1.equals(rhs._1)))
                &&((this._2 == rhs._2)||((this._2!= null)&&this._2.equals(rhs._2)))
                &&((this._3 == rhs._3)||((this._3!= null)&&this._3.equals(rhs._3)))
                &&((this._4 == rhs._4)||((this._4!= null)&&this._4.equals(rhs._4)))
                &&((this._5 == rhs._5)||((this._5!= null)&&this._5.equals(rhs._5)))
                &&((this._6 == rhs._6)||((this._6!= null)&&this._6.equals(rhs._6)));
    }

}
