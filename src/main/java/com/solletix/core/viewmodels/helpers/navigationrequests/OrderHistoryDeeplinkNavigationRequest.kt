/*
 * Slide-over request that opens the account container on one order's detail when an id is given,
 * and on the shared order history overview request when the id is null.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountContainerFragment

class OrderHistoryDeeplinkNavigationRequest(val id: String?) : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface? {
        return id?.let {
            AccountContainerFragment.newInstance(OrderHistoryDetailNavigationRequest(it))
        } ?: AccountContainerFragment.newInstance(OrderHistoryOverviewNavigationRequest.INSTANCE)
    }
}
