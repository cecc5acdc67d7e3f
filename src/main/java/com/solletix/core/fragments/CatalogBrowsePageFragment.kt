/*
 * Marker type that adds no members to NavigationControllerFragmentInterface.
 */
package com.solletix.core.fragments

interface CatalogBrowsePageFragment : NavigationControllerFragmentInterface
