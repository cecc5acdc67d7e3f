/*
 * Gathers a store's id, name and official flag, plus nested Address, Coordinates, Opening_hours
 * and Contact_details objects, all mapped from JSON keys. @Valid on the four nested fields makes
 * bean validation descend into each of them when a Store is validated. toString, hashCode and
 * equals each walk the eight fields in the same order and hand the nested objects to their own
 * methods. Their results therefore depend on how those types define them.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Store {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("official")
    @Expose
    private Boolean official;
    @SerializedName("address")
    @Expose
    @Valid
    private Address address;
    @SerializedName("coordinates")
    @Expose
    @Valid
    private Coordinates coordinates;
    @SerializedName("opening_hours")
    @Expose
    @Valid
    private Opening_hours opening_hours;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("contact_details")
    @Expose
    @Valid
    private Contact_details contact_details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getOfficial() {
        return official;
    }

    public void setOfficial(Boolean official) {
        this.official = official;
    }

    /**
     * Returns the stored Address itself, not a copy.
     */
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public Opening_hours getOpening_hours() {
        return opening_hours;
    }

    public void setOpening_hours(Opening_hours opening_hours) {
        this.opening_hours = opening_hours;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Contact_details getContact_details() {
        return contact_details;
    }

    public void setContact_details(Contact_details contact_details) {
        this.contact_details = contact_details;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash, so equal stores still print different prefixes.
        sb.append(com.solletix.core.jsonmodels.Store.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("official");
        sb.append('=');
        sb.append(((this.official == null)?"<null>":this.official));
        sb.append(',');
        sb.append("address");
        sb.append('=');
        // Nested objects print through their own toString, so the full string can grow long.
        sb.append(((this.address == null)?"<null>":this.address));
        sb.append(',');
        sb.append("coordinates");
        sb.append('=');
        sb.append(((this.coordinates == null)?"<null>":this.coordinates));
        sb.append(',');
        sb.append("opening_hours");
        sb.append('=');
        sb.append(((this.opening_hours == null)?"<null>":this.opening_hours));
        sb.append(',');
        sb.append("image");
        sb.append('=');
        sb.append(((this.image == null)?"<null>":this.image));
        sb.append(',');
        sb.append("contact_details");
        sb.append('=');
        sb.append(((this.contact_details == null)?"<null>":this.contact_details));
        sb.append(',');
        // The last block ends with a comma, which is replaced with ']' to close the bracket.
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 0.
        result = ((result* 31)+((this.official == null)? 0 :this.official.hashCode()));
        // Nested fields add their own hashCode, so a Store's hash changes when any nested object
        // is mutated. This matters if a Store is held in a HashSet or used as a HashMap key.
        result = ((result* 31)+((this.address == null)? 0 :this.address.hashCode()));
        result = ((result* 31)+((this.coordinates == null)? 0 :this.coordinates.hashCode()));
        result = ((result* 31)+((this.opening_hours == null)? 0 :this.opening_hours.hashCode()));
        result = ((result* 31)+((this.image == null)? 0 :this.image.hashCode()));
        result = ((result* 31)+((this.contact_details == null)? 0 :this.contact_details.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Store) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Store rhs = ((com.solletix.core.jsonmodels.Store) other);
        // Fields are compared in declaration order and && stops at the first mismatch, so the
        // nested equals calls run only once id, name and official already match.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.official == rhs.official)||((this.official!= null)&&this.official.equals(rhs.official)))
                &&((this.address == rhs.address)||((this.address!= null)&&this.address.equals(rhs.address)))
                &&((this.coordinates == rhs.coordinates)||((this.coordinates!= null)&&this.coordinates.equals(rhs.coordinates)))
                &&((this.opening_hours == rhs.opening_hours)||((this.opening_hours!= null)&&this.opening_hours.equals(rhs.opening_hours)))
                &&((this.image == rhs.image)||((this.image!= null)&&this.image.equals(rhs.image)))
                &&((this.contact_details == rhs.contact_details)||((this.contact_details!= null)&&this.contact_details.equals(rhs.contact_details)));
    }

}
