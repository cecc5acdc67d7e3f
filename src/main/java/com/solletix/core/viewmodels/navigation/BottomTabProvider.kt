package com.solletix.core.viewmodels.navigation

import rx.Observable

/**
 * Each emission carries the complete list of tabs to build.
 */
interface BottomTabProvider {

	/**
	 * Provides all [BottomTabSpec]s for generating the navigation tabs.
	 */
	val items: Observable<List<BottomTabSpec>>

}
