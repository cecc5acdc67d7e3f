/*
 * Represents a postal address with name, company and telephone as exchanged in JSON, with Gson
 * binding each field to the snake_case key in @SerializedName. Every field except custom is a
 * plain string, including house_number and postal_code, so leading zeros and letters such as 12a
 * pass through as sent. The accessors share references without checks, and toString, hashCode and
 * equals each walk the same twelve fields in the same order. A field added to one of these three
 * must be added to all of them, at the same position, to keep equal objects hashing alike.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("street")
    @Expose
    private String street;
    /**
     * Kept as a String rather than a number, so values like 12a or 007 round-trip unchanged.
     */
    @SerializedName("house_number")
    @Expose
    private String house_number;
    @SerializedName("addition")
    @Expose
    private String addition;
    @SerializedName("postal_code")
    @Expose
    private String postal_code;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * AddressField also names vat_number and email, and this class has no field for either of
     * them.
     */
    @SerializedName("country_id")
    @Expose
    private String country_id;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    /**
     * Free-form JSON: Gson fills an Object field with maps, lists, strings, Doubles or booleans,
     * so a whole number such as 3 comes back as 3.0.
     */
    @SerializedName("custom")
    @Expose
    private Object custom;

    /**
     * The getters and setters pass values straight through without trimming or checks, so an empty
     * string stays distinct from null in every value method.
     */
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        // Values are appended raw, unquoted and unescaped, so a street containing a comma or '='
        // makes the output impossible to split back into fields reliably.
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Address.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("first_name");
        sb.append('=');
        sb.append(((this.first_name == null)?"<null>":this.first_name));
        sb.append(',');
        sb.append("last_name");
        sb.append('=');
        sb.append(((this.last_name == null)?"<null>":this.last_name));
        sb.append(',');
        sb.append("company");
        sb.append('=');
        sb.append(((this.company == null)?"<null>":this.company));
        sb.append(',');
        sb.append("street");
        sb.append('=');
        sb.append(((this.street == null)?"<null>":this.street));
        sb.append(',');
        sb.append("house_number");
        sb.append('=');
        sb.append(((this.house_number == null)?"<null>":this.house_number));
        sb.append(',');
        sb.append("addition");
        sb.append('=');
        sb.append(((this.addition == null)?"<null>":this.addition));
        sb.append(',');
        sb.append("postal_code");
        sb.append('=');
        sb.append(((this.postal_code == null)?"<null>":this.postal_code));
        sb.append(',');
        sb.append("city");
        sb.append('=');
        sb.append(((this.city == null)?"<null>":this.city));
        sb.append(',');
        sb.append("state");
        sb.append('=');
        sb.append(((this.state == null)?"<null>":this.state));
        sb.append(',');
        sb.append("country_id");
        sb.append('=');
        sb.append(((this.country_id == null)?"<null>":this.country_id));
        sb.append(',');
        sb.append("telephone");
        sb.append('=');
        sb.append(((this.telephone == null)?"<null>":this.telephone));
        sb.append(',');
        sb.append("custom");
        sb.append('=');
        sb.append(((this.custom == null)?"<null>":this.custom));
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
        // Because each step multiplies the running total by 31, swapping names changes the hash:
        // first "A" (65) then "B" (66) gives 31+65 = 96 and 96*31+66 = 3042, while "B" then "A"
        // gives 97 and 3072, and the later steps keep them apart.
        int result = 1;
        result = ((result* 31)+((this.first_name == null)? 0 :this.first_name.hashCode()));
        result = ((result* 31)+((this.last_name == null)? 0 :this.last_name.hashCode()));
        result = ((result* 31)+((this.company == null)? 0 :this.company.hashCode()));
        result = ((result* 31)+((this.street == null)? 0 :this.street.hashCode()));
        result = ((result* 31)+((this.house_number == null)? 0 :this.house_number.hashCode()));
        result = ((result* 31)+((this.addition == null)? 0 :this.addition.hashCode()));
        result = ((result* 31)+((this.postal_code == null)? 0 :this.postal_code.hashCode()));
        result = ((result* 31)+((this.city == null)? 0 :this.city.hashCode()));
        result = ((result* 31)+((this.state == null)? 0 :this.state.hashCode()));
        result = ((result* 31)+((this.country_id == null)? 0 :this.country_id.hashCode()));
        result = ((result* 31)+((this.telephone == null)? 0 :this.telephone.hashCode()));
        result = ((result* 31)+((this.custom == null)? 0 :this.custom.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Address) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Address rhs = ((com.solletix.core.jsonmodels.Address) other);
        // Strings compare case-sensitively, so "Main St" and "main st" make two addresses unequal.
        return ((this.first_name == rhs.first_name)||((this.first_name!= null)&&this.first_name.equals(rhs.first_name)))
                &&((this.last_name == rhs.last_name)||((this.last_name!= null)&&this.last_name.equals(rhs.last_name)))
                &&((this.company == rhs.company)||((this.company!= null)&&this.company.equals(rhs.company)))
                &&((this.street == rhs.street)||((this.street!= null)&&this.street.equals(rhs.street)))
                &&((this.house_number == rhs.house_number)||((this.house_number!= null)&&this.house_number.equals(rhs.house_number)))
                &&((this.addition == rhs.addition)||((this.addition!= null)&&this.addition.equals(rhs.addition)))
                &&((this.postal_code == rhs.postal_code)||((this.postal_code!= null)&&this.postal_code.equals(rhs.postal_code)))
                &&((this.city == rhs.city)||((this.city!= null)&&this.city.equals(rhs.city)))
                &&((this.state == rhs.state)||((this.state!= null)&&this.state.equals(rhs.state)))
                &&((this.country_id == rhs.country_id)||((this.country_id!= null)&&this.country_id.equals(rhs.country_id)))
                &&((this.telephone == rhs.telephone)||((this.telephone!= null)&&this.telephone.equals(rhs.telephone)))
                &&((this.custom == rhs.custom)||((this.custom!= null)&&this.custom.equals(rhs.custom)));
    }

}
