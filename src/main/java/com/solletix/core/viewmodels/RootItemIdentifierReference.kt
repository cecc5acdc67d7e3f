/*
 * Property reference to CatalogBrowseSpec.rootMenuItemIdentifier, usable as a getter function.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.catalog.CatalogBrowseSpec

internal val RootItemIdentifierReference = CatalogBrowseSpec::rootMenuItemIdentifier
