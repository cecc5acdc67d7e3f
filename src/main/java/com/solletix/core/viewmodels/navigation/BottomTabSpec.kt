package com.solletix.core.viewmodels.navigation

import com.solletix.core.fragments.navigation.ContentItemContainerFragment
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

/**
 * As a data class, equality compares the two lambdas by reference, so specs built with separate
 * lambdas are not equal.
 */
data class BottomTabSpec(

	/**
	 * A unique identifier for this item. Avoid using changing data as the id, i.e. localization data.
	 */
	val id: String,

	/**
	 * The assets used for rendering this tab, both as selected and as de-selected tab.
	 */
	val tabAssets: TabAssets,

	/**
	 * A factory returning the fragment acting as the root navigation view for this tab.
	 */
	val containerFragment: () -> ContentItemContainerFragment,

	/**
	 * Returns if a tab having this fragment as its root view would be able to handle the given request.
	 */
	val canHandle: (NavigationRequest) -> Boolean,

	/**
	 * A sort hint is used to specify the default position of the tab relative to other tabs.
	 */
	val sortHint: Int
)
