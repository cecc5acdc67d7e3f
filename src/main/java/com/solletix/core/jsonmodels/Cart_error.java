/*
 * Describes one cart error as six optional strings read from JSON: a type, a code, a message and
 * three identifiers, "id", "previous_id" and "temp_id". The class only stores and compares these
 * values and does not check them, so any of them may be null. Cart keeps a list of these under
 * "_errors", and Cart's equals and hashCode call the ones here for each element.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cart_error {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The three identifier fields are separate strings, and nothing here requires any of them to
     * be set or ties them to each other.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("previous_id")
    @Expose
    private String previous_id;
    @SerializedName("temp_id")
    @Expose
    private String temp_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrevious_id() {
        return previous_id;
    }

    public void setPrevious_id(String previous_id) {
        this.previous_id = previous_id;
    }

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Every field prints, with null shown as <null>, e.g.
        // ...Cart_error@<hex>[type=<null>,code=<null>,message=<null>,id=<null>,previous_id=<null>,temp_id=<null>].
        sb.append(com.solletix.core.jsonmodels.Cart_error.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("code");
        sb.append('=');
        sb.append(((this.code == null)?"<null>":this.code));
        sb.append(',');
        sb.append("message");
        sb.append('=');
        sb.append(((this.message == null)?"<null>":this.message));
        sb.append(',');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("previous_id");
        sb.append('=');
        sb.append(((this.previous_id == null)?"<null>":this.previous_id));
        sb.append(',');
        sb.append("temp_id");
        sb.append('=');
        sb.append(((this.temp_id == null)?"<null>":this.temp_id));
        sb.append(',');
        // The comma left after temp_id becomes the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with factor 31, so for an instance with all
        // fields null the result is 31^6 = 887503681, which still fits in an int.
        int result = 1;
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.previous_id == null)? 0 :this.previous_id.hashCode()));
        result = ((result* 31)+((this.temp_id == null)? 0 :this.temp_id.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Cart_error) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Cart_error rhs = ((com.solletix.core.jsonmodels.Cart_error) other);
        // All six fields must match, so a different message alone makes two errors unequal even
        // when their codes and ids agree.
        return ((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))
                &&((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)))
                &&((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)))
                &&((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.previous_id == rhs.previous_id)||((this.previous_id!= null)&&this.previous_id.equals(rhs.previous_id)))
                &&((this.temp_id == rhs.temp_id)||((this.temp_id!= null)&&this.temp_id.equals(rhs.temp_id)));
    }

}
