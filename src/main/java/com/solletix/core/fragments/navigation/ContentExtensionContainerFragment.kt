package com.solletix.core.fragments.navigation

import android.os.Bundle

import com.solletix.core.viewmodels.navigation.ContentExtensionContainerViewModel
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel

/**
 * title, url and injectPersonalContentCookies are read only once, when vm is first accessed.
 * Changing them afterwards does not reach the view model. They are kept in the saved state, so a
 * fragment that the framework re-creates gets them back in onCreate, before vm is read.
 */
class ContentExtensionContainerFragment(
    var title: String = "",
    var url: String = "",
    var injectPersonalContentCookies: Boolean = false
) : ContentItemContainerFragment() {
    val vm: ContentExtensionContainerViewModel by lazy { ContentExtensionContainerViewModel(title, url, injectPersonalContentCookies) }

    override fun getOrCreateVM(): ContentItemContainerViewModel = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            title = it.getString(KEY_TITLE, title)
            url = it.getString(KEY_URL, url)
            injectPersonalContentCookies = it.getBoolean(KEY_INJECT_PERSONAL_CONTENT_COOKIES, injectPersonalContentCookies)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, title)
        outState.putString(KEY_URL, url)
        outState.putBoolean(KEY_INJECT_PERSONAL_CONTENT_COOKIES, injectPersonalContentCookies)
    }

    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_URL = "key_url"
        const val KEY_INJECT_PERSONAL_CONTENT_COOKIES = "key_inject_personal_content_cookies"
    }
}
