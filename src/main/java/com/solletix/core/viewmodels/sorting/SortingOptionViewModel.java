/*
 * Wraps one parsed sorting option, built either around a JSON option or from a bare id and name,
 * and exposes its id and name.
 */
package com.solletix.core.viewmodels.sorting;

import com.solletix.core.jsonmodels.Sorting_option;

public class SortingOptionViewModel {

    Sorting_option sortingOption;

    public SortingOptionViewModel(Sorting_option sortingOption) {
        this.sortingOption = sortingOption;
    }

    public SortingOptionViewModel(String id, String name){
        sortingOption = new Sorting_option();
        sortingOption.setId(id);
        sortingOption.setName(name);
    }

    public String getName(){
        return sortingOption.getName();
    }

    public String getId(){
        // Yields an empty string rather than failing when no option is wrapped.
        if (sortingOption == null)
            return "";
        else
            return sortingOption.getId();
    }
}
