/*
 * An open navigation request that names a catalog browse tab by its identifier string.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

open class CatalogBrowseTabRequest(val identifier: String) : NavigationRequest
