package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.fragments.NavigationControllerFragmentInterface;

/**
 * A screen of the account tab. AccountContainerViewModel pushes its fragment, putting the account
 * main screen under it when the stack is empty.
 */
public interface AccountNavigationRequest extends NavigationRequest {
    NavigationControllerFragmentInterface getFragment();
}
