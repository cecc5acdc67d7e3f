package com.solletix.core.fragments.navigation

import com.solletix.core.viewmodels.navigation.ContentExtensionContainerViewModel
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel

/**
 * title, url and injectPersonalContentCookies are read only once, when vm is first accessed.
 * Changing them afterwards does not reach the view model.
 */
class ContentExtensionContainerFragment(
    var title: String,
    var url: String,
    var injectPersonalContentCookies: Boolean
) : ContentItemContainerFragment() {
    val vm: ContentExtensionContainerViewModel by lazy { ContentExtensionContainerViewModel(title, url, injectPersonalContentCookies) }

    override fun getOrCreateVM(): ContentItemContainerViewModel = vm
}
