/*
 * Creates a search container whose arguments carry an optional SearchNavigationRequest, and whose
 * view model is created lazily with no inputs.
 */
package com.solletix.core.fragments.navigation

import android.os.Bundle

import com.solletix.core.viewmodels.helpers.navigationrequests.SearchNavigationRequest
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel
import com.solletix.core.viewmodels.navigation.SearchContainerViewModel

class SearchContainerFragment: ContentItemContainerFragment() {
    companion object {
        const val KEY_CHILD_ARGUMENTS = "key_child_arguments"

        /**
         * A null request is still stored under KEY_CHILD_ARGUMENTS, so arguments is set on every
         * fragment this returns.
         */
        fun newInstance(searchNavigationRequest: SearchNavigationRequest?): SearchContainerFragment {
            val fragment = SearchContainerFragment()
            val args = Bundle()
            args.putParcelable(KEY_CHILD_ARGUMENTS, searchNavigationRequest)
            fragment.arguments = args
            return fragment
        }
    }

    val vm: SearchContainerViewModel by lazy { SearchContainerViewModel() }

    override fun getOrCreateVM(): ContentItemContainerViewModel = vm
}
