/*
 * Carries one validation error from a server response: a category code, the field it concerns, a
 * message and a suggestion, each mapped from its JSON key. The Code enum lists five categories and
 * pairs each constant with its wire string, which is also what toString and value() return. equals
 * and hashCode compare all four fields in the same order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Server_validation_error {

    @SerializedName("code")
    @Expose
    private Server_validation_error.Code code;
    @SerializedName("field")
    @Expose
    private String field;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("suggestion")
    @Expose
    private String suggestion;

    public Server_validation_error.Code getCode() {
        return code;
    }

    public void setCode(Server_validation_error.Code code) {
        this.code = code;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Server_validation_error.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("code");
        sb.append('=');
        // The code prints through Code.toString, so this shows the wire string such as "missing",
        // not the constant name MISSING.
        sb.append(((this.code == null)?"<null>":this.code));
        sb.append(',');
        sb.append("field");
        sb.append('=');
        sb.append(((this.field == null)?"<null>":this.field));
        sb.append(',');
        sb.append("message");
        sb.append('=');
        sb.append(((this.message == null)?"<null>":this.message));
        sb.append(',');
        sb.append("suggestion");
        sb.append('=');
        sb.append(((this.suggestion == null)?"<null>":this.suggestion));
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
        // Enum hashCode is identity-based, so this part of the result can differ between JVM runs;
        // the string fields hash by content.
        result = ((result* 31)+((this.code == null)? 0 :this.code.hashCode()));
        result = ((result* 31)+((this.field == null)? 0 :this.field.hashCode()));
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        result = ((result* 31)+((this.suggestion == null)? 0 :this.suggestion.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Server_validation_error) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Server_validation_error rhs = ((com.solletix.core.jsonmodels.Server_validation_error) other);
        // Codes compare by reference, since each enum constant is a single instance; strings
        // compare by content, and two nulls count as a match.
        return ((this.code == rhs.code)||((this.code!= null)&&this.code.equals(rhs.code)))
                &&((this.field == rhs.field)||((this.field!= null)&&this.field.equals(rhs.field)))
                &&((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)))
                &&((this.suggestion == rhs.suggestion)||((this.suggestion!= null)&&this.suggestion.equals(rhs.suggestion)));
    }

    /**
     * Each constant holds the same text as its SerializedName, so value() yields the string that
     * appears in the JSON; for example, VERIFICATION_REQUIRED.value() is "verification_required".
     */
    public enum Code {

        @SerializedName("general")
        GENERAL("general"),
        @SerializedName("missing")
        MISSING("missing"),
        @SerializedName("invalid")
        INVALID("invalid"),
        @SerializedName("duplicate")
        DUPLICATE("duplicate"),
        @SerializedName("verification_required")
        VERIFICATION_REQUIRED("verification_required");
        private final String value;

        Code(String value) {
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
