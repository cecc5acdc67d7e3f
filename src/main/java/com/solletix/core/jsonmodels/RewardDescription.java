/*
 * Holds a reward's title, long and short texts, and two image strings, each bound by Gson to the
 * JSON key named in its SerializedName, with a getter and setter per field. toString, hashCode and
 * equals walk the same five fields in the same order. A field added to one of them must go into
 * all three, or equal objects may stop hashing alike.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardDescription {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The JSON key "long" is a Java keyword, so SerializedName binds it to this underscored field;
     * "short" below works the same way. The accessors drop the underscore, but toString prints the
     * field name "_long".
     */
    @SerializedName("long")
    @Expose
    private String _long;
    @SerializedName("short")
    @Expose
    private String _short;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("wide_image")
    @Expose
    private String wide_image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public String getShort() {
        return _short;
    }

    public void setShort(String _short) {
        this._short = _short;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWide_image() {
        return wide_image;
    }

    public void setWide_image(String wide_image) {
        this.wide_image = wide_image;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name, '@' and the identity hash in hex, so two equal objects
        // still print different prefixes.
        sb.append(com.solletix.core.jsonmodels.RewardDescription.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("_long");
        sb.append('=');
        sb.append(((this._long == null)?"<null>":this._long));
        sb.append(',');
        sb.append("_short");
        sb.append('=');
        sb.append(((this._short == null)?"<null>":this._short));
        sb.append(',');
        sb.append("image");
        sb.append('=');
        sb.append(((this.image == null)?"<null>":this.image));
        sb.append(',');
        sb.append("wide_image");
        sb.append('=');
        sb.append(((this.wide_image == null)?"<null>":this.wide_image));
        sb.append(',');
        // Every field block above ends with a comma, so the last character here is ',' and is
        // overwritten with ']', giving for example
        // ...[title=A,_long=<null>,_short=<null>,image=<null>,wide_image=<null>].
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
        // This is a fold that multiplies by 31 and starts at 1, with a null field adding 0 and int
        // overflow wrapping. An object with every field null hashes to 31^5 = 28629151. An empty
        // string also adds 0, since "".hashCode() is 0.
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this._long == null)? 0 :this._long.hashCode()));
        result = ((result* 31)+((this._short == null)? 0 :this._short.hashCode()));
        result = ((result* 31)+((this.image == null)? 0 :this.image.hashCode()));
        result = ((result* 31)+((this.wide_image == null)? 0 :this.wide_image.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test rejects null and unrelated types, and lets a subclass instance
        // compare equal when its fields match.
        if ((other instanceof com.solletix.core.jsonmodels.RewardDescription) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.RewardDescription rhs = ((com.solletix.core.jsonmodels.RewardDescription) other);
        // A field matches when both sides hold the same reference, including both null, or when
        // this side is non-null and String.equals agrees; the comparison is case-sensitive.
        return ((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this._long == rhs._long)||((this._long!= null)&&this._long.equals(rhs._long)))
                &&((this._short == rhs._short)||((this._short!= null)&&this._short.equals(rhs._short)))
                &&((this.image == rhs.image)||((this.image!= null)&&this.image.equals(rhs.image)))
                &&((this.wide_image == rhs.wide_image)||((this.wide_image!= null)&&this.wide_image.equals(rhs.wide_image)));
    }

}
