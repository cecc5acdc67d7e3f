/*
 * Describes one selectable checkout method, used in Checkout for both shipping and payment. It
 * holds a code, a display title, a Double price, an image URI and optional nested
 * Checkout_method_option entries. Gson maps each field from the JSON key in its @SerializedName.
 * The class adds nothing beyond accessors and value-style toString, hashCode and equals over these
 * five fields, all visited in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.util.List;

import javax.validation.Valid;

public class Checkout_method {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The boxed Double keeps a missing price null instead of 0.0. equals uses Double.equals, under
     * which 0.0 and -0.0 differ.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("image")
    @Expose
    private URI image;
    /**
     * Each option has the same fields minus this list, so nesting through this type stops one
     * level down.
     */
    @SerializedName("options")
    @Expose
    @Valid
    private List<Checkout_method_option> options = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public URI getImage() {
        return image;
    }

    public void setImage(URI image) {
        this.image = image;
    }

    public List<Checkout_method_option> getOptions() {
        return options;
    }

    public void setOptions(List<Checkout_method_option> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name plus the identity hash in hex. The options list prints each
        // option through its own toString.
        sb.append(com.solletix.core.jsonmodels.Checkout_method.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("code");
        sb.append('=');
        sb.append(((this.code == null)?"<null>":this.code));
        sb.append(',');
        sb.append("title");
        sb.append('=');
        sb.append(((this.title == null)?"<null>":this.title));
        sb.append(',');
        sb.append("price");
        sb.append('=');
        sb.append(((this.price == null)?"<null>":this.price));
        sb.append(',');
        sb.append("image");
        sb.append('=');
        sb.append(((this.image == null)?"<null>":this.image));
        sb.append(',');
        sb.append("options");
        sb.append('=');
        sb.append(((this.options == null)?"<null>":this.options));
        sb.append(',');
        // The comma left after options is replaced with ']'.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The price adds Double.hashCode, which comes from its bit pattern, so prices that differ
        // only in the sign of zero hash differently. Null fields add 0.
        int result = 1;
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        result = ((result* 31)+((this.title == null)? 0 :this.title.hashCode()));
        result = ((result* 31)+((this.price == null)? 0 :this.price.hashCode()));
        result = ((result* 31)+((this.image == null)? 0 :this.image.hashCode()));
        result = ((result* 31)+((this.options == null)? 0 :this.options.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Checkout_method) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Checkout_method rhs = ((com.solletix.core.jsonmodels.Checkout_method) other);
        // options are compared as ordered lists, each element using Checkout_method_option.equals.
        // A null list and an empty list are unequal.
        return ((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)))
                &&((this.title == rhs.title)||((this.title!= null)&&this.title.equals(rhs.title)))
                &&((this.price == rhs.price)||((this.price!= null)&&this.price.equals(rhs.price)))
                &&((this.image == rhs.image)||((this.image!= null)&&this.image.equals(rhs.image)))
                &&((this.options == rhs.options)||((this.options!= null)&&this.options.equals(rhs.options)));
    }

}
