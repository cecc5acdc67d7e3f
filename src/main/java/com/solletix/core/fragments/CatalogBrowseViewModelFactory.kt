/*
 * Constructor reference; each call builds a new CatalogBrowseViewModel.
 */
package com.solletix.core.fragments

import com.solletix.core.viewmodels.CatalogBrowseViewModel

private val catalogBrowseViewModelConstructor = ::CatalogBrowseViewModel
