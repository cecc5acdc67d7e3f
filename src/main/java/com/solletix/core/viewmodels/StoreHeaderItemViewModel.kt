/*
 * Row model for a section heading in the store locator list, reporting the HEADER view type.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel

class StoreHeaderItemViewModel(val headerTitle: String, val section: StoreLocatorViewModel.Section) : StoreLocatorItemViewModel() {
    override fun getViewType() = HEADER
}
