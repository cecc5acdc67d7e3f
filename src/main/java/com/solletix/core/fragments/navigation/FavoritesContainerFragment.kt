/*
 * Supplies the base container with a FavoritesContainerViewModel that is created lazily on first
 * access, with no arguments and no saved-state handling.
 */
package com.solletix.core.fragments.navigation

import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel
import com.solletix.core.viewmodels.navigation.FavoritesContainerViewModel

class FavoritesContainerFragment : ContentItemContainerFragment() {
    val vm: FavoritesContainerViewModel by lazy { FavoritesContainerViewModel() }

    override fun getOrCreateVM(): ContentItemContainerViewModel = vm
}
