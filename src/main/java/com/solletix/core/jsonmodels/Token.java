/*
 * Carries the values of a JSON object with access_token, refresh_token, token_type and expires_in
 * keys, the first three as strings and the last as a Double. Nothing here checks or derives one
 * value from another. Each is only stored, printed, hashed and compared in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("access_token")
    @Expose
    private String access_token;
    @SerializedName("refresh_token")
    @Expose
    private String refresh_token;
    @SerializedName("token_type")
    @Expose
    private String token_type;
    @SerializedName("expires_in")
    @Expose
    private Double expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public Double getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Double expires_in) {
        this.expires_in = expires_in;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Token.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("access_token");
        sb.append('=');
        sb.append(((this.access_token == null)?"<null>":this.access_token));
        sb.append(',');
        sb.append("refresh_token");
        sb.append('=');
        sb.append(((this.refresh_token == null)?"<null>":this.refresh_token));
        sb.append(',');
        sb.append("token_type");
        sb.append('=');
        sb.append(((this.token_type == null)?"<null>":this.token_type));
        sb.append(',');
        sb.append("expires_in");
        sb.append('=');
        // A Double prints with a decimal point, so 3600 shows as "expires_in=3600.0".
        sb.append(((this.expires_in == null)?"<null>":this.expires_in));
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
        result = ((result* 31)+((this.access_token == null)? 0 :this.access_token.hashCode()));
        result = ((result* 31)+((this.refresh_token == null)? 0 :this.refresh_token.hashCode()));
        result = ((result* 31)+((this.token_type == null)? 0 :this.token_type.hashCode()));
        // Double.hashCode folds the value's 64 bits into 32, so equal Doubles hash alike, but 0.0
        // and -0.0 do not.
        result = ((result* 31)+((this.expires_in == null)? 0 :this.expires_in.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Token) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Token rhs = ((com.solletix.core.jsonmodels.Token) other);
        // Double.equals compares bit patterns, so NaN equals NaN here, while 0.0 and -0.0 are
        // unequal.
        return ((this.access_token == rhs.access_token)||((this.access_token!= null)&&this.access_token.equals(rhs.access_token)))
                &&((this.refresh_token == rhs.refresh_token)||((this.refresh_token!= null)&&this.refresh_token.equals(rhs.refresh_token)))
                &&((this.token_type == rhs.token_type)||((this.token_type!= null)&&this.token_type.equals(rhs.token_type)))
                &&((this.expires_in == rhs.expires_in)||((this.expires_in!= null)&&this.expires_in.equals(rhs.expires_in)));
    }

}
