/*
 * Holds one page of product search data from JSON: the Outlined_product results, the filters and
 * sorting options offered with them, and a product count. Gson fills each field by its
 * @SerializedName key, and the three lists start as null so omitted keys remain visible as null.
 * Nothing here checks product_count against the size of results; the count is stored and compared
 * as given. toString, hashCode and equals all cover the four fields in declaration order.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Product_list {

    @SerializedName("results")
    @Expose
    @Valid
    private List<Outlined_product> results = null;
    @SerializedName("filters")
    @Expose
    @Valid
    private List<Filter> filters = null;
    @SerializedName("sorting_options")
    @Expose
    @Valid
    private List<Sorting_option> sorting_options = null;
    @SerializedName("product_count")
    @Expose
    private Integer product_count;

    public List<Outlined_product> getResults() {
        // Returns the stored list itself, so changes a caller makes to it change this object's
        // hash and equality.
        return results;
    }

    public void setResults(List<Outlined_product> results) {
        this.results = results;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<Sorting_option> getSorting_options() {
        return sorting_options;
    }

    public void setSorting_options(List<Sorting_option> sorting_options) {
        this.sorting_options = sorting_options;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Product_list.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("results");
        sb.append('=');
        sb.append(((this.results == null)?"<null>":this.results));
        sb.append(',');
        sb.append("filters");
        sb.append('=');
        sb.append(((this.filters == null)?"<null>":this.filters));
        sb.append(',');
        sb.append("sorting_options");
        sb.append('=');
        sb.append(((this.sorting_options == null)?"<null>":this.sorting_options));
        sb.append(',');
        sb.append("product_count");
        sb.append('=');
        sb.append(((this.product_count == null)?"<null>":this.product_count));
        // The last appended comma is swapped for ']' by the check below.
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
        // Integer.hashCode is the value itself, so with all three lists null and product_count 5
        // the result is ((1*31)*31)*31+5 = 29796.
        result = ((result* 31)+((this.results == null)? 0 :this.results.hashCode()));
        result = ((result* 31)+((this.filters == null)? 0 :this.filters.hashCode()));
        result = ((result* 31)+((this.sorting_options == null)? 0 :this.sorting_options.hashCode()));
        result = ((result* 31)+((this.product_count == null)? 0 :this.product_count.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Product_list) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Product_list rhs = ((com.solletix.core.jsonmodels.Product_list) other);
        // All four fields must match; lists compare in order, so the same results sorted
        // differently make two pages unequal.
        return ((this.results == rhs.results)||((this.results!= null)&&this.results.equals(rhs.results)))
                &&((this.filters == rhs.filters)||((this.filters!= null)&&this.filters.equals(rhs.filters)))
                &&((this.sorting_options == rhs.sorting_options)||((this.sorting_options!= null)&&this.sorting_options.equals(rhs.sorting_options)))
                &&((this.product_count == rhs.product_count)||((this.product_count!= null)&&this.product_count.equals(rhs.product_count)));
    }

}
