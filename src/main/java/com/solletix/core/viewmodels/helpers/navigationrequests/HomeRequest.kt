package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.models.navigation.HomeMenuItem

/**
 * The home wall: the catalog browse tab request for the home menu item, so the shop tab takes it
 * and shows its root browse screen on that item.
 */
object HomeRequest : CatalogBrowseTabRequest(HomeMenuItem.IDENTIFIER)
