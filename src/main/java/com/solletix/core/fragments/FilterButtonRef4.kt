/*
 * Returns filterButton bound to the given fragment, read on each get.
 */
package com.solletix.core.fragments

private fun filterButtonRef4(fragment: CatalogBrowseFragment) = fragment::filterButton
