/*
 * Enumerates address field names; each constant holds the same lowercase key that its
 * @SerializedName gives Gson, so JSON reads and writes use that key, and toString returns it too.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.SerializedName;

public enum AddressField {

    @SerializedName("first_name")
    FIRST_NAME("first_name"),
    @SerializedName("last_name")
    LAST_NAME("last_name"),
    @SerializedName("company")
    COMPANY("company"),
    @SerializedName("vat_number")
    VAT_NUMBER("vat_number"),
    @SerializedName("street")
    STREET("street"),
    @SerializedName("house_number")
    HOUSE_NUMBER("house_number"),
    @SerializedName("addition")
    ADDITION("addition"),
    @SerializedName("postal_code")
    POSTAL_CODE("postal_code"),
    @SerializedName("city")
    CITY("city"),
    @SerializedName("state")
    STATE("state"),
    @SerializedName("country_id")
    COUNTRY_ID("country_id"),
    @SerializedName("telephone")
    TELEPHONE("telephone"),
    @SerializedName("email")
    EMAIL("email");
    /**
     * Returned by both toString and value(), so string concatenation and explicit calls give the
     * JSON key, not the constant name.
     */
    private final String value;

    AddressField(String value) {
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
